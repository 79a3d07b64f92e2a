package com.lanbemex.android;

/**
 * Layout ids passed to setContentView; each value is fixed in the static initializer.
 */
public abstract class R$layout {
    public static int activity_main;
    public static int activity_no_domain_available;
    public static int activity_no_internet_connection;

    static {
        activity_main = 2131427356;
        activity_no_domain_available = 2131427357;
        activity_no_internet_connection = 2131427358;
    }
}
