package com.lanbemex.android;

/**
 * Values are set once in the static initializer and used as layout resource references.
 */
public abstract class R$drawable {
    public static int logo;

    static {
        logo = 2131165364;
    }
}
