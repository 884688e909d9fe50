/*
 * A Swing panel whose layout only reserves space and whose paint sets colours without drawing
 * anything.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class BlankPanel extends JPanel {

    public BlankPanel() {
        initComponents();
    }
    
    
    
    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        
        // Alpha stays 0, so every colour set in the loops is fully transparent.
        int alpha = 0;
        // Only cycles through the colours; nothing is drawn.
        for (int r = 0; r < 255; r++) {
            for (int j = 0; j < 255; j++) {
                for (int k = 0; k < 255; k++) {
                    g2d.setColor(new Color(r, j, k, alpha));
                }
            }
        }
        
    }

    

    

    
    
    
    private void initComponents() {

        // One gap per axis gives a preferred size of 495 by 400, a minimum of 0 and an unbounded
        // maximum, so the panel stretches freely.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 495, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
    }

}
