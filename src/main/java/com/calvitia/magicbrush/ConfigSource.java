package com.calvitia.magicbrush;

/**
 * Sources of remote settings and files.
 */
public interface ConfigSource {

    /**
     * What lists and loads remote files (UpdateFileManager); nothing calls it through this type.
     */
    interface Provider {
    }
}
