/*
 * Bridges the page in a WebView and native code. The page calls postMessage with JSON carrying a
 * type and an optional data object. WEB_READY makes the app read a stored device token and push it
 * back to the page through broadcastEvent. The two URL types open the given address in a Custom
 * Tab. The WebView is held in a static field shared by all instances, so broadcastEvent needs a
 * constructor to have run first and uses whichever WebView was passed last.
 */
package com.lanbemex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
    /**
     * Overwritten by every constructor and read by the static broadcastEvent.
     */
    static public WebView webView;
    public Context context;
    public Activity activityObj;

    public WebAppInterface(Activity act, WebView webView) {
        WebAppInterface.webView = webView;
        this.context = webView.getContext();
        this.activityObj = act;
    }

    /**
     * Exposed to page JavaScript. WebView calls it on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            // Text that is not JSON throws JSONException, which is caught below and dropped. A
            // missing type gives "", which falls to the default branch.
            JSONObject jsonMessage = new JSONObject(message);
            String type = jsonMessage.optString("type");
            JSONObject data = jsonMessage.optJSONObject("data");

            switch (type) {
                case "WEB_READY":

                    // The token is null if it was never stored, and escapeJs then sends the text
                    // null in quotes.
                    String appToken = activityObj.getApplicationContext().getSharedPreferences("com.google.firebase.encoders.json",
                            Context.MODE_PRIVATE).getString("deviceToken", null);
                    broadcastEvent(String.valueOf(NativeBridge.NativeBridgeEvents.SET_DEVICE_TOKEN), appToken);
                    break;

                case "OPEN_URL_WITH_CUSTOM_TABS":
                case "OPEN_MM_VENDOR_URL":
                    // The has check lets getString run without throwing for a missing key. Other
                    // types ignore data.
                    if (data != null && data.has("url")) {
                        String url = data.getString("url");
                        openCustomTabs(url);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
        }
    }

    public final void openCustomTabs(String url) {
        // Null or empty URLs are ignored, and no intent is launched.
        if (url != null && !url.isEmpty()) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        }
    }

    static public void broadcastEvent(String eventName, String args) {
        final String script = "javascript:window.cstmNativeBridge.broadcastEvent('" + escapeJs(eventName) + "','" + escapeJs(args) + "')";
        // Posted to the WebView's thread because evaluateJavascript must run there, while callers
        // such as postMessage run on a bridge thread.
        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.evaluateJavascript(script, null);
            }
        });
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are replaced first so the backslashes added for quotes and line breaks are
        // not doubled. For example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


}
