package com.calvitia.magicbrush;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import com.calvitia.mb.shape.SA;

/**
 * What the program's dialogs hand their choices to: the main window keeps one, and its board
 * reads them.
 */
public class DirectoryCallback {

    /**
     * The view of one drawing layer, whose image is saved beside the work.
     */
    public interface ThumbnailView {
        BufferedImage getImage();

        ArrayList<SA> getSourcePath();
    }

    static final String SCALE_FACTOR_KEY = "scaleFactor";

    final WorkspaceEditor editor;

    public DirectoryCallback(WorkspaceEditor editor) {
        this.editor = editor;
    }

    /**
     * The display scale the user chose; it takes effect when the program starts.
     */
    public static double getScaleFactor() {
        return Preferences.userNodeForPackage(DirectoryCallback.class).getDouble(SCALE_FACTOR_KEY, 1.0);
    }

    public static void setScaleFactor(double factor) {
        Preferences.userNodeForPackage(DirectoryCallback.class).putDouble(SCALE_FACTOR_KEY, factor);
    }
}
