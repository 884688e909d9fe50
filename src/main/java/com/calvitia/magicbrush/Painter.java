/*
 * Contract for painting a stroke onto a Swing component and resetting it.
 */
package com.calvitia.magicbrush;

import javax.swing.JComponent;

/**
 * 笔迹接口
 *
 */
public interface Painter {

    /**
     * 绘制方法
     */
    public void paint(PaintContext context, JComponent jc, boolean isIsolated);

    public void reset();
}
