package com.tarsin.tarchive.phonebook;

/**
 * The phonebook's start.
 */
public class MIDlet {
    /**
     * Stand-in for the call that hides the code's strings: it returns its argument unchanged. It
     * decodes nothing.
     */
    public static String A_B_C_D(String s) {
        return s;
    }
}
