package com.calvitia.magicbrush;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The decoding of the program's hidden resources (PinyinDictionary's encrypted word files). Only the
 * type is here: the program sets no Decryptor, so the encrypted files are not read.
 */
public class Crypto {

    public interface Decryptor {
        /**
         * Reads the encrypted stream and writes the plain bytes to out; failures come as
         * IOException.
         */
        void decrypt(InputStream in, OutputStream out) throws IOException;
    }
}
