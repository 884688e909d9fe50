package com.calvitia.magicbrush;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.imageio.ImageIO;

import com.calvitia.mb.shape.DrawLayer;
import com.calvitia.mb.shape.MB;

/**
 * Reads back a work that WorkspaceSaver wrote, and the layer images it wrote beside it.
 */
public class WorkspaceReader {

    /**
     * Reads a single serialized MB object. The stream is closed even when reading or the cast
     * fails.
     */
    public static MB read(String path) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
        try {
            return (MB) in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * The image saved for the layer beside the work at the path, or null when there is none.
     */
    public static BufferedImage readLayerImage(String path, DrawLayer layer) throws IOException {
        if (layer.getImageFileName() == null) {
            return null;
        }
        // The image is looked up in the work file's own directory. A relative path is first
        // resolved against the working directory.
        File file = new File(new File(path).getAbsoluteFile().getParentFile(), layer.getImageFileName());
        // A layer that names a file which is not there gives null rather than an error.
        return file.exists() ? ImageIO.read(file) : null;
    }
}
