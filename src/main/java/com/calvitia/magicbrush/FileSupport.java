package com.calvitia.magicbrush;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the online update.
 */
public class FileSupport {

    /**
     * The program's folder and the files of an update in it.
     */
    public static class FileHelper {

        /**
         * The path in the form the update uses for names and keys: '/' between its parts.
         */
        public String getName(String path) {
            // Only backslashes change; a path already using '/' comes back equal.
            return path.replace('\\', '/');
        }

        /** The folder the program runs in. */
        public String getBaseDir() {
            return SNTSRU.getBaseDir();
        }

        /**
         * Copies the folders of the file key into dir (key is a whole path when dir is empty), so
         * that the file can be moved there.
         */
        public boolean copy(String dir, String key) {
            // Only the parent folders are made; the file itself is not created.
            File parent = new File(dir.isEmpty() ? key : dir + "/" + key).getParentFile();
            // A key with no folder part has no parent, which counts as success; false means the
            // folders could not be made.
            return parent == null || parent.isDirectory() || parent.mkdirs();
        }

        /**
         * Loads the file key from below sourceRoot into targetDir/key; a size of -1 is not
         * checked. A decoded copy is not made here (false, see RequestHelper.fetch).
         */
        public boolean download(String sourceRoot, String targetDir, String key, long size, Proxy proxy,
                boolean decoded) throws IOException {
            // The size is checked only after a successful fetch.
            return new RequestHelper().fetch(sourceRoot + "/" + key, targetDir, sourceRoot, proxy, decoded)
                    && (size < 0 || new File(targetDir, key).length() == size);
        }

        /** The text of a file or URL; empty when it cannot be read. */
        public String readFile(String path) {
            // Any path containing "://" is opened as a URL; everything else as a local file.
            try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A malformed URL is an IOException too, so it also yields empty text, as an empty
                // file does.
                return "";
            }
        }
    }
}
