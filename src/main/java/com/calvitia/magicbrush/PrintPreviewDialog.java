/*
 * Shows print pages one at a time as images, each drawn inside an outline of the page that is
 * scaled to fit the preview panel. Picking a page in the combo box and resizing the dialog both
 * call showPage. showPage picks the image, lets updateScale recompute the scale and offsets, and
 * repaints. The panel's paint override reads the fields pixelScale, x, y, previewWidth,
 * previewHeight and zoom, plus the alignment values, that updateScale and setPreview set. For that
 * reason updateScale must run before a page image is drawn. setPreview swaps in new images and a
 * new page format and rebuilds the page list.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PrintPreviewDialog extends BaseDialog 
{
	/**
	 * One image per page; array index i matches combo box entry i, which is labelled i+1. When
	 * this is null or empty, nothing is painted.
	 */
	private BufferedImage[] images = null;
	/**
	 * The page currently shown; null until setPreview or showPage selects one.
	 */
	private BufferedImage image = null;
	/**
	 * Supplies the page size and the imageable size. Both paint and updateScale dereference it
	 * once an image is selected, so it must be set whenever images is non-null.
	 */
	private PageFormat pageFormat = null;
    /**
     * Compared against PageAlignment constants in paint; a value that matches none leaves the
     * offset at 0, the same as LEFT or TOP.
     */
    private int horizontalAlignment = 1;
    private int verticalAlignment = 4;
    
    public PrintPreviewDialog(PageFormat pf,BufferedImage[] img,
                              int hPosition,int vPosition,
                              double zoom,
                              Locale l)
    {
        // All fields are assigned before initComponents, because that method reads images to fill
        // the page list.
        super(l);
        images = img;
        pageFormat = pf;
        horizontalAlignment = hPosition;
        verticalAlignment = vPosition;
        this.zoom = zoom;
        
        initComponents();
    }
    
	/**
	 * Constructor for the Print Preview dialog
	 */
	public PrintPreviewDialog(Frame parentFrame, 
                              boolean model) 
    {
		// This constructor leaves images null, so the page list stays empty and nothing is painted
		// until setPreview supplies data.
		super(parentFrame, model);
        initComponents();
	}
    
    /**
     * Initialise the preview of the dialog
     * @param pf the page format object contains page information
     * @param img one image per page
     * @param l locale
     */
    public void setPreview(PageFormat pf,BufferedImage[] img,
                           int hPosition,int vPosition,
                           double zoom,
                           Locale l)
    {
        // The locale, the preview data and the page combo box's pages change here.
        super.setLocale(l);
        // A null img yields an empty list, so getSelectedIndex below returns -1 and no image is
        // picked.
        String[] pages = new String[img == null ? 0 : img.length];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (i + 1) + "";
        }
        // A DefaultComboBoxModel built from a non-empty array selects its first entry, so page 1
        // is selected after each call.
        pageSelector.setModel(new DefaultComboBoxModel(pages));
        
        images = img;
        pageFormat = pf;
        horizontalAlignment = hPosition;
        verticalAlignment = vPosition;
         this.zoom = zoom;
        int page = pageSelector.getSelectedIndex();
        image = (img != null && page >= 0 && page < img.length) ? img[page] : null;
        // updateScale divides by the page format's sizes, so it runs only once an image and a page
        // format are known.
        if (image != null) updateScale();
 
        // Triggers a relayout and repaint of the newly selected page.
        validate();
        repaint();
    }
    
    @Override
    public void registerComponents(ComponentRegistry p,String prefix)
    {

        super.registerComponents(p,prefix);
        // Base registration runs first; with a null registry only that part happens.
        if (p == null) return;

        
        p.register(prefix+"-ppd-pcb",pageSelector);
        track(pageSelector);
        p.register(prefix+"-ppd-cb",closeButton);
        track(closeButton);
    }

	/** 
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() 
    {

        controlPanel = new JPanel();
        pageLabel = new JLabel();
        pageSelector = new JComboBox();
        closeButton = new JButton();
        previewPanel = new JPanel(){
            @Override
            public void paint(Graphics gr) {

                // Nothing is drawn until setPreview or showPage has picked an image, so the panel
                // stays blank with no images.
                if(images == null || images.length == 0 || image == null) return;
                Graphics2D g2 = (Graphics2D)gr;
                // Clears the whole panel to white, then outlines the fitted page rectangle that
                // updateScale computed.
                g2.setColor(Color.WHITE);
                g2.fill(new Rectangle(0,0,
                            previewPanel.getWidth(),
                            previewPanel.getHeight()));
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g2.setColor(Color.BLACK);
                g2.draw(new Rectangle(x,
                        y,
                        previewWidth,
                        previewHeight-1));
            
                // Moves the origin to the imageable area by adding half of each margin (page size
                // minus imageable size), converted to pixels. Example: page width 612, imageable
                // width 540, pixelScale 0.5 gives 72*0.5/2 = 18 pixels right of x.
                g2.translate(x+(pageFormat.getWidth()-pageFormat.getImageableWidth())*pixelScale/2,
                          y+(pageFormat.getHeight()-pageFormat.getImageableHeight())*pixelScale/2);
                    int px = 0;
                    int py = 0;
                 
                    double pageHeight = pageFormat.getImageableHeight()*pixelScale;
                    double pageWidth  = pageFormat.getImageableWidth()*pixelScale;
                    // Image pixels are treated as page units, so they get the same pixelScale as
                    // the page, then zoom on top.
                    double imgWidth   = image.getWidth()*pixelScale;
                    double imgHeight  = image.getHeight()*pixelScale;
                        
                    if(horizontalAlignment == PageAlignment.LEFT) {
                        px = 0; 
                    } else if(horizontalAlignment == PageAlignment.CENTER) {
                        // The cast applies before the division. Example: pageWidth 270, imgWidth
                        // 200, zoom 1 gives (int)70.0/2 = 35. An image wider than the page gives a
                        // negative offset.
                        px  = (int)(pageWidth-imgWidth*zoom)/2;
                    } else if(horizontalAlignment == PageAlignment.RIGHT) {
                        px  = (int)(pageWidth-imgWidth*zoom);
                    }     
                    if(verticalAlignment == PageAlignment.TOP) {
                        py = 0;
                    } else if(verticalAlignment == PageAlignment.MIDDLE) {
                        py = (int)(pageHeight-imgHeight*zoom)/2;
                    } else if(verticalAlignment == PageAlignment.BOTTOM) {
                        py = (int)(pageHeight-imgHeight*zoom);
                    }
                    // Draws the image stretched to its scaled, zoomed size with bilinear
                    // interpolation, relative to the translated origin.
                    g2.drawImage(image,px,py,
                     (int)(imgWidth*zoom),
                     (int)(imgHeight*zoom),
                     null);
            }
        };
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(getString("LABEL_KEY_PRINT_PREVIEW_TITLE"));
        // A resize changes the panel size, so the scale and offsets are recomputed through
        // showPage.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                onResized(evt);
            }
        });

        pageLabel.setText(getString("LABEL_KEY_PRINT_PREVIEW_PAGE"));
        controlPanel.add(pageLabel);

        // With the second constructor images is still null here, so the combo box starts empty.
        if(images != null && images.length > 0) {
            int numOfPages = images.length;
            String[] pageSelectorItems = new String[numOfPages];
            for(int i=0;i<numOfPages;i++) {
                pageSelectorItems[i] = (i+1)+"";
            }
            DefaultComboBoxModel pageSelectorModel = new DefaultComboBoxModel(pageSelectorItems);
            pageSelector.setModel(pageSelectorModel);
        }
        // The listener is attached only after the initial model is set.
        pageSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPageSelected(evt);
            }
        });

        controlPanel.add(pageSelector);

        closeButton.setText(getString("LABEL_KEY_CLOSE"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCloseClicked(evt);
            }
        });

        controlPanel.add(closeButton);

        getContentPane().add(controlPanel, java.awt.BorderLayout.PAGE_START);

        previewPanel.setBackground(new Color(255, 255, 255));

        // Empty gaps give the panel a preferred size of 400x263 that can stretch without limit;
        // pack sizes the dialog from this.
        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
        );

        getContentPane().add(previewPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void onPageSelected(ActionEvent evt)
    {
        // The index is -1 when the list is empty; showPage ignores it.
        showPage(pageSelector.getSelectedIndex());
        
    }

    private void onResized(ComponentEvent evt)
    {
        showPage(pageSelector.getSelectedIndex());
    }

    private void onCloseClicked(ActionEvent evt)
    {
        setVisible(false);
        dispose();
    }
    
    /**
     * Written by updateScale and read by paint: page units to pixels, the fitted page outline
     * size, and its top-left offset in the panel.
     */
    double pixelScale = 1;
    int previewWidth = 0;
    int previewHeight = 0;
    int x = 0;
    int y = 0;
    /**
     * Fits the page's aspect ratio into the panel. Each branch fills either the panel width or the
     * panel height and derives the other side from the page ratio. When the panel is larger or
     * smaller than the page on both axes, the smaller of the two ratios decides. Example: panel
     * 400x263 and page 612x792 give ratios 0.654 and 0.332, so the height is used: previewHeight
     * 263, previewWidth (int)203.2 = 203.
     */
    private void updateScale() {
        if(previewPanel.getWidth()> pageFormat.getWidth()) {
            if(previewPanel.getHeight()> pageFormat.getHeight()) {
               if((previewPanel.getWidth())/pageFormat.getWidth() <
                  (previewPanel.getHeight())/pageFormat.getHeight()) {
                   previewWidth = previewPanel.getWidth();
                   previewHeight = (int)((previewPanel.getWidth())/pageFormat.getWidth()*pageFormat.getHeight());
               } else {
                   previewHeight = previewPanel.getHeight();
                   previewWidth = (int)((previewPanel.getHeight())/pageFormat.getHeight()*pageFormat.getWidth());
               }
            } else {
                //previewPanel.height<=pf.height
                previewHeight = previewPanel.getHeight();
                previewWidth = (int)((previewPanel.getHeight())/pageFormat.getHeight()*pageFormat.getWidth());
            }
        } else {
            //previewPanel.width<= pageFormat.width
            if(previewPanel.getHeight()< pageFormat.getHeight()) {
               if((previewPanel.getWidth())/pageFormat.getWidth() <
                  (previewPanel.getHeight())/pageFormat.getHeight()) {
                   previewWidth = previewPanel.getWidth();
                   previewHeight = (int)((previewPanel.getWidth())/pageFormat.getWidth()*pageFormat.getHeight());
               } else {
                   previewHeight = previewPanel.getHeight();
                   previewWidth = (int)((previewPanel.getHeight())/pageFormat.getHeight()*pageFormat.getWidth());
               }
            } else {
                //previewPanel.height>= pageFormat.height
                previewWidth = previewPanel.getWidth();
                previewHeight = (int)((previewPanel.getWidth())/pageFormat.getWidth()*pageFormat.getHeight());
            }
        }  
        // Centres the outline with integer division; in the example above x = (400-203)/2 = 98 and
        // y = 0.
        x = (previewPanel.getWidth()-previewWidth)/2;
        y = (previewPanel.getHeight()-previewHeight)/2;
        
        // Taken from the fitted height, so it stays a double; in the example it is 263/792, about
        // 0.332.
        pixelScale = previewHeight/pageFormat.getHeight();
    }
    
    private void showPage(int page)
    {
        // An empty list or an out-of-range index leaves the previously shown image in place.
        if(images == null || images.length == 0 || page< 0 || page > images.length-1) return;
        image = images[page];
        if(image == null) return;
        updateScale();
        // Paints at once with the panel's current graphics, then also requests a normal repaint.
        previewPanel.paint(previewPanel.getGraphics());
        repaint();        
    }

    /**
     * Multiplies the drawn image size in paint; 1 draws the image at pixelScale only.
     */
    double zoom = 1;

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) 
    {
		// Builds the dialog on the event dispatch thread with a fresh JFrame parent and no images,
		// so it shows an empty preview; closing the window exits the JVM.
		EventQueue.invokeLater(new Runnable() 
        {
			@Override
            public void run() 
            {
				// create a dummy frame
				PrintPreviewDialog dialog = new PrintPreviewDialog(new JFrame(), true);

				dialog.addWindowListener(new WindowAdapter()
                {
					@Override
                    public void windowClosing(WindowEvent e) 
                    {
						System.exit(0);
					}
				});

				dialog.setVisible(true);
			}
		});
	}

    /**
     * All five are created and wired in initComponents.
     */
    private JButton closeButton;
    private JLabel pageLabel;
    private JPanel controlPanel;
    private JComboBox pageSelector;
    private JPanel previewPanel;
}
