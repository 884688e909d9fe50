/*
 * Lets the user outline a freehand shape and turns it into a brush by cropping the canvas image to
 * it. Cursor objects are created on first use and then cached. handleMouse tells the listener
 * about the event first, then hands off to handleCutMouse when cutMode is nonzero; otherwise it
 * closes the outline and updates shapePath, currentShape and the size fields. It accepts the new
 * shape or restores startPath, then marks the panel ready.
 */
package com.calvitia.magicbrush;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SettingsPanel
  extends AbstractBrushPanel
  implements BrushSettings
{
    private int shapeWidth = 200;         // 刷子形状宽度
    private int shapeHeight = 200;        // 刷子形状高度

    private BufferedImage brushImage = null;    // 刷子图片
    private BufferedImage sourceImage = null;   // 画板图片

    private int cutMode = 0;                  // 非0时交给 handleCutMouse 处理
    private int pressed = 0;                  // 按下鼠标的状态

    private GeneralPath shapePath = null;     // 路径
    private GeneralPath startPath = null;     // 初始路径

    private int pointCount = 0;              // 路径点个数

    private boolean drawing =  false;      // 是否正在画图
    private boolean ready = true;          // 是否已准备好

    private float lineWidth = 2.0F; // 线宽

    private Cursor crosshairCursor = null;    // 准星光标

    private Image brushCursorImage = null;      // 笔刷光标
    private Image cutCursorImage = null;        // 剪切光标

    private JRadioButton cutRadio;
    private JPanel drawPanel;

    /**
     * Created on the first call and reused on every later call.
     */
    private Cursor getCrosshairCursor() {
        if ( crosshairCursor == null ) {
            crosshairCursor = Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR );
        }
        return crosshairCursor;
    }

    /**
     * The icon is loaded only once; later calls return the cached image.
     */
    private Image getBrushCursorImage() {
        if ( brushCursorImage == null ) {
            brushCursorImage = loadIcon( "images", "cursor_brush.gif" ).getImage();
        }
        return brushCursorImage;
    }

    private Image getCutCursorImage() {
        if ( cutCursorImage == null ) {
            cutCursorImage = loadIcon( "images", "cursor_cut.gif" ).getImage();
        }
        return cutCursorImage;
    }

    private void handleMouse( MouseEvent event ) {
        if ( listener != null ) {
            // Runs before any other step, so the listener sees every event, including those later
            // handed to handleCutMouse.
            listener.dispatch( "55", 4, event.getX(), event.getY(), lineWidth );
        } // if
        
        pressed = 0;

        // This early return also skips resetting ready and drawing at the end.
        if ( cutMode != 0 ) {
            handleCutMouse( event );
            return;
        }

        if ( cutRadio.isSelected() ) {

            // 完成路径
            shapePath.lineTo( event.getX(), event.getY() );

            // 关闭路径
            shapePath.closePath();

            // Fewer than three points cannot enclose an area, so the initial shape is restored
            // instead.
            if ( pointCount >= 3 ) {

                // move the shape to the origin
                AffineTransform transform = new AffineTransform();
                // Moving by minus the bounds' top-left corner puts the shape at (0,0); bounds at
                // (50,30) shift every point by (-50,-30).
                transform.translate( -shapePath.getBounds().getX(), -shapePath
                        .getBounds().getY() );
                shapePath.transform( transform );
                currentShape = shapePath;
                // The cast truncates, so a width of 10.9 becomes 10 and fails the size test below.
                shapeWidth  = ( int ) currentShape.getBounds2D().getWidth();
                shapeHeight = ( int ) currentShape.getBounds2D().getHeight();

                // Both sides must exceed 10 pixels: an 11x40 shape passes, a 10x40 one is
                // rejected.
                if ( Math.abs(shapeWidth) > 10 && Math.abs(shapeHeight) > 10 ) {
                    // crop brush to the currently selected shape
                    if ( sourceImage != null ) {
                        // With no canvas image, brushImage keeps its previous value, but
                        // refreshBrush still runs.
                        brushImage = clipImage( sourceImage, currentShape );
                    }
                    // 更新笔刷
                    refreshBrush();
                }
                else {
                    shapePath = startPath;
                    currentShape = shapePath;
                    shapeWidth  = ( int ) currentShape.getBounds2D().getWidth();
                    shapeHeight = ( int ) currentShape.getBounds2D().getHeight();

                    showMessage( getMessage( "MSG_KEY_SHAPE_TOO_SMALL" ) );
                    // force complete repaint
                    drawPanel.paintImmediately(drawPanel.getVisibleRect());
                }

            }
            else { // 触发事件太少，点少于3个
                // shapeWidth and shapeHeight are not recomputed here, so they keep their previous
                // values.
                shapePath = startPath; // 恢复到初始形状
                currentShape = shapePath;
            } // else
            
        } // if

        // A new shape can be started.
        ready = true;
        drawing = false;

    }

}
