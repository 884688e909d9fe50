/*
 * Mouse-wheel handlers add the wheel rotation to the integer value of a radius, angle or step
 * spinner and clamp the result at zero. Mouse press, release, drag and move handlers only ask the
 * inherited canvas to refresh, when one is set. createDefaultParams builds a fresh RGPP from fixed
 * values. main tries the Nimbus look and feel, then on the event thread opens the dialog around a
 * GradientPanel built from those defaults.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.RGPP;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import javax.swing.JSpinner;
import javax.swing.UIManager;

public class BrushSettingsPanel2 extends BaseSettingsDialog implements SettingsChangeListener {
    private JSpinner radiusSpinner;
    private JSpinner angleSpinner;
    private JSpinner stepSpinner;

    /**
     * A wheel step moves the radius by one per notch, never below zero.
     */
    private void adjustRadiusFromWheel(MouseWheelEvent evt) {
        // getWheelRotation is negative when the wheel turns away from the user, so 1 with three
        // notches that way gives -2, which is clamped to 0.
        int rotate = evt.getWheelRotation();
        // The cast requires the spinner model to hold an Integer; any other value type throws
        // ClassCastException here.
        int oldValue = ((Integer) radiusSpinner.getValue()).intValue();
        int newValue = oldValue + rotate;
        if (newValue < 0) newValue = 0;
        radiusSpinner.setValue(new Integer(newValue));
    }

    /**
     * Same arithmetic as the radius: one per notch, never below zero.
     */
    private void adjustAngleFromWheel(MouseWheelEvent evt) {
        int rotate = evt.getWheelRotation();
        int oldValue = ((Integer) angleSpinner.getValue()).intValue();
        int newValue = oldValue + rotate;
        if (newValue < 0) newValue = 0;
        angleSpinner.setValue(new Integer(newValue));
    }

    /**
     * Like radius and angle, each wheel notch changes the step by a whole unit: 4 with two
     * notches becomes 6. The result is clamped at zero.
     */
    private void adjustStepFromWheel(MouseWheelEvent evt) {
        int rotate = evt.getWheelRotation();
        int oldValue = ((Integer) stepSpinner.getValue()).intValue();
        // rotate is an int, so the product is always whole and the cast back to int loses nothing:
        // 4 with -2 gives 2.0, then 2.
        int newValue = (int) (oldValue + rotate * 1.);
        if (newValue < 0) newValue = 0;
        stepSpinner.setValue(new Integer(newValue));
    }

    /**
     * Like the other three mouse handlers, this skips the refresh while no canvas is attached.
     */
    private void handleMousePressed(MouseEvent evt) {
        if (canvas != null)
            canvas.refresh();
    }

    private void handleMouseReleased(MouseEvent evt) {
        if (canvas != null)
            canvas.refresh();
    }

    private void handleMouseDragged(MouseEvent evt) {
        if (canvas != null)
            canvas.refresh();
    }

    private void handleMouseMoved(MouseEvent evt) {
        if (canvas != null)
            canvas.refresh();
    }

    /**
     * Each call returns a new object, so callers never share these arrays or this transform.
     */
    public RGPP createDefaultParams() {
        float centerX = 0f;
        float centerY = 0f;
        float radius = 0f;
        float focusX = 0f;
        float focusY = 30f;
        // Two stops each: fractions and colors both hold two entries, black at 0.3 and white at
        // 0.8, with colors as packed ARGB ints.
        float[] fractions = new float[]{0.3f, 0.8f};
        int[] colors = new int[]{Color.BLACK.getRGB(), Color.WHITE.getRGB()};
        byte cycleStrategy = 3;
        byte colorSpaceType = 1;
        AffineTransform transform = new AffineTransform();
        return new RGPP(centerX, centerY,
                radius, focusX, focusY, fractions, colors, cycleStrategy,
                colorSpaceType, transform, true);
    }

    public static void main(String args[]) {

        try {
            // Stops at the first installed look and feel named Nimbus; if none matches, the
            // default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged, and startup goes on with the look and feel in place.
            java.util.logging.Logger.getLogger(BrushSettingsPanel2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(BrushSettingsPanel2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(BrushSettingsPanel2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(BrushSettingsPanel2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Swing components are created and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The owner frame is never made visible; it only parents the modal dialog.
                BrushSettingsPanel2 dialog = new BrushSettingsPanel2(new javax.swing.JFrame(), true);
                GradientPanel gradientPanel = new GradientPanel(dialog.createDefaultParams());
                // The gradient panel is attached while the dialog is editable, and editing is
                // switched off again before it is shown.
                dialog.setEditable(true);
                dialog.setGradientPanel(gradientPanel);
                dialog.setEditable(false);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the dialog ends the whole process, which also disposes the
                        // hidden owner frame.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
