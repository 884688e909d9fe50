/*
 * Checked exception whose message can carry extra details text.
 */
package com.calvitia.magicbrush.filter;

public class FilterException extends Exception {
    public FilterException(String message){
        super(message);
    }

    public FilterException(String message, String details){
        // "Bad size" with details "w=0" yields "Bad size with details: w=0".
        super(message +" with details: "+ details);
    }
}
