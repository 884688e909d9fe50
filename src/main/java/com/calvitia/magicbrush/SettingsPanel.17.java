/*
 * Records the state of a mouse press: its position, a mode taken from the button, absolute copies
 * of the limits, and a rectangle matching the shape's bounds.
 */
package com.calvitia.magicbrush;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class SettingsPanel extends BasePanel  
    implements MouseHandler
{
    private int limitX=200, limitY=200;
    private int absX=200, absY=200;

    private boolean dragging = false;
    private int mode = 0;
    private int button=0;

    private int mouseX=0, mouseY=0;
    private Shape shape=null;
    private Shape bounds=null;
    
    // Stores the mouse position, picks the mode from the current button and snapshots the shape's bounds
    private void recordMouse(MouseEvent e) {
        mouseX=e.getX();
        mouseY=e.getY();
        button=e.getButton();
        dragging = false;
        mode=0;
        
        // Buttons 1 to 3 map to modes 1 to 3; any other button value, such as 0, leaves mode at 0.
        if(button==1)
            mode=1;
        else
            if(button==2)
                mode=2;
            else
                if(button==3)
                    mode=3;
        
        // limitX of -150 gives absX of 150.
        absX=Math.abs(limitX);
        absY=Math.abs(limitY);
        
        // When shape is null, bounds keeps its previous value.
        if(shape != null) {
            bounds=new Rectangle2D.Double( shape.getBounds2D().getX(),
            shape.getBounds2D().getY(),
            shape.getBounds2D().getWidth(),
            shape.getBounds2D().getHeight() );
        }
    }
}
