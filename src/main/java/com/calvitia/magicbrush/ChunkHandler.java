/*
 * Declares a handler that receives a list of strings with a current index, an int array and a row,
 * and can describe itself as text.
 */
package com.calvitia.magicbrush;

import java.util.ArrayList;

public interface ChunkHandler {
   //----------------------------------------------------------------------
   
   public void handle(ArrayList<String> data, int current, int[] mctRec, int row);
   
   public String describe();
   
   //----------------------------------------------------------------------
}
