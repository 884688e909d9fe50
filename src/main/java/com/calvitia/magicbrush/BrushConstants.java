/*
 * Shared constants: a brush type code, a stroke file extension, area and display sizes, and int
 * codes grouped by name prefix.
 */
package com.calvitia.magicbrush;

public interface BrushConstants {
  
  int BRUSH_TYPE = 10;
  String STM_EXTENSION = ".stm";
  
  float PRACTICE_AREA_SIZE = 20.0F;
  float DISPLAY_SCALE = 1.0F;

  /**
   * Mode codes run 30 to 35; most other groups reuse 0 to 3, so codes are only distinct within a
   * group.
   */
  int MODE_ANIMATION = 30;
  int MODE_DICTATION = 31;
  int MODE_TRACING = 32;
  int MODE_COPYING = 33;
  int MODE_PENCIL = 34;
  int MODE_FREE = 35;
  
  int BRUSH_ITEM_PEN = 0;
  int BRUSH_ITEM_BRUSH = 1;
  int BRUSH_ITEM_PENCIL = 2;
  
  int DIFFICULTY_EASIEST = 0;
  int DIFFICULTY_EASY = 1;
  int DIFFICULTY_HARD = 2;
  
  int FONT_SC = 0;
  int FONT_SM = 1;
  
  int TYPE_PEN = 0;
  int TYPE_BRUSH = 1;
  int TYPE_ART = 2;
  int TYPE_WUBI = 3;
  
  /**
   * Family codes start at 1, unlike the type codes, so FAMILY_PEN does not equal TYPE_PEN.
   */
  int FAMILY_PEN = 1;
  int FAMILY_BRUSH = 2;
  int FAMILY_ART = 3;
  
  int PAINT_PEN = 0;
  int PAINT_BRUSH = 1;
  int PAINT_PENCIL = 2;
  
}
