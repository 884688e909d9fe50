package com.calvitia.magicbrush;

import com.calvitia.mb.shape.ShapeElement;

/**
 * Pairs a shape with an integer index; the default constructor leaves index 0 and shape null until
 * the setters are called.
 */
public class ShapeEntry
{
    private int index = 0;
    private ShapeElement shape = null;
    
    
    public ShapeEntry()
    {
    }
    
    public ShapeEntry( int idx, ShapeElement s )
    {
        index = idx;
        shape = s;
    }
    
    
    // getters & setters
    
    public ShapeElement getShape() { return shape; }
    public void setShape( ShapeElement s ) { shape = s; }
    
    public int getIndex() { return index; }
    public void setIndex( int idx ) { index = idx; }
}
