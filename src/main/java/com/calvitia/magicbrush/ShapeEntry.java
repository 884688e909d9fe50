/*
 * Mutable pair of an integer index and a shape of type B; the no-argument constructor leaves them
 * at 0 and null until the setters fill them.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;

public class ShapeEntry
{
    private int index = 0;
    private B shape = null;
    
    
    public ShapeEntry()
    {
    }
    
    public ShapeEntry( int idx, B s )
    {
        index = idx;
        shape = s;
    }
    
    
    // getters & setters
    
    public B getShape() { return shape; }
    public void setShape( B s ) { shape = s; }
    
    public int getIndex() { return index; }
    public void setIndex( int idx ) { index = idx; }
}
