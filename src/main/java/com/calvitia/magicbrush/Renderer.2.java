/*
 * Single-method contract: an implementation draws from the RenderState passed to render.
 */
package com.calvitia.magicbrush;

public interface Renderer {

    void render(RenderState state);
}
