/*
 * Supplies standalone image effects, each taking a BufferedImage and returning a result image,
 * with no state kept between calls. The oil-paint variants run the JH Labs OilFilter, then redraw
 * its output slightly enlarged into a new premultiplied ARGB image, which crops a few pixels from
 * every edge. The speckle, streak, line-erasing and slash effects place marks with Math.random, so
 * repeated calls give different results. Several methods draw straight into the image passed in,
 * so the caller's input changes too. applyMode picks an effect by a numeric mode.
 */
package com.calvitia.magicbrush;

import com.jhlabs.image.LightFilter;
import com.jhlabs.image.NoiseFilter;
import com.jhlabs.image.OilFilter;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class MagicBrushFilters implements ImageEffect{
	
	/**
	 * Cuts faint random holes into the input image itself, then returns a new image showing the
	 * input's central third enlarged three times.
	 */
	public BufferedImage addSpeckles(BufferedImage img,int amount, int colorMode, int brightness, float rotation)
	{
		Graphics2D g2bi = (Graphics2D) img.getGraphics();
		// Each call places forty dots, each 0 to 4 pixels wide and tall, at random positions.
		int nrDots = 40;
		
		int width = img.getWidth();
		int height = img.getHeight();
		
		g2bi.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
	     RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		
		g2bi.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		    RenderingHints.VALUE_ANTIALIAS_ON);
		
		java.awt.Composite cm;
		for(int k=0;k<nrDots;k++) {
	      double x = width * Math.random();
	      double y = height * Math.random();
	      double w = Math.random()*4;
	      double h = Math.random()*4;
	      float alpha = (float) (0.1f +  Math.random()*0.2);
		  // DST_IN keeps the existing pixels under each dot but scales their alpha by the
		  // composite alpha of 0.1 to 0.3, so the dots thin the image rather than paint colour
		  // onto it; pixels outside the dots are untouched.
		  cm = AlphaComposite.getInstance(AlphaComposite.DST_IN,alpha);
		  g2bi.setComposite(cm);
	      Ellipse2D dot = new Ellipse2D.Double(x,y,w,h);
	      
	      g2bi.fill(dot);
	      
		}
		// At this point the caller's input image has already been altered.
		g2bi.dispose();
		
	 	 // For a 100 by 80 image, the copy is drawn 300 by 240 at (-100, -80), so source columns
	 	 // of about 33 to 67 and rows of about 27 to 53 fill the new canvas.
	 	 BufferedImage newImage = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
		 Graphics2D g2bn = (Graphics2D) newImage.getGraphics();
		 
		 // draw the image enlarged to three times its size, starting outside the top left corner
		 g2bn.drawImage(img, -img.getWidth(), -img.getHeight(), img.getWidth()*3, img.getHeight()*3, null);
		 g2bn.dispose();
		return newImage;
	}
	
	
	public BufferedImage applyOilSoft(BufferedImage img,int amount, int colorMode, int brightness, float rotation)
	{
		OilFilter oilFilter = new OilFilter();
		oilFilter.setLevels(1);
		oilFilter.setRange(1);
		// With a null destination, the filter creates its own output image.
		BufferedImage biOil = oilFilter.filter(img, null);
		// Redrawing at (-2, -2) with 4 extra pixels scales a 100-pixel-wide result to 104, which
		// pushes 2 pixels off each side of the canvas.
		BufferedImage biOilNormalized = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2bi = (Graphics2D) biOilNormalized.getGraphics();
		// enlarge the filtered image slightly so its edges fall outside the canvas
		g2bi.drawImage(biOil, -2, -2, img.getWidth()+4,img.getHeight()+4,null);
		g2bi.dispose();
		
		
		return biOilNormalized;
	}

	public BufferedImage applyOil(BufferedImage img,int amount, int colorMode, int brightness, float rotation)
	{
		// The crop margin grows with the filter range as 2*threshold+2 pixels per side, so range 1
		// gives a -4 offset and a redraw 8 pixels larger than the input.
		int threshold = 1;
		OilFilter oilFilter = new OilFilter();
		oilFilter.setLevels(1);
		oilFilter.setRange(threshold);
		BufferedImage biOil = oilFilter.filter(img, null);
		BufferedImage biOilNormalized = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2bi = (Graphics2D) biOilNormalized.getGraphics();
		// enlarge the filtered image slightly so its edges fall outside the canvas
		g2bi.drawImage(biOil, -threshold*2-2, -threshold*2-2, img.getWidth()+threshold*4+4,img.getHeight()+threshold*4+4,null);
		g2bi.dispose();
		
		
		return biOilNormalized;
	}
	
	
	public BufferedImage drawStreaks(BufferedImage img,int amount, int colorMode, int brightness, float rotation)
	{
		// White vertical lines are painted straight onto the input, one per column, each with an
		// opacity drawn evenly from 0 to 1; the input is also the object returned.
		Graphics2D g2bi = (Graphics2D) img.getGraphics();
		BufferedImage biCompositeInput = img;
		
		int w = img.getWidth();
		int h = img.getHeight();
		
		g2bi.setColor(Color.WHITE);

		// one vertical line per column, each with a random opacity
		for(int x=0;x<w;x++) {
			 g2bi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.random()));
		     g2bi.drawLine(x, 0, x, h);
	      }
		
		g2bi.dispose();

		return biCompositeInput;
	}
	
	
	
	public BufferedImage applyOilLight(BufferedImage img,int amount, int lightIntensity, int brightness, float rotation)
	{
		BufferedImage biOilNormalized = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB);
		BufferedImage biOil = null; 
		
		
				OilFilter oilFilter = new OilFilter();
				oilFilter.setLevels(1);
				oilFilter.setRange(1);
				// The filtered pixels land in this ARGB image, and the reference is replaced later
				// by the cropped copy.
				biOil = oilFilter.filter(img, biOilNormalized);
	
				// Lighting runs only when brightness is positive, and the rotation value is used
				// as the bump height.
				if( brightness > 0 )
				{
					LightFilter lightFilter = new LightFilter();
					lightFilter.setBumpHeight(rotation);
					biOil = lightFilter.filter(biOil, null);
				}
				
				
				
				// The crop margin grows with amount: amount 3 gives an offset of -8 and a redraw
				// 16 pixels larger than the input, so 8 pixels are lost per side.
				biOilNormalized = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics2D g2bi = (Graphics2D) biOilNormalized.getGraphics();
				g2bi.drawImage(biOil, -amount*2-2, -amount*2-2, img.getWidth()+amount*4+4,img.getHeight()+amount*4+4,null);
				g2bi.dispose();
	
		
		
		return biOilNormalized;
	}
	
	/**
	 * Chooses by mode: 113 gives the range-1 oil effect, 120 gives a copy with random lines
	 * erased, and any other value returns inputBi itself, not a copy.
	 */
	public BufferedImage applyMode(int z, BufferedImage inputBi, int outputimageOption)
	{
		
		int mode = z;
		BufferedImage biTmp = new BufferedImage(inputBi.getWidth(),inputBi.getHeight(),BufferedImage.TYPE_INT_ARGB);
		
		
		if ( mode == 113 )
		{
			BufferedImage biOil = null; 
			BufferedImage biOilNormalized = null;
				 
				OilFilter oilFilter = new OilFilter();
				oilFilter.setLevels(1);
				oilFilter.setRange(1);
				biOil = oilFilter.filter(inputBi, null);
			
				biOilNormalized = new BufferedImage(inputBi.getWidth(),inputBi.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics2D g2bi = (Graphics2D) biOilNormalized.getGraphics();
				// This is the same 4-pixel-per-side crop that applyOil uses with range 1.
				g2bi.drawImage(biOil, -1*2-2, -1*2-2, inputBi.getWidth()+1*4+4,inputBi.getHeight()+1*4+4,null);
				g2bi.dispose();
			  biTmp = biOilNormalized;
		}
		else if ( mode == 120 ) 
		{
			// copy the input, then erase random horizontal and vertical lines
			Graphics2D g2 = (Graphics2D) (biTmp.getGraphics()).create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		     RenderingHints.VALUE_ANTIALIAS_ON);
			g2.drawImage(inputBi,0,0, null);
			// The Clear composite makes every stroked pixel fully transparent, whatever the
			// colour.
			g2.setComposite(AlphaComposite.Clear);
			int h = biTmp.getHeight();
			int w = biTmp.getWidth();
			int y1;
			// Draws h/3 lines, each joining random heights on the left and right edges, so most of
			// them slant; an image under 3 pixels high gets none.
			for(int z2=0;z2<h/3;z2++) {
				// After the int cast, stroke widths are 1, 2 or 3 pixels.
				g2.setStroke(new BasicStroke((int)(1 + (Math.random() * 3) )));
				int y0 = (int)(h * Math.random());
				y1 = (int)(h * Math.random());
				g2.drawLine(0, y0, w, y1);
		    }
			// Draws w/3 lines, each from a random point on the top edge to one on the bottom edge.
			for (int z2 = 0; z2 < w/3; z2++) {
				g2.setStroke(new BasicStroke((int)(1 + (Math.random() * 3) )));
				int x0 = (int)(w * Math.random());
				int x1 = (int)(w * Math.random());
				g2.drawLine(x0, 0, x1, h);
		    }
	    	
			g2.dispose();
		}
		else 
		{
			biTmp = inputBi;
		}
		
		return biTmp;
	}
	
	
	private BufferedImage drawSlashes(BufferedImage biInput) {
		// Draws vertical lines into the input image itself and returns that same object.
		Graphics2D g2 = (Graphics2D) (biInput.getGraphics()).create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	     RenderingHints.VALUE_ANTIALIAS_ON);
		int width = biInput.getWidth();
		int height = biInput.getHeight();

		g2.setComposite(AlphaComposite.Clear);
		// Moving the origin to the centre lets the lines be placed evenly around it.
		g2.translate(width/2.0, height/2.0);
		
		// Using the longer side makes the lines' square cover the whole image: for 200 by 100, the
		// lines run from y -100 to 100, starting at x -100.
		int length = width>height ? width : height; 
		int x0 =  -(int) (length/2.0);
		int y0 =  -(int) (length/2.0);
		int x1 =  x0;
		int y1 =  (int) (length/2.0);
		Color c = null;
		g2.setColor(c);
		
		int i = 0;
		int xSpacingMin = 3;
		int xSpacingMax = 6;
		int sx = 0;
		// vertical lines across the centred square, spaced at random intervals
		while (i < length)
		{
			// Each line gets a DST_ATOP composite with alpha between 0.95 and 1.0, which replaces
			// the Clear composite set above.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_ATOP,0.95f + 0.05f*(float)Math.random()));
			
			g2.drawLine(x0, y0, x1, y1);
			
			// The gap is 3 plus int(6*random), so 3 to 8 pixels, and the loop stops once the gaps
			// add up to length.
			sx = xSpacingMin + (int) ((xSpacingMax*Math.random()));
			i+=sx;
			x0 += sx;
			x1 = x0;
		}
		g2.dispose();
		return biInput;
	}
	
	public BufferedImage addNoise(BufferedImage img,int amount, int colorMode)
	{
		BufferedImage bi = new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = (Graphics2D) bi.getGraphics();
		g2.drawImage(img, 2, 2, img.getWidth()-4, img.getHeight()-4, null);
		g2.dispose();
		
		colorMode++;
		amount += 5;
		// colorMode 3 becomes 4 and gives density 0.4, while amount 10 becomes 15.
		float density = (float) colorMode/(float) 10;
		NoiseFilter filt = new NoiseFilter();
		filt.setAmount(amount);
		filt.setDensity(density);
		filt.setDistribution(0);
		filt.setMonochrome(true);
		// The noise filter runs on the original img with a new output image.
		return filt.filter(img, null);
		
	}
	
}
