package com.calvitia.magicbrush;

/**
 * 这个类是笔刷的状态:Class which record the state of modification's state
 * 自定义的状态，包括整数状态，整型数组状态，浮点状态，浮点数组状态，用来存储要恢复的信息：customer state include int state ,int array
 * state,float state ,float array type used for keep recover message
 */
class BrushState implements State {
    /**
     * Holds the state to restore; the caller's array is stored by reference, so later changes to
     * it show through here.
     */
    int[] intArray = null;
    float[] floatArray = null;
    short shortValue = 0;
    /**
     * Starts at 0.5 rather than zero until setFloatValue is called.
     */
    float floatValue = 0.5f;

    @Override
    protected void finalize() throws Throwable {
        this.clear();
        super.finalize();
    }

    @Override
    public void clear() {
        intArray = null;
    }

    @Override
    public int getCode() {
        return 11;
    }

    public int[] getIntArray() {
        return intArray;
    }

    public void setIntArray(int[] array) {
        this.intArray = array;
    }

    public float[] getFloatArray() {
        return floatArray;
    }

    public void setFloatArray(float[] array) {
        this.floatArray = array;
    }

    public short getShortValue() {
        return shortValue;
    }

    public void setShortValue(short value) {
        this.shortValue = value;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(float value) {
        this.floatValue = value;
    }
}
