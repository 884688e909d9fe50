package com.calvitia.magicbrush;

import com.calvitia.magicbrush.Crypto.Decryptor;
import com.calvitia.magicbrush.keys.KeyLoader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Hold a Pinyin dictionary for converting between simplified and traditional
 * Chinese.
 *
 */
public class PinyinDictionary {

    private String simplifiedPath = "\\samples\\chinese\\words\\hanzi_zh_CN.txt";

    private String traditionalPath = "\\samples\\chinese\\words\\hanzi_zh_TW.txt";

    /**
     * Characters read from the word files are cached.
     */
    private String simplifiedCache = null;

    private String traditionalCache = null;

    // The singleton of this class.
    private static PinyinDictionary instance = null;

    private KeyLoader loader = new KeyLoader();

    private String simplifiedOverride = null;

    private boolean encrypted = true;

    private Decryptor decryptor = null;

    private Proxy proxy = null;

    /**
     * Parent directory of the running program.
     */
    private static String parentDirectory = null;

    private PinyinDictionary() {
    }

    /**
     * Get simplified override path.
     */
    public String getSimplifiedOverride() {
        return this.simplifiedOverride;
    }

    /**
     * Set the path to simplified override.
     */
    public void setSimplifiedOverride(String simplifiedOverride) {
        this.simplifiedOverride = simplifiedOverride;
    }

    /**
     * Is the pinyin file encrypted?
     */
    public boolean isEncrypted() {
        return this.encrypted;
    }

    /**
     * Set if the pinyin file is encrypted.
     */
    public void setEncrypted(boolean b) {
        encrypted = b;
    }

    /**
     * Get the cipher.
     */
    public Decryptor getDecryptor() {
        return this.decryptor;
    }

    /**
     * Set the cipher.
     */
    public void setDecryptor(Decryptor d) {
        this.decryptor = d;
    }

    /**
     * Get the proxy.
     */
    public Proxy getProxy() {
        return this.proxy;
    }

    /**
     * Set proxy.
     */
    public void setProxy(Proxy p) {
        this.proxy = p;
    }

    /**
     * Get the singleton of this class.
     */
    public static PinyinDictionary getInstance() {
        // The instance is created lazily, with the inner check so two threads entering together
        // create only one.
        if (instance == null) {
            synchronized (PinyinDictionary.class) {
                if (instance == null) {
                    instance = new PinyinDictionary();
                }
            }
        }
        return instance;
    }

    /**
     * Convert a string to simplified Chinese.
     */
    public String toSimplified(String s) {
        if (s == null) {
            return s;
        }

        String newS = "";
        char c = ' ';
        int len = 0, index = -1;

        // The two word files are matched by position: the character at index i of the traditional
        // file pairs with index i of the simplified file. Reordering or skipping one entry in
        // either file shifts every later pairing.
        len = getSimplifiedChars().length();
        /*
         * Convert each character in the string to simplified Chinese.
         */
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            /*
             * Search the character in traditonalChars. If found, we
             * get the corresponding simplified Chinese character at the
             * same position in simplifiedChars.
             */
            index = getTraditionalChars().indexOf(c);

            // The bound covers a traditional file longer than the simplified one. With 5
            // traditional and 4 simplified characters, a match at index 4 is copied through
            // unchanged instead of throwing.
            if ((index != -1) && (index < len)) {
                newS += getSimplifiedChars().charAt(index);
            } else {
                newS += s.charAt(i);
            }
        }
        return newS;
    }

    /**
     * Convert a string to traditional Chinese.
     */
    public String toTraditional(String s) {
        if (s == null) {
            return s;
        }

        String newS = "";
        char c = ' ';
        int index = -1, len = 0;

        // Same positional pairing as in toSimplified, here read from the simplified file to the
        // traditional file.
        len = getTraditionalChars().length();

        /*
         * Convert each character in the string to traditional Chinese.
         */
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            /*
             * Search the character in simplifiedChars. If found, we
             * get the corresponding traditional Chinese character at
             * the same position in traditonalChars.
             */
            index = getSimplifiedChars().indexOf(c);

            // A simplified file longer than the traditional one leaves its trailing characters
            // unconverted.
            if ((index != -1) && (index < len)) {
                newS += getTraditionalChars().charAt(index);
            } else {
                newS += s.charAt(i);
            }
        }
        return newS;
    }

    /**
     * Simplified Chinese characters.
     */
    public String getSimplifiedChars() {
        // An empty string is cached as well, so after a failed read the file is not read again and
        // every character passes through unchanged.
        if (simplifiedCache == null) {
            simplifiedCache = readWordFile(simplifiedPath);
        }
        return simplifiedCache;
    }

    /**
     * Traditional Chinese characters.
     */
    public String getTraditionalChars() {
        if (traditionalCache == null) {
            traditionalCache = readWordFile(traditionalPath);
        }
        return traditionalCache;
    }

    /**
     * Get the absolute path to parent directory of current
     * running program.
     */
    public static String getParentDirectory() {
        if (parentDirectory == null) {
            File currentDir = new File(".");
            String separator = File.separator;
            try {
                // The absolute path of "." ends in a separator and ".", so cutting at the last
                // separator leaves the working directory. For example, "/home/u/run/." becomes
                // "/home/u/run".
                parentDirectory = currentDir.getAbsolutePath().substring(0,
                        currentDir.getAbsolutePath().lastIndexOf(separator));
            } catch (StringIndexOutOfBoundsException e) {
                // If the cut fails, the value stays null and the next call tries again.
                System.err.println("Caught Exception: " + e.getMessage()
                        + "\n");
            }
        }
        return parentDirectory;
    }

    /**
     * Read Chinese characters from a specified word file. In
     * the word file Chinese characters are stored one after another.
     */
    private String readWordFile(String file) {
        InputStream in = null;
        URLConnection conn = null;

        StringBuffer sb = new StringBuffer();

        try {
            /*
             * If neither "http://" is presented at the beginning of
             * the path nor any ":" is presented in it, we use
             * "file:///" to specify the file.
             */
            if (!file.startsWith("http://") && file.indexOf(":") < 0) {
                // The override prefix is applied to every relative path, including the traditional
                // word file and pinyin files, not only the simplified one.
                if ((getSimplifiedOverride() != null)
                        && (getSimplifiedOverride().trim().length() > 0)) {
                    file = getSimplifiedOverride() + loader.resolvePath(file);
                } else {
                    // The stored paths begin with a separator, so they join directly onto the
                    // parent directory without another one.
                    file = "file:///" + getParentDirectory() + file;
                }
            }

            /*
             * Open a connection to the file.
             */
            URL url = new URL(file);
            conn = openConnection(url);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            /*
             * Read the data of the file.
             */
            in = conn.getInputStream();

            if (encrypted) {
               /*
                * Decrypt the file contents into memory.
                */
                if (decryptor == null) {
                    throw new Exception(
                            "Cannot decrypt the pinyin file.");
                }
                // The whole file is decrypted into memory before decoding, because the character
                // reader needs an input stream and the decryptor writes to an output stream.
                ByteArrayOutputStream w = new ByteArrayOutputStream();
                decryptor.decrypt(in, w);
                in.close();
                in = new ByteArrayInputStream(w.toByteArray());
                w.close();
            }

            /*
             * Append each line until the end of the file or the
             * first blank line.
             */
            InputStreamReader r = new InputStreamReader(in, "GBK");
            BufferedReader br = new BufferedReader(r);

            String line = "";

            // Reading stops at the first blank line, so anything after it is ignored. Lines are
            // joined with no separator, so line breaks never take a position in the pairing.
            while ((line = br.readLine()) != null && line.trim().length() > 0) {
                sb.append(line);
            }
            in.close();
						
					} catch (MalformedURLException me) {
						System.out.println("Exception: " + me.toString());
					} catch (IOException ioe) {
						System.out.println("Exception: " + ioe.toString());
					} catch (Exception e) {
						System.out.println("Exception: " + e.toString());
					}

			return (sb.toString());
		}

		/**
		 * Open a URL connection.
		 */
		private URLConnection openConnection(URL url) throws IOException {
			URLConnection connection = null;
			if (proxy != null) {
				// When a proxy is set, every dictionary and pinyin fetch goes through it,
				// including file URLs.
				connection = url.openConnection(proxy);
			} else {
				connection = url.openConnection();
			}
			if (connection == null) {
				throw new IOException("URL connection failed.");
			}
			return (connection);
		}

		/**
		 * Load pinyin file into a hashtable.
		 */
		public void loadPinyin(Hashtable<String, String> pinyinHash, String fileName) {
			InputStream in = null;
			URLConnection conn = null;

			try {
				// If neither "http://" is presented at the beginning of the path nor
				// any ":" is presented in it, we use "file:///" to specify the file.
				//
				if (!fileName.startsWith("http://") && (fileName.indexOf(":") < 0)) {
					if ((getSimplifiedOverride() != null)
									&& (getSimplifiedOverride().trim().length() > 0)) {
						fileName = getSimplifiedOverride() + loader.resolvePath(fileName);
					} else {
						fileName = "file:///" + getParentDirectory() + fileName;
					}
				}
				// Open a connection to the file.
				URL url = new URL(fileName);
				conn = openConnection(url);
				conn.setDoInput(true);
				conn.setUseCaches(false);

				// Read the data of the file.
				in = conn.getInputStream();

				if (encrypted) {
					 /*
						* Decrypt the file contents into memory.
						*/
					 if (decryptor == null) {
							 throw new Exception(
											 "Cannot decrypt the pinyin file.");
					 }
					 ByteArrayOutputStream w = new ByteArrayOutputStream();
					 decryptor.decrypt(in, w);
					 in.close();
					 in = new ByteArrayInputStream(w.toByteArray());
					 w.close();
				 }

				/*
				 * Format of each line: key : value
				 *
				 * Several lines may share the same key; their values are
				 * merged into one string.
				 */
				InputStreamReader r = new InputStreamReader(in, "GBK");

				BufferedReader br = new BufferedReader(r);

				int len = 0;
				String line = "", string = "";
				Object stringObject = null;

				while ((line = br.readLine()) != null) {
					// Only the first ":" splits the key from the value, so a value may itself
					// contain ":". Lines with no ":" or with ":" as the first character are
					// skipped.
					len = line.indexOf(":");
					if (len > 0) {
						// The key is before ":".
						string = line.substring(0, len).trim();

						// The value is after ":".
						line = line.substring(len + 1).trim();
						// Keys are trimmed, so "ab " and "ab" are the same entry.
						stringObject = pinyinHash.get(string);

						if (stringObject != null) {
							/*
							 * If the key has already been recorded in the hashtable,
							 * we append the characters of the current value that are
							 * not yet in the stored string.
							 */
							pinyinHash.put(string, mergeChars((String) stringObject, line));
						} else {
							// If there is no entry for the key in the hashtable, we
							// simply store the current value
							pinyinHash.put(string, line);
						}
					}
				}
				in.close();
			} catch (MalformedURLException me) {
			} catch (IOException ioe) {
			} catch (Exception e) {
			}
		}

		/**
		 * Merge two Chinese character strings representing the same pronunciation.
		 */
		private String mergeChars(String current, String later) {
			if (current == null) {
				return later;
			} else if (later == null) {
				return current;
			} else if ((current == null) && (later == null)) {
				return "";
			}

			// The current string is kept as is, in its order and with any repeats. Only characters
			// of the later value that are not already present are appended, in their order.
			StringBuffer sb = new StringBuffer(current);
			later = later.trim();
			String character = "";
			for (int i = 0; i < later.length(); i++) {
				// Each character is compared as a one-character string.
				character = "" + later.charAt(i);
				if (current.indexOf(character) < 0) {
					sb.append(character);
				}
			}
			return (sb.toString());
		}

		/**
		 * Check if a character is simplified Chinese.
		 *
		 * @param c The character to be check.
		 * @return True if c is simplified Chinese..
		 */
		public boolean isSimplifiedChar(char c) {
			// Membership in the simplified word file. The first call may trigger loading that
			// file.
			return getSimplifiedChars().indexOf(String.valueOf(c)) >= 0;
		}

		/**
		 * Check if a character is traditional Chinese.
		 *
		 * @param c The character to be check.
		 * @return True if c is traditional Chinese.
		 */
		public boolean isTraditionalChar(char c) {
			// Membership in the traditional word file. The first call may trigger loading that
			// file.
			return getTraditionalChars().indexOf(String.valueOf(c)) >= 0;
		}
}
