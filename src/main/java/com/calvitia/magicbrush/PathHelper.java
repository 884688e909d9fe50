package com.calvitia.magicbrush;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Path and image helpers of WorkspaceSaver. Paths are written with '/' whatever the system's
 * separator is.
 */
public class PathHelper {

    String imageSource = null;
    String imageDir = null;

    /**
     * The file that the images saved with a work hang from: the work's own path, such as
     * "/a/b/work.mbo", whose images are "/a/b/work__0.png" and so on.
     */
    public String getParent(String path) {
        // Only backslashes become slashes: "C:\a\work.mbo" gives "C:/a/work.mbo", and nothing else
        // of the path changes.
        return path.replace('\\', '/');
    }

    /**
     * Records that the images of the source are kept in the folder, and makes the folder.
     */
    public void setImageDir(String source, String dir) {
        imageSource = source;
        imageDir = dir;
        // Any missing parent folders are made too; a folder that already exists is left as it is.
        new File(dir).mkdirs();
    }

    public BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            // The same object is returned, not a copy, so drawing on the result draws on the
            // argument.
            return (BufferedImage) image;
        }
        // ImageIcon waits until the image is loaded, so the width and height below are known
        // rather than -1.
        image = new ImageIcon(image).getImage();
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics g = buffered.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
