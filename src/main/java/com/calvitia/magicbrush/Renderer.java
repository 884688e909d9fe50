/*
 * Callback contract for drawing onto an image supplied by the caller.
 */
package com.calvitia.magicbrush;

import java.awt.image.BufferedImage;

public interface Renderer 
{
    void render( BufferedImage img );
}
