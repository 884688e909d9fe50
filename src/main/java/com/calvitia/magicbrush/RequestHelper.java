package com.calvitia.magicbrush;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads files that an update server names into local folders.
 */
public class RequestHelper {

    /**
     * The relative local path a remote file name is saved under: '/' between its parts, none
     * in front.
     */
    public String transform(String name) {
        // Backslashes count as separators too: "\a\b.png" becomes "a/b.png".
        String path = name.replace('\\', '/');
        // Every leading slash is removed, so the result is always relative.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * Saves what the url answers into targetFolder, under the file's name below baseDir: the
     * name is the url's path= value, else the url itself. A decoded copy of an encoded file is
     * not made here: asked for one, it loads nothing and returns false.
     */
    public boolean fetch(String url, String targetFolder, String baseDir, Proxy proxy, boolean decoded)
            throws IOException {
        if (decoded) {
            return false;
        }
        String name = url;
        int path = Math.max(url.indexOf("?path="), url.indexOf("&path="));
        if (path >= 0) {
            int end = url.indexOf('&', path + 1);
            name = URLDecoder.decode(url.substring(path + 6, end < 0 ? url.length() : end), "UTF-8");
        }
        // With baseDir "/a", "/a/b.png" becomes "/b.png", which is saved as "b.png".
        if (baseDir != null && name.startsWith(baseDir)) {
            name = name.substring(baseDir.length());
        }
        File target = new File(targetFolder, transform(name));
        String root = new File(targetFolder).getCanonicalPath();
        // Names whose ".." climbs out of targetFolder are refused before any connection is made.
        // The trailing separator stops a folder such as "/x/dir2" from passing for the root
        // "/x/dir".
        if (!target.getCanonicalPath().startsWith(root.endsWith(File.separator) ? root : root + File.separator)) {
            throw new IOException("File name lies outside the target folder: " + name);
        }
        URLConnection connection = proxy == null ? new URL(url).openConnection()
                : new URL(url).openConnection(proxy);
        // Caches are off, so each fetch asks the server for its current copy.
        connection.setUseCaches(false);
        target.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream()) {
            // A file already at the target is overwritten.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }
}
