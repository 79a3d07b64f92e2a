/*
 * Decides what kind of address a link is. One check sees whether it matches a known messaging,
 * social, email or phone pattern. One rejects text Android does not treat as a valid URL, or text
 * that contains a javascript: prefix. One checks an already parsed Uri for an http-style scheme.
 * The checks are independent static methods.
 */
package com.lanbemex.utils;

import android.net.Uri;
import android.webkit.URLUtil;

public abstract class UrlValidator {
    // Name and regex pairs for social media, email and phone URLs
    public static final String[][] URL_APP_PATTERNS = {
            {"facebook", "^https?:\\/\\/(www\\.|m\\.)facebook\\.com\\/.*"},
            {"instagram", "^https?:\\/\\/(www\\.|)instagram\\.com\\/.*|instagram:\\/\\/.*"},
            {"twitter", "^https?:\\/\\/(x|twitter)\\.com\\/.*|(x|twitter):\\/\\/.*"},
            {"whatsApp", "^https?:\\/\\/(wa\\.me|api\\.whatsapp\\.com)\\/.*|whatsapp:\\/\\/.*"},
            {"telegram", "^https?:\\/\\/t\\.me\\/.*|tg:\\/\\/.*"},
            {"line", "^https?:\\/\\/line\\.me\\/.*|line:\\/\\/.*"},
            {"weChat", "^https?:\\/\\/(?:weixin\\.qq\\.com|wx\\.qq\\.com|mp\\.weixin\\.qq\\.com|mini\\.program)\\/.*"},
            {"skype", "^https?:\\/\\/join\\.skype\\.com\\/.*|skype:.*"},
            {"email", "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}|mailto:.*"},
            {"phone", "^\\+?(\\d{1,4})?[\\s.-]?(\\d{3})[\\s.-]?(\\d{3})[\\s.-]?(\\d{4})|tel:.*"}
    };

    /**
     * Returns on the first pattern that matches. The name in each pair is not used here. A null
     * address throws NullPointerException.
     */
    public static Boolean checkSocialUrlValidity(String urlAddress) {
        for (String[] pattern : URL_APP_PATTERNS) {
            // String.matches needs the whole string to match, so a bare address such as a plain
            // email or a phone number with separators passes.
            if (urlAddress.matches(pattern[1])) {
                return true;
            }
        }
        return false;
    }

    public static Boolean checkUrlFormatValidity(String urlAddress) {
        // Returns false if URLUtil rejects the text, or if "javascript:" appears anywhere in it,
        // even inside the query of an otherwise valid http address.
        return !URLUtil.isValidUrl(urlAddress) || urlAddress.contains("javascript:") ? false : true;
    }

    public static Boolean checkSchemeValidity(Uri uri) {
        // A null scheme, as in a relative Uri, gives false. Since "https" contains "http", the
        // first test alone admits both, along with any scheme containing that text.
        return uri.getScheme() != null &&
                (uri.getScheme().contains("http") || uri.getScheme().contains("https"));
    }
}
