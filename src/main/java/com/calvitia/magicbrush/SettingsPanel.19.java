package com.calvitia.magicbrush;
import javax.swing.JComponent;

public class SettingsPanel extends AbstractPanel implements Rotatable{

    private float rotationAngle = 0;
    private boolean running = true;

    // Background thread that keeps advancing the rotation angle
    private class RotationThread extends Thread {
        
        float angleStep = 1;	// Rotation angle (in degrees) of progress.
        JComponent component = null;
        
        public RotationThread() {
        }
        
        @Override
        public void run() {
            
            // Continually update the rotation angle.
            while (true) {
                
                // Update the rotation angle
                if (running) {
                    float tempAngle = rotationAngle + angleStep;
                    
                    // Wrap it to the valid range (i.e., 0 to 360)
                    if (tempAngle > 360) {
                        tempAngle = 0;
                    } else if (tempAngle < 0) {
                        tempAngle = 360;
                    }
                    
                    // Round to 1 decimal point
                    tempAngle = (int) (tempAngle * 10) / 10f;
                    rotationAngle = tempAngle;
                }
                
                // Now go to sleep for 30 milliseconds
                try {
                    // Sleeping 30 ms at 1 degree per step gives roughly 33 degrees per second.
                    sleep(30);
                } catch (Exception e) { }
                
            } // while(true)
            
        } // run()
        
    }
    
}
