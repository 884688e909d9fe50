/*
 * Builds a live text preview for a Swing settings panel. paintText reads the text, font and option
 * controls and renders one image per character. It arranges those images in a grid of columns,
 * drawn from right to left, inside an image the size of the preview. The selected radio buttons
 * decide the text and shadow colors, whether the preview is clipped to a rounded rectangle or to a
 * stored path, and whether unused cells are padded with the first character. The result is copied
 * into a larger image with a margin and stored in cachedImage, followed by createPreviewImage and
 * an immediate repaint.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Previewable panel whose preview image is rebuilt by paintText from the current state of its
 * controls and fields.
 */
public class SettingsPanel 
   extends BasePanel implements Previewable
{     
   /**
    * Its selected item is cast to String and used as the font family name.
    */
   private JComboBox fontCombo;

   /**
    * Its selected index is passed to toFontStyle and becomes the Font style argument; the point
    * size comes from sizeLimit.
    */
   private JComboBox sizeCombo;
   /**
    * The character grid is drawn only while this is 0; paintText never changes it.
    */
   private int shadowMode= 0;
   /**
    * paintText only ever resets this to 0.
    */
   private int shadowOffset = 0;
   private JPanel colorPanel;
   /**
    * Records which transform the last render applied: 1 primary, 2 secondary, 0 none.
    */
   private int styleIndex= 0;
   /**
    * Set to 2 when the preview was clipped to pathShape, and 0 for the rounded-rectangle cases.
    */
   private int effectType= 0;
   /**
    * 0 when bold is selected (text in the panel color, no overlay), 1 otherwise (text in the
    * shadow color with a panel-color overlay).
    */
   private int colorMode = 0;
   /**
    * Preview size in pixels; it may be replaced by the truncated bounds of pathShape, and negative
    * values are handled through absolute values and normalizeShape.
    */
   private int previewWidth = 200;
   private int previewHeight= 200;
   /**
    * Holds the finished image, margin included, from the last render that had a positive size.
    */
   private BufferedImage cachedImage= null;
   private BufferedImage overlayImage = null;
   /**
    * While 0, the bounds of pathShape override previewWidth and previewHeight in italic mode.
    */
   private int fontSizeValue = 0;
   private GeneralPath pathShape = null;
   /**
    * Point size of the preview font, recomputed on every render.
    */
   private int sizeLimit = 10;
   /**
    * When selected, empty grid cells get the first character and pixels in the shadow color are
    * cleared.
    */
   private JRadioButton fillButton;
   private JRadioButton boldButton;
   private JRadioButton italicButton;

 

   /**
    * Rebuilds the preview by sizing the font from the grid, rendering and laying out characters,
    * clipping, adding a margin and repainting. It reads Swing controls and calls paintImmediately,
    * so it belongs on the Swing event thread.
    */
   private void paintText()
   {
      // In italic mode, with a stored path and fontSizeValue 0, the path bounds truncated to int
      // become the preview size before anything is measured.
      if ( this.italicButton.isSelected() && 
                                  this.pathShape != null && 
                                      this.fontSizeValue == 0 )
      {
         this.previewWidth  = (int)this.pathShape.getBounds2D().getWidth();
         this.previewHeight = (int)this.pathShape.getBounds2D().getHeight();
      }
         
      // Absolute values keep image sizes and divisions positive even when a stored size is
      // negative.
      int myPreviewWidth    = Math.abs(this.previewWidth);
      int myPreviewHeight   = Math.abs(this.previewHeight);
      String myDisplaystr = this.sanitizeText( this.textField.getText().trim() );

      // A blank entry becomes one space, so the length is at least 1 and charAt(0) always has a
      // character.
      if ( myDisplaystr.length() == 0 )
      {
         myDisplaystr = " ";
      }
      
      int myStringLength    = myDisplaystr.length();     
      // computeGrid runs before the measure calls; in the layout below, measureHeight is the
      // number of columns and measureWidth the number of rows per column.
      this.computeGrid();
      int myWidth           = this.measureWidth();
      int myHeight          = this.measureHeight() ;
      String myFont         = (String)this.fontCombo.getSelectedItem();
      int myStyle           = this.toFontStyle( this.sizeCombo.getSelectedIndex() );
      int mySize            = this.transformCombo.getSelectedIndex();
      
      // Index 0 lets the transform be chosen from the text and font
      if ( mySize == 0 )
      {
         mySize = this.detectTransform( myDisplaystr, myFont );
      }
      
      // Only the space placeholder reaches this branch, and it gets a fixed scaled size.
      if ( myDisplaystr.trim().length() == 0)
      {
         this.sizeLimit = (int)(10.0 * AppContext.instance.DEFAULT_SCALE) ;
      }
      else if ( myWidth > 0 && myHeight > 0 )
      {
        // The font size is the larger of the integer cell width and cell height. For example, a
        // 200 by 200 preview with 4 columns and 5 rows compares 200/4 = 50 with 200/5 = 40 and
        // uses 50.
        if ( ( myPreviewWidth / myHeight ) > ( myPreviewHeight / myWidth ) )
        {
           this.sizeLimit= myPreviewWidth / myHeight;
        }
        else
        {
           this.sizeLimit= myPreviewHeight / myWidth;
        }
      }
      else
      {
         // With no usable grid, a fixed larger scaled size is used.
         this.sizeLimit = (int)(100.0 * AppContext.instance.DEFAULT_SCALE) ;
      }

      Color myBackgroundColor = this.colorPanel.getBackground();
      Color myShadowColor     = myBackgroundColor.darker();
      Color myOverlayColor    = null;
      Color myFontColor       = null;
      
      // If darkening gives a color equal to Color.BLACK in ARGB, a brighter shade of the panel
      // color becomes the shadow instead.
      if ( myShadowColor.getRGB() == Color.BLACK.getRGB()  )
      {
         myShadowColor = myBackgroundColor.brighter();
      }
      
      // Bold draws the text in the panel color with no overlay; otherwise the text takes the
      // shadow color and the panel color becomes the overlay.
      if ( this.boldButton.isSelected() )
      {
         myFontColor = this.colorPanel.getBackground();
         this.colorMode = 0;
      }
      else
      {
         myFontColor    = myShadowColor;
         myOverlayColor = this.colorPanel.getBackground();
         this.colorMode = 1;
      }

      if ( this.textTransformer != null )
      {
         if ( myStringLength > 0 )
         {
            // Transform index 1 or 2, chosen by hand or by detectTransform, rewrites the text and
            // is recorded in styleIndex; any other index leaves the text unchanged.
            if ( mySize == 1 )
            {      
               myDisplaystr = this.textTransformer.transformPrimary( myDisplaystr );
               this.styleIndex= 1;
            }
            else if ( mySize == 2 )
            {
               myDisplaystr= this.textTransformer.transformSecondary( myDisplaystr );
               this.styleIndex= 2;
            }
            else
            {
               this.styleIndex= 0;
            }

            // A transform that yields only whitespace is replaced by a single space.
            if ( myDisplaystr.trim().length() == 0 )
            {
               myDisplaystr= " ";
            }
      
            Font myPlainFont  = new Font( myFont, myStyle, this.sizeLimit );
            java.util.List myCharShapes = new ArrayList();

            // Shadow thickness is sizeLimit/20 truncated, at least 4. A size of 50 gives 2, which
            // is raised to 4; a size of 200 gives 10.
            int   myShadowThickness = (int)( this.sizeLimit / 20.0f );

            if ( myShadowThickness < 4 )
            {
               myShadowThickness = 4;
            }
         
            float mySpacing = this.computeSpacing( myShadowThickness );
            int   myAdjust  = (int)( mySpacing / 2.0f );
         
            // With a single column, the whole spacing is used as the adjustment instead of half of
            // it.
            if ( myHeight == 1 )
            {
               myAdjust = (int)mySpacing;
            }
         
            // Render one image per character
            for ( int idx = 0; idx < myStringLength; idx++ )
            {
               // Each character is rendered with both colors, and the grid loop reads this list
               // back by index, so its order must match the text.
               myCharShapes.add( 
                   this.renderCharImage( (new Character(myDisplaystr.charAt(idx))).toString(),
                                                              myPlainFont, 
                           myOverlayColor,
                                 myFontColor,
                                   myAdjust) 
                           );
            }

            // If image dimensions are valid proceed
            if ( myPreviewWidth > 0 && myPreviewHeight > 0 )
            {
               // A new premultiplied ARGB image starts fully transparent, so cells that are never
               // drawn stay clear.
               BufferedImage myTempImage =
                  new BufferedImage( (myPreviewWidth),
                                     (myPreviewHeight),
                                     BufferedImage.TYPE_INT_ARGB_PRE);
               Graphics2D myGfx = (Graphics2D)myTempImage.getGraphics();

               // Corner arc sizes are one twentieth of each side, at least 2. A 200 by 30 preview
               // gives 10 and 2.
               int myShadowOffsetVal = myPreviewWidth/20;
               int myShadowOffsetHi  = myPreviewHeight/20;
         
               if ( myShadowOffsetVal < 2 )
               {
                  myShadowOffsetVal= 2;
               }
               if ( myShadowOffsetHi < 2 )
               {
                  myShadowOffsetHi= 2;
               }
           
               // Outline mode clips all later drawing to the rounded rectangle, so it is set
               // before any character is drawn.
               if ( this.outlineButton.isSelected() )
               {
                  myGfx.setClip(
                        new RoundRectangle2D.Double( 0.0, 0.0, myPreviewWidth, 
                                               myPreviewHeight, 
                                               myShadowOffsetVal, myShadowOffsetHi ) );
               }

               this.prepareGraphics( myGfx );

               // Lay the characters out in columns from right to left
               if ( this.shadowMode == 0 && myWidth > 0 && myHeight > 0 )
               {
                  // Rounding up keeps neighbouring cells touching after their positions are
                  // truncated.
                  int myCellWidth  = (int)Math.ceil( (double)myPreviewWidth / myHeight );
                  int myCellHeight = (int)Math.ceil( (double)myPreviewHeight / myWidth );
                  int myCharIndex  = 0;
                  // The filler uses the overload that takes only the overlay color, so it is
                  // rendered without the font color.
                  BufferedImage myFillImage =
                     this.renderCharImage( (new Character(myDisplaystr.charAt(0))).toString(),
                                           myPlainFont,
                                           myOverlayColor,
                                           myAdjust );

                  // Column 1 sits at the right edge: with a width of 200 and 4 columns, columns 1
                  // to 4 start at x = 150, 100, 50 and 0. Rows run top to bottom, so the text
                  // reads down each column, right to left.
                  for ( int col = 1; col <= myHeight; col++ )
                  {
                     for ( int row = 0; row < myWidth; row++ )
                     {
                        if ( myCharIndex < myStringLength )
                        {
                           BufferedImage myCharImage = (BufferedImage)myCharShapes.get( myCharIndex );
                           if ( myCharImage != null )
                           {
                              myGfx.drawImage( myCharImage,
                                               (int)( myPreviewWidth - (double)(col * myPreviewWidth) / myHeight ),
                                               (int)( (double)(row * myPreviewHeight) / myWidth ),
                                               myCellWidth, myCellHeight, null );
                           }
                        }
                        else if ( this.fillButton.isSelected() )
                        {
                           // Fill the remaining cells with the first character
                           myGfx.drawImage( myFillImage,
                                            (int)( myPreviewWidth - (double)(col * myPreviewWidth) / myHeight ),
                                            (int)( (double)(row * myPreviewHeight) / myWidth ),
                                            myCellWidth, myCellHeight, null );
                        }
                        // The index advances for every cell, drawn or not, so each cell maps to
                        // one text position in column order.
                        myCharIndex++;
                     }
                  }
               }

               if ( this.outlineButton.isSelected() )
               {
                  // This rectangle uses the stored size fields, not their absolute values.
                  this.previewShape = new RoundRectangle2D.Double( 0.0, 0.0, 
                                                    this.previewWidth, 
                                                    this.previewHeight, 
                                                    myShadowOffsetVal, myShadowOffsetHi );
                  this.effectType = 0;
               }
               else if ( this.italicButton.isSelected() )
               {
                  // With a path and a nonzero fontSizeValue, neither branch runs and previewShape
                  // keeps its previous value.
                  if ( this.pathShape == null )
                  {
                     this.previewShape = new RoundRectangle2D.Double( 0.0, 0.0, 
                                                       this.previewWidth, 
                                                       this.previewHeight, 
                                                       myShadowOffsetVal, myShadowOffsetHi );
                  }
                  else if ( this.fontSizeValue == 0 )
                  {
                     this.previewShape  = this.pathShape;
                     this.previewWidth  = (int)this.previewShape.getBounds2D().getWidth();
                     this.previewHeight = (int)this.previewShape.getBounds2D().getHeight();
                  }

                  Shape myClipShape;
                  // When either stored size is negative, the shape goes through normalizeShape;
                  // clipImage then returns the image that replaces the temporary one.
                  if ( this.previewWidth >= 0 && this.previewHeight >= 0 )
                  {
                     myClipShape = this.previewShape;
                  }
                  else
                  {
                     myClipShape = this.normalizeShape( this.previewShape );
                  }
                  myTempImage = this.clipImage( myTempImage, myClipShape );

                  if ( this.pathShape == null )
                  {
                     this.effectType = 0;
                  }
                  else
                  {
                     this.effectType = 2;
                  }
               }

               // The margin base is sizeLimit/10 truncated, at least 5. A size of 30 gives 3,
               // which is raised to 5.
               int myMarginSize = (int)( this.sizeLimit / 10.0f );
               if ( myMarginSize < 5 )
               {
                  myMarginSize = 5;
               }
               float myMargin = this.computeMargin( myMarginSize );

               // Copy the result into a larger image with a margin around it
               BufferedImage myFinalImage =
                  new BufferedImage( myPreviewWidth + (int)( myMargin * 2.0f ),
                                     myPreviewHeight + (int)( myMargin * 2.0f ),
                                     BufferedImage.TYPE_INT_ARGB_PRE );
               Graphics2D myFinalGfx = (Graphics2D)myFinalImage.getGraphics();

               // For blank text with fill on, the preview shape is painted in the panel color at
               // the margin offset. The translation is undone because drawImage below already adds
               // the margin itself.
               if ( this.fillButton.isSelected() && myDisplaystr.trim().length() == 0 )
               {
                  myFinalGfx.setColor( this.colorPanel.getBackground() );
                  myFinalGfx.translate( (int)myMargin, (int)myMargin );
                  myFinalGfx.fill( this.previewShape );
                  myFinalGfx.translate( -(int)myMargin, -(int)myMargin );
               }
               myFinalGfx.drawImage( myTempImage, (int)myMargin, (int)myMargin,
                                     myPreviewWidth, myPreviewHeight, null );
               this.cachedImage = myFinalImage;

               // Make pixels of the shadow color transparent
               if ( this.fillButton.isSelected() && myShadowColor != null )
               {
                  // Each pixel whose ARGB equals the shadow color is overwritten with the data of
                  // a new 1 by 1 image, whose pixel is fully transparent.
                  int myShadowRgb = myShadowColor.getRGB();
                  BufferedImage myClearPixel = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_ARGB_PRE );
                  for ( int x = 0; x < this.cachedImage.getWidth(); x++ )
                  {
                     for ( int y = 0; y < this.cachedImage.getHeight(); y++ )
                     {
                        if ( myShadowRgb == this.cachedImage.getRGB( x, y ) )
                        {
                           this.cachedImage.getRaster().setDataElements( x, y, myClearPixel.getRaster() );
                        }
                     }
                  }
               }
            }
         }
         else
         {
            // Resets the recorded shadow, style, effect and color state when there is nothing to
            // render.
            this.shadowOffset = 0;
            this.styleIndex   = 0;
            this.effectType   = 0;
            this.colorMode    = 0;
         }
      }

      // Clears the pending flag, rebuilds the overlay, then repaints the visible area
      // synchronously instead of queueing a repaint.
      this.pendingUpdate = false;
      this.overlayImage = this.createPreviewImage();
      this.previewComponent.paintImmediately( this.previewComponent.getVisibleRect() );
   }


}
