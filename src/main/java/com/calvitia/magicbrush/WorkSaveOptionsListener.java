package com.calvitia.magicbrush;

/**
 * Told by WorkSaveOptionsDialog of the user's activity in it and of the options chosen when it
 * closes.
 */
public interface WorkSaveOptionsListener {

    void onActivity();

    /**
     * notReconfirm is the negation of the dialog's auto-remind box.
     */
    void optionsChanged(String fileSaveType, int periodMinutes, int tempSaveMinutes,
            String layerImageType, boolean notReconfirm);
}
