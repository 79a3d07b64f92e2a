package com.lanbemex.android;

/**
 * The app's resource ids, kept here by hand; res/values/public.xml pins the same values.
 */
public final class R {

    /**
     * Values are set once in the static initializer and used as layout resource references.
     */
    public abstract static class drawable {
        public static int logo;

        static {
            logo = 2131165364;
        }
    }

    /**
     * View ids looked up with findViewById; each value is fixed in the static initializer.
     */
    public abstract static class id {
        public static int BtnRefresh;
        public static int main;
        public static int webview;

        static {
            BtnRefresh = 2131230723;
            main = 2131230977;
            webview = 2131231229;
        }
    }

    /**
     * Layout ids passed to setContentView; each value is fixed in the static initializer.
     */
    public abstract static class layout {
        public static int activity_main;
        public static int activity_no_domain_available;
        public static int activity_no_internet_connection;

        static {
            activity_main = 2131427356;
            activity_no_domain_available = 2131427357;
            activity_no_internet_connection = 2131427358;
        }
    }
}
