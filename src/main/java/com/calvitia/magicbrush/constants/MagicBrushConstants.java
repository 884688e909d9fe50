/*
 * Holds the application's shared settings as interface fields, which Java makes implicitly public,
 * static and final. These cover window and canvas sizes, font sizes, timing, colours, file names
 * and limits. Several values are computed from others, so changing a base value shifts every value
 * built on it. Implementing classes or static imports read them without qualification.
 */
package com.calvitia.magicbrush.constants;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Locale;

public interface MagicBrushConstants {

    /**
     * Dimension is mutable, so this single shared instance would change for every user if any
     * caller altered its width or height.
     */
    Dimension MIN_SIZE = new Dimension(350, 350);
    Dimension DEFAULT_SIZE = new Dimension(1415, 709);

    int LIST_ITEM_HEIGHT = 150;

    int TOOLBAR_MARGIN = 50;

    int CANVAS_WIDTH = 400;

    int CANVAS_HEIGHT = 400;

    /**
     * Tied to LIST_ITEM_HEIGHT, so thumbnails are 150 pixels and stay as tall as a list row.
     */
    int THUMB_SIZE = LIST_ITEM_HEIGHT;

    int BUTTON_SIZE = 80;

    int PREVIEW_SIZE = CANVAS_WIDTH;

    /**
     * Derived from PREVIEW_SIZE, which is CANVAS_WIDTH: 400 - 50 gives 350.
     */
    int PAGE_SIZE = PREVIEW_SIZE - 50;
    int STROKE_MIN = 3;

    int FONT_SIZE_SMALL = 12;
    int FONT_SIZE_MEDIUM = 15;
    int FONT_SIZE_LARGE = 16;
    int FONT_SIZE_TITLE = 18;

    int FONT_SIZE_HEADER = 18;
    int FONT_SIZE_XLARGE = 20;

    int MAX_TEXTURE_WIDTH = 768;
    int MAX_TEXTURE_HEIGHT = 240;

    /**
     * Integer division gives a 250 ms delay.
     */
    int TIMER_DELAY_MS = 1000 / 4;
    int FRAME_DELAY_MS = 320;
    int MIN_BRUSH_SIZE = 5;
    double SCALE_FACTOR = 6.0;
    float ZOOM_STEP = 12.0f;
    int SCROLL_STEP = 80;

    int MAX_UNDO_STEPS = 1000;
    float ZOOM_MAX = 2.0f;

    int BRUSH_COUNT = 5;
    float OPACITY_SCALE = 30.0f;

    Color BACKGROUND_COLOR = Color.BLACK;
    Color FOREGROUND_COLOR = Color.WHITE;
    Color HIGHLIGHT_COLOR = Color.lightGray;
    Color BORDER_COLOR = Color.GRAY;

    boolean ANTIALIAS_ENABLED = true;
    boolean SHADOW_ENABLED = false;
    float ALPHA_MAX = 1.0f;

    /**
     * Both limits follow BRUSH_COUNT: 5 layers and 6 history entries.
     */
    int LAYER_LIMIT = BRUSH_COUNT;
    int HISTORY_LIMIT = BRUSH_COUNT + 1;

    int NO_INDEX = 0;
    int DEFAULT_INDEX = 1;

    boolean GRID_VISIBLE = true;
    boolean SNAP_ENABLED = true;
    boolean DEBUG_MODE = false;
    boolean SMOOTH_ENABLED = true;
    Locale LOCALE_ZH_CN = new Locale("zh", "CN");
    boolean AUTO_SAVE = true;

    String EMPTY_TEXT = "";
    int COUNT_INITIAL = 0;
    int OFFSET_INITIAL = 0;
    double OPACITY_DEFAULT = 0.85;

    int FILE_SIZE_LIMIT = 200000;
    int RETRY_COUNT = 0;

    String EXT_BR = ".br";
    String EXT_PNG = ".png";
    String EXT_MBO = ".mbo";
    String EXT_WAV = ".wav";

    String TEACHING_SAMPLES_DIR = "teaching_samples";
    String SAMPLES_DIR = "samples";
    String SAMPLES_DIR_NAME = "samples";
    String SAMPLES_BR_FILE = "samples.br";
    String MBSH_FILE = "mbshfchybsh.br";
    String SHMH_FILE = "shmhchybsh.br";

    String PAINTING_BRUSHES_FILE = "painting_brushes.br";
    String WATERCOLOR_BRUSHES_FILE = "watercolor_brushes.br";
    String SKETCH_BRUSHES_FILE = "sketch_brushes.br";
    String CHALK_BRUSHES_FILE = "chalk_brushes.br";
    String OIL_BRUSHES_FILE = "oil_brushes.br";
    String CRAYON_BRUSHES_FILE = "crayon_brushes.br";
    String CARTON_BRUSHES_FILE = "carton_brushes.br";
    String DOCUMENTS_PATH = "My Documents/My M-Brush Files";

    float ZOOM_MIN = 1.0f;
    float SPEED_FACTOR = 10f;
    float  MAX_DISTANCE = 3000f;
    String SOURCE_TAG = "FROM_SSS_WWW";
    float LINE_WIDTH = 3.0f;
    String FONT_NAME_CJK = "华文楷体";
    double LINE_SPACING_RATIO = 0.03488888888888889;

    /**
     * Integer division of THUMB_SIZE gives 150 / 30 = 5. The constants below reuse this value, so
     * editing LIST_ITEM_HEIGHT also changes them.
     */
    int TIMEOUT_S = THUMB_SIZE / 30;
    int ITERATIONS_MIN = 1;
    int PAGE_LIMIT = TIMEOUT_S;

    int RETRY_LIMIT = TIMEOUT_S;
    int CACHE_SIZE = TIMEOUT_S;
    int THREAD_POOL_SIZE = TIMEOUT_S;
    int ID_NONE = 0;
    int CHUNK_SIZE = TIMEOUT_S;
    int BUFFER_SIZE = TIMEOUT_S;
    int QUEUE_SIZE = TIMEOUT_S;
    int MAX_RECENT   = TIMEOUT_S;
    /**
     * This is 5 - 2, which gives 3.
     */
    int MAX_PAGES    = TIMEOUT_S - 2;
    int DEFAULT_ID   = ID_NONE;
    String TEMP_DIR        = "/temp/works";
    String SRT_PREFIX      = "SRT:";
    /**
     * Follows BRUSH_COUNT: 5 * 2 - 1 gives 9 lines.
     */
    int SUBTITLE_LINE_LIMIT = BRUSH_COUNT * 2 - 1;

    String FONT_NAME = "Arial";
    int MIN_COUNT = 1;
}
