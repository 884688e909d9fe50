package com.calvitia.magicbrush;

import com.calvitia.mb.shape.BC;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Contract for a renderer that paints content, tracks selection and scale, and can produce images
 * of that content, with or without background, border or grid.
 */
public interface Paintable {

            /**
             * Paints the content.
             *
             * @param g the graphics used to draw the canvas
             */
            public void paint(Graphics g);


            /**
             * Returns the image
             */
            public BufferedImage getImage();

            /**
             * Reports the selection state last set through setSelected.
             */
            public boolean isSelected();

            public void setSelected(boolean is);

            /**
             * Returns the scale of this renderer
             */
            public double getScale();

            /**
             * sets the new scale
             */
            public void setScale(double s);

            /**
             * sets the new scale, optionally animating to it
             */
            public ScaleAnimation setScale(final double namt, boolean animate);


            /**
             * this method can be used to create an image from the content of the painter.
             *
             * @param background if true then the background is included
             * @param border     if true then the border is included
             * @param grid       if true then the grid is included
             * @return the rendered image
             */
            public BufferedImage createImage(boolean background, boolean border, boolean grid);

            /**
             * Draws the given element at x, y using the scale passed here rather than getScale;
             * isrotated and displayloci switch rotation and loci display for this call.
             */
            public void draw(Graphics2D g, int x, int y, BC elm, double scale, boolean isrotated, boolean displayloci);

            /**
             * this method should apply the current set of filters to the image
             */
            public BufferedImage applyFilter(BufferedImage sh);


        }
