/*
 * Holds the drawing layers as three images (canvas, current back buffer and a temporary image)
 * plus a list of arc shapes, each exposed through plain getters and setters. release flushes
 * whichever images are set and drops the shape list, and finalize runs release before the
 * superclass finalizer.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

class DrawBuffer extends BaseLayer {
    
    BufferedImage                   canvas      = null;     // 画布层
    BufferedImage                   backBuffer  = null;     // 当前的buffer
    BufferedImage                   tempImage   = null;     // 临时图
    ArrayList<DrawArc>              shapes      = null;     // shape 列表
    
    /**
     * 销毁方法
     */
    @Override
    protected void finalize() throws Throwable
    {
        // 资源释放
        release();
        // Resources are released before the superclass finalizer runs, so the images are flushed
        // even if that call throws.
        super.finalize();
    }
    
    /**
     * 释放资源
     */
    public void release()
    {
        // 资源释放
        if (canvas != null) canvas.flush();
        // Each image is null-checked because a layer may never have been set; flush frees cached
        // resources but leaves the image usable.
        if (backBuffer != null) backBuffer.flush();
        if (tempImage != null) tempImage.flush();
        // After release, getShapes returns null, so callers must check before iterating.
        shapes = null;
    }
    
    /**
     * get
     */
    public BufferedImage getCanvas() 
    {
        return canvas;
    }
    
    /**
     * set
     */
    public void setCanvas(BufferedImage image)
    {
        this.canvas = image;
    }
    
    /**
     * get
     */
    public BufferedImage getBackBuffer()
    {
        return backBuffer;
    }

    /**
     * set
     */
    public void setBackBuffer(BufferedImage backBuffer)
    {
        this.backBuffer = backBuffer;
    }
    
    /**
     * get
     */
    public ArrayList<DrawArc> getShapes() 
    {
        return this.shapes;
    }

    /**
     * set
     */
    public void setShapes(ArrayList<DrawArc> shapes)
    {
        this.shapes = shapes;
    }

    /**
     * get
     */
    public BufferedImage getTempImage() 
    {
        return tempImage;
    }

    /**
     * set
     */
    public void setTempImage(BufferedImage image)
    {
        this.tempImage = image;
    }
}
