/*
 * Declares the callbacks a user interface built on AWT types calls into. They cover action, mouse,
 * wheel and key events, menu binding and checking, per-tab sizing and labels, data kept by string
 * id, and window options.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public interface UiCallbacks {

    void onAction(ActionEvent e, String cmd);

    void onWheel( MouseWheelEvent ev);
    /**
     * The mouse callbacks take a tool string along with the event, so one method receives input
     * for whichever tool is named.
     */
    void onMouse( MouseEvent e, String tool);
    void onMouseMove( MouseEvent e, String tool);
    void onSize( String tabId, int size,  int sx,  int sy,  float z);
    void label(String tabId, String p, int sx, int sy);

    void bind( String menuTab, String action,String itemId);
    void check( String menuTab, String itemId);
    void onClick( MouseEvent ev);
    void onPress( MouseEvent ev);
    void onKey( KeyEvent e);



    void reset(String tab );


    /**
     * load, store and remove all key their data by the same string id.
     */
    Object load( String id);

    String toText( Object o);

    void show( Window w,String asterisk,boolean flag);

    void attach(String id, Component componentID,boolean direction);
    void store(String id, Object data);

    boolean canOpen();
    boolean isSaved();
    boolean hasNext();
    void remove(String id);
    void update(Object o);
    /**
     * One call hands over the window width, a string option and four boolean flags together.
     */
    void setOptions(int width, String backgroundOrAspect, boolean WindowOrKeepAspect,boolean noResizeOrTight,boolean checkExist, boolean draganddrop);
    boolean isVisible();
}
