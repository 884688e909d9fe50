package com.calvitia.magicbrush.c.common;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

public class IdGenerator {

    private static String localAddress = null;
    private static long counter =0;
    static String alphabet = "abcdefghijklmnopqrstuvwxyz123456789";
    static String digits = "123567890";

    /**
     * The counter starts from the first call's time and steps by 3, so a start at T gives T+3,
     * then T+6.
     */
    public static synchronized long nextId() {
        if (counter ==0) {
            synchronized (IdGenerator.class) {
                if (counter == 0) counter = new Date().getTime();
            }
        }

        counter += 3;
        return counter;
    }

    /**
     * A null prefix counts as empty, so null yields only the digits.
     */
    public static synchronized String appendId(String sti) {
        if (sti == null) {
            sti = "";
        }
        sti += nextId();
        return sti;
    }

    /* gets the hex code representing the current IP address */
    public static synchronized String localAddressHex() {
        if (localAddress != null) return localAddress;
        String result = "";
        String ls = "";
        try {
            /* find out what the local ip address is */
            InetAddress localinet = InetAddress.getLocalHost();
            byte[] address = localinet.getAddress();
            for (int index = 0; index < address.length; index++) {
                ls = Integer.toHexString(new Byte(address[index]).intValue() & 0x000000ff);
                while (ls.length() < 2) {
                    ls = '0' + ls;
                }
                result += ls;
            }
            // IPv4 gives 8 characters and IPv6 gives 32, and null is returned when the host cannot
            // be resolved.
            return result;
        } catch (UnknownHostException ex) {
            System.out.println("Unknown Host Exception Caught: " + ex.toString());
        }
        return null;
    }

    /* returns hex characters built from the current time, a random number and an identity hash */
    public static synchronized String uniqueId() {
        String result = "";
        String ls = "";
        try {
            /* append the current time in hex and pad the id to 12 characters */
            ls = Long.toHexString(System.currentTimeMillis());
            while (ls.length() < 12) {
                ls = '0' + ls;
            }
            result += ls;
            /* append a random number in hex and pad the id to 8 characters */
            SecureRandom generator = SecureRandom.getInstance("SHA1PRNG");
            /* generate a 32 bit integer and find its string value in hex */
            ls = Integer.toHexString(generator.nextInt());
            while (ls.length() < 8) {
                ls = '0' + ls;
            }
            result += ls;
            /* append an object identity hash in hex and pad the id to 4 characters */
            ls = Long.toHexString(System.identityHashCode(ls));
            while (ls.length() < 4) {
                ls = '0' + ls;
            }
            /* truncate to 4 characters */
            ls = ls.substring(0, 4);
            result += ls;
        } catch (NoSuchAlgorithmException ex) {
            System.out.println("No Such Algorithm Exception Caught: " + ex.toString());
        }
        return result;
    }

    /**
     * The result always starts with 00 and has len characters, but len below 2 still gives 00.
     */
    public static String randomDigitsWithPrefix(int len) {
        String result = "00";
        int index = 0;
        while (index < len - 2) {
            int pos = (int) (Math.random() * digits.length());
            result += digits.charAt(pos);
            index++;
        }
        return result;
    }

    /**
     * A len of zero or below gives an empty string.
     */
    public static String randomAlphanumeric(int len) {
        String result = "";
        int index = 0;
        while (index < len) {
            int pos = (int) (Math.random() * alphabet.length());
            result += alphabet.charAt(pos);
            index++;
        }

        return result;
    }

    public static String randomDigits(int len) {
        String result = "";
        int index = 0;
        while (index < len) {
            int pos = (int) (Math.random() * digits.length());
            result += digits.charAt(pos);
            index++;
        }

        return result;
    }
}
