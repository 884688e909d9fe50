/*
 * Defines integer codes for shapes, tools, view modes, slots and levels, and holds a settings
 * panel's per-instance state: canvas and view geometry, image buffers, drawing paths, cursors,
 * display flags and a render thread reference.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import jpen.PenManager;

public class SettingsPanel extends BaseSettingsPanel implements SettingsListener {

    /**
     * Shape codes run from 30 to 33, so none equals a tool, mode, slot or level code, which all
     * lie between 0 and 2.
     */
    static final int SHAPE_CIRCLE = 30;
    static final int SHAPE_SQUARE = 31;
    static final int SHAPE_TRIANGLE = 32;
    static final int SHAPE_STAR = 33;

    static final int TOOL_PEN = 0;
    static final int TOOL_ERASER = 1;
    static final int TOOL_FILL = 2;

    static final int MODE_ZOOM = 0;
    static final int MODE_PAN = 1;
    static final int MODE_ROTATE = 2;

    static final int SLOT_PRIMARY = 0;
    static final int SLOT_SECONDARY = 1;

    static final int LEVEL_LOW = 0;
    static final int LEVEL_MEDIUM = 1;
    static final int LEVEL_HIGH = 2;

    private int cursorMode = MODE_ZOOM;

    private int activeTool = TOOL_PEN;

    private int selectedIndex = 0;

    private int penSize = 0;

    private int penPressure = 0;

    private ConnectionController connectionController = null;

    /**
     * zoomScale below starts at 2.0, which equals MAX_ZOOM rather than DEFAULT_ZOOM.
     */
    private static final int DEFAULT_ZOOM = 1;
    private static final int MAX_ZOOM = 2;
    private boolean dirty = false;

    /**
     * The canvas and view both start at 200 by 200, with zero offsets.
     */
    private int canvasWidth = 200;

    private int canvasHeight = 200;

    private int offsetX = 0;

    private int offsetY = 0;

    private int viewWidth = 200;

    private int viewHeight = 200;

    // pen device manager (JPen)
    private PenManager penManager = null;

    private BufferedImage canvasImage = null;

    private BufferedImage previewImage = null;

    private BufferedImage backgroundImage = null;

    private BufferedImage overlayImage = null;

    /**
     * Java runs field initializers in textual order, so canvasWidth and canvasHeight are already
     * 200 here, giving a 200 by 200 rectangle at the origin; later changes to those fields do not
     * resize it unless it is reassigned.
     */
    private Shape clipShape = new Rectangle2D.Double(0, 0, canvasWidth, canvasHeight);

    /**
     * Stays null until assigned.
     */
    private ArrayList<ToolButton> toolButtons = null;

    /**
     * Starts at -1, which is never a valid index into toolButtons.
     */
    private int selectedButton = -1;

    private boolean toolsVisible = false;

    private int frameCount = 0;

    private int colorIndex = 0;

    private int brushIndex = 0;

    private int opacity = 0;

    private Cursor currentCursor = null;

    private boolean antialias = false;

    private int hoverX = 0;

    private int hoverY = 0;

    private int maxUndo = 9;

    private GeneralPath currentPath = null;

    private GeneralPath previousPath = null;

    private Shape hitShape = null;

    private Shape hoverShape = null;

    private int historyDepth = 0;

    private boolean gridVisible = false;

    private int repeatCount = 10;

    private boolean snapToGrid = false;

    private boolean showLabels = true;

    private boolean highContrast = false;

    private boolean autoSave = false;

    private boolean smoothing = true;

    private float zoomScale = 2.0f;

    private float lineWidth = 0f;

    private float opacityValue = 0f;

    private int zoomLevel = 0;

    private int scrollPosition = 0;

    private float rotationAngle = 0f;

    private int tickCount = 0;

    private int lastTick = 0;

    private boolean running = false;

    private RenderThread renderThread = null;

    /**
     * Starts true, unlike the other boolean fields apart from showLabels and smoothing.
     */
    private boolean repaintPending = true;

    private Color backgroundColor = null;

    private boolean cursorVisible = false;

    private Cursor normalCursor = null;

    private Cursor eraserCursor = null;

    private Cursor defaultCursor = null;

}
