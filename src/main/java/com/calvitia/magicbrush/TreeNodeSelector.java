/*
 * Chooses the next node from a list, either in sequence with wrap-around or at random, and passes
 * it to a DirectoryCallback to load. next() reads and writes the callback's enabled, timerActive,
 * busy and ready flags, and stops the callback's timer when selection should end.
 */
package com.calvitia.magicbrush;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeNodeSelector {
    private DirectoryCallback callback = null;
    ArrayList<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();
    /**
     * -1 means nothing chosen yet, so the first sequential next() moves to index 0.
     */
    int index = -1;
    boolean randomOrder = true;

    public TreeNodeSelector(){ }

    public TreeNodeSelector(DirectoryCallback callback){
        this();
        this.callback = callback;
    }

    public ArrayList<DefaultMutableTreeNode> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<DefaultMutableTreeNode> nodes) {
        this.nodes = nodes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRandomOrder() {
        return randomOrder;
    }

    public void setRandomOrder(boolean randomOrder) {
        this.randomOrder = randomOrder;
    }

    /**
     * choose the next node wrt the mode
     * and inform the callback, so that this to actually execute the image load
     */
    public void next(){
        // A disabled callback also has its running timer stopped, so later ticks return here
        // without selecting.
        if (!callback.enabled) {
            if (callback.timerActive){
                callback.getTimer().stop();
                callback.timerActive = false;
            }
            return;
        }
        if (nodes != null && nodes.size() >0){
            DefaultMutableTreeNode n = null;
            //if there is only one image, just load it
            if (nodes.size()==1 && index == 0){
                callback.enabled = false;
                callback.load();
                if (callback.timerActive){
                    callback.getTimer().stop();
                    callback.timerActive = false;
                }
                return;
            }
            if (!isRandomOrder()) {
                index++;
                // Example: with 3 nodes, index 2 becomes 3 and wraps back to 0.
                if (index > nodes.size() - 1)
                    index = 0;
            } else {
                int i = (int) (Math.random() * nodes.size());
                // pick a random index different from the current one
                while (i == index) {
                    i = (int) (Math.random() * nodes.size());
                }
                index = i;
            }
            n = nodes.get(index);
            if (n != null) { // found candidate
                // Both flags are reset before select receives the node and the label's name.
                callback.busy = false;
                callback.ready = false;
                callback.select(n, callback.getLabel().getName());
            }
            else {
                if (callback.timerActive){
                    callback.getTimer().stop();
                }
            }
        }
    }

}
