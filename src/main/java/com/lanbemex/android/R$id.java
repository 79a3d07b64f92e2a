package com.lanbemex.android;

/**
 * View ids looked up with findViewById; each value is fixed in the static initializer.
 */
public abstract class R$id {
    public static int BtnRefresh;
    public static int main;
    public static int webview;

    static {
        BtnRefresh = 2131230723;
        main = 2131230977;
        webview = 2131231229;
    }
}
