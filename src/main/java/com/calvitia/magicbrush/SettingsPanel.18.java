/*
 * Resizes a shape by dragging the mouse over a Swing panel. The drag mode picks which axes follow
 * the pointer, and the running width and height either rescale a base path or rebuild a rectangle
 * or ellipse at the origin. A rectangular outline is scaled into a selection in proportion to the
 * maximum size. The panel is then repainted at once, and releasing the mouse ends the drag.
 */
package com.calvitia.magicbrush;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import javax.swing.JPanel;

public class SettingsPanel extends BasePanel implements MouseDragHandler
{
    private int width = 200;
    private int height = 200;
    private int maxWidth = 200;
    private int maxHeight = 200;
    private boolean moved = false;
    /**
     * 1 tracks width, 2 tracks height, 3 tracks both; any other value makes every drag a no-move.
     */
    private int dragMode = 0;
    private int lastX = 0;
    private int lastY = 0;
    private boolean active = false;
    private GeneralPath basePath = null;
    private Shape selection = null;
    private Shape outline = null;
    private JPanel panel;
    
    private void mouseDragged(final MouseEvent mouseEvent) {
        int xDiff = 0;
        int yDiff = 0;
        final int newX = mouseEvent.getX();
        final int newY = mouseEvent.getY();
        if (this.dragMode == 1) { // width only
            xDiff = newX - this.lastX;
        }
        else if (this.dragMode == 2) { // height only
            yDiff = newY - this.lastY;
        }
        else if (this.dragMode == 3) { // width & height
            xDiff = newX - this.lastX;
            yDiff = newY - this.lastY;
        }
        // A zero delta, such as a vertical drag in mode 1, clears moved and skips the repaint and
        // lastX/lastY updates.
        if (xDiff == 0 && yDiff == 0) {
            this.moved = false;
        }
        else {
            this.active = true;
            this.lastX = newX;
            this.lastY = newY;
            this.moved = true;
            this.width += xDiff;
            this.height += yDiff;
            final AffineTransform xform = new AffineTransform();
            if (this.shape instanceof GeneralPath) {
				// Scaling a clone of basePath rather than the current shape keeps factors from
				// compounding, e.g. base width 100 and width 150 give 1.5.
				xform.scale(this.width / this.basePath.getBounds2D().getWidth(), this.height / this.basePath.getBounds2D().getHeight());
				final GeneralPath gp = (GeneralPath)this.basePath.clone();
				gp.transform(xform);
				this.shape = gp;
			}
            else if (this.shape instanceof Rectangle2D) {
				this.shape = new Rectangle2D.Double(0.0, 0.0, this.width, this.height);
			}
            else if (this.shape instanceof Ellipse2D) {
				this.shape = new Ellipse2D.Double(0.0, 0.0, this.width, this.height);
			}
            if (this.outline != null && this.outline instanceof Rectangle2D) {
                // Absolute sizes keep ratios positive after dragging past zero; width 100 of
                // maxWidth 200 maps outline x 40, w 80 to x 20, w 40.
                final double ratioW = (double) Math.abs(this.width) / this.maxWidth;
                final double ratioH = (double) Math.abs(this.height) / this.maxHeight;
                final double w = this.outline.getBounds2D().getWidth() * ratioW;
                final double h = this.outline.getBounds2D().getHeight() * ratioH;
                final double x = this.outline.getBounds2D().getX() * ratioW;
                final double y = this.outline.getBounds2D().getY() * ratioH;
                this.selection = new Rectangle2D.Double(x, y, w, h);
            }
            // Paints synchronously, so each drag step shows before the next event.
            this.panel.paintImmediately(this.panel.getVisibleRect());
        }
    }
    
    private void mouseReleased(final MouseEvent mouseEvent) {
        this.endDrag();
    }
    
}
