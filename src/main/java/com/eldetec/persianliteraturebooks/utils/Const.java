/*
 * Shared constants: two category labels, six numeric book ids, intent extra keys and four more
 * text labels.
 */
package com.eldetec.persianliteraturebooks.utils;

public class Const {

    public static final String FANNI = "\u0641\u0646\u06cc \u0648 \u062d\u0631\u0641\u0647 \u0627\u06cc";
    public static final String UNTI_FANNI = "\u0639\u0645\u0648\u0645\u06cc";

    /**
     * Book ids run from 1 to 6, with the three fanni ids before the three public ones.
     */
    public static final int fanniBook10 = 1;
    public static final int fanniBook11 = 2;
    public static final int fanniBook12 = 3;
    public static final int publicBook10 = 4;
    public static final int publicBook11 = 5;
    public static final int publicBook12 = 6;

    /**
     * MyFirebaseMessagingService puts the pushed type and url under these keys when opening
     * SplashActivity.
     */
    public static final String TYPE = "type";
    public static final String LINK = "link";

    public static final String SAHEL = "\u0633\u0627\u062d\u0644";
    /**
     * Holds the same text that SharedPref.fontFace returns when nothing is stored.
     */
    public static final String YEKAN = "\u06cc\u06a9\u0627\u0646";
    public static final String NAZANIN = "\u0646\u0627\u0632\u0646\u06cc\u0646";
    public static final String SANS = "\u0627\u06cc\u0631\u0627\u0646 \u0633\u0646\u0633";

}
