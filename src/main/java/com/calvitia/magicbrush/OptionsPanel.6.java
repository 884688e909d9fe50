/*
 * Shows one page image at a time, fitted and centred on a panel. showPage picks an image from the
 * page array, then layoutPage uses the panel size and the paper size from the page format to set
 * the page size, offset and scale fields, and the panel is repainted. The page array, page format
 * and panel must all be set before showPage is called.
 */
package com.calvitia.magicbrush;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

public class OptionsPanel extends BasePanel
{
    private BufferedImage images[]=null;
    private PageFormat pageFormat=null;

    private BufferedImage previewImage()
    {
        return getCanvas().renderImage(true,
                true,false);
    }

    private BufferedImage currentImage=null;
    private JPanel panel;

    /**
     * Size in pixels of the scaled page, and its top-left corner in the panel, both written by
     * layoutPage.
     */
    private int pageX=0,pageY=0;
    private int offsetX=0,offsetY=0;
    /**
     * Pixels per paper unit, where paper units are 1/72 inch.
     */
    private double scale=1;


    // Fits the paper into the panel keeping its aspect ratio and centres it.
    private void layoutPage()
    {
        if (panel.getWidth()>pageFormat.getPaper().getWidth()) {
            if (panel.getHeight()>pageFormat.getPaper().getHeight()) {
                if (panel.getWidth()/pageFormat.getPaper().getWidth() < panel.getHeight()/pageFormat.getPaper().getHeight()) {
                    pageX=panel.getWidth();
                    pageY=(int)((double)panel.getWidth()/pageFormat.getPaper().getWidth()*pageFormat.getPaper().getHeight());
                } else {
                    pageY=panel.getHeight();
                    pageX=(int)((double)panel.getHeight()/pageFormat.getPaper().getHeight()*pageFormat.getPaper().getWidth());
                }
            } else {
                // Panel wider but not taller than the paper, so the height decides the size.
                pageY=panel.getHeight();
                pageX=(int)((double)panel.getHeight()/pageFormat.getPaper().getHeight()*pageFormat.getPaper().getWidth());
            }

        } else {
            if (panel.getHeight()<pageFormat.getPaper().getHeight()) {
                // Example: with a 400x300 panel and 612x792 paper, 400/612=0.65 is not below
                // 300/792=0.38, so pageY=300, pageX=231, offsetX=84, offsetY=0 and scale=0.379.
                if (panel.getWidth()/pageFormat.getPaper().getWidth() < panel.getHeight()/pageFormat.getPaper().getHeight()) {
                    pageX=panel.getWidth();
                    pageY=(int)((double)panel.getWidth()/pageFormat.getPaper().getWidth()*pageFormat.getPaper().getHeight());
                } else {
                    pageY=panel.getHeight();
                    pageX=(int)((double)panel.getHeight()/pageFormat.getPaper().getHeight()*pageFormat.getPaper().getWidth());
                }
            } else {
                // Panel narrower but taller than the paper, so the width decides the size.
                pageX=panel.getWidth();
                pageY=(int)((double)panel.getWidth()/pageFormat.getPaper().getWidth()*pageFormat.getPaper().getHeight());
            }

        }
        offsetX=(panel.getWidth()-pageX)/2;
        offsetY=(panel.getHeight()-pageY)/2;
        // Because the width was scaled by the same ratio, this matches the width scale apart from
        // int truncation.
        scale=(double)pageY/pageFormat.getPaper().getHeight();
    }

    private void showPage(int page)
    {
        if (images==null || (images.length==0)) return;
        // An out-of-range page returns quietly and leaves the image shown before unchanged.
        if ((page<0) || (page>images.length-1)) return;
        currentImage=images[page];
        // A null entry still replaces currentImage but skips layout and repaint.
        if (currentImage==null) return;

        layoutPage();
        panel.paint(panel.getGraphics());
        repaint();
    }


}
