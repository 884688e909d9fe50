/*
 * Declares the dispose and reset operations that canvas handle implementations must provide.
 */
package com.calvitia.magicbrush;

public interface BrushCanvasHandle 
{
	public void dispose() ;
	
	public void reset() ;
}
