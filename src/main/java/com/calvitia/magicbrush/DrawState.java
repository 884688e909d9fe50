/*
 * Holds drawing state as a BaseState subtype: tab lists, ids, sizes and an enabled flag. The
 * setters store the given array references without copying, and the getters hand back those same
 * arrays.
 */
package com.calvitia.magicbrush;

import java.util.ArrayList;

class DrawState  extends BaseState{

    /**
     * The lists are raw-typed, so their element types go unchecked, and the field stays null until
     * setTabs runs.
     */
    ArrayList[] tabs=null;
    int[] ids = null;
    int[] sizes=null;

    boolean enabled =false;


    public int[] getSizes(){
        return sizes;
    }

    public void setSizes(int[] sizes){
        this.sizes= sizes;

    }

    @Override
    public int getVersion() {
        // Returns the constant 3 whatever the fields hold.
        return 3;
    }



    public ArrayList[] getTabs(){
        return tabs;
    }

    public void setTabs(ArrayList[] tabs){
        this.tabs = tabs;
    }



    public int[] getIds(){
        return  ids;
    }


    public void setIds(int[] ids){
        this.ids= ids;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
