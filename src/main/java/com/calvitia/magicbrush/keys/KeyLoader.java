package com.calvitia.magicbrush.keys;

/**
 * Resolves the paths of the hidden word files under PinyinDictionary's override location; the
 * files themselves are not part of the program.
 */
public class KeyLoader {

    /**
     * Returns the path unchanged.
     */
    public String resolvePath(String path) {
        return path;
    }
}
