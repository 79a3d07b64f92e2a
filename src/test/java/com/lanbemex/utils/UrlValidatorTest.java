/*
 * Shows which links go to other apps, which URLs pass the format check and which schemes are
 * accepted.
 */
package com.lanbemex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlValidatorTest {

    @Test
    public void socialLinksMatchWhole() {
        assertTrue(UrlValidator.checkSocialUrlValidity("https://www.facebook.com/operator"));
        assertTrue(UrlValidator.checkSocialUrlValidity("tg://resolve?domain=operator"));
        assertTrue(UrlValidator.checkSocialUrlValidity("help@operator.example"));
        assertTrue(UrlValidator.checkSocialUrlValidity("tel:+905550000000"));
        // A tel: link inside a query does not count, because the whole string must match.
        assertFalse(UrlValidator.checkSocialUrlValidity("https://www.operator.example/?next=tel:1"));
    }

    @Test
    public void formatRejectsInvalidAndJavascript() {
        assertTrue(UrlValidator.checkUrlFormatValidity("https://www.operator.example/"));
        assertFalse(UrlValidator.checkUrlFormatValidity("not a url"));
        // "javascript:" anywhere in the URL, even in a query, fails the check.
        assertFalse(UrlValidator.checkUrlFormatValidity("https://www.operator.example/?q=javascript:alert(1)"));
    }

    @Test
    public void schemeMustBeHttp() {
        assertTrue(UrlValidator.checkSchemeValidity(Uri.parse("https://www.operator.example/")));
        // Schemes other than http(s) are rejected, and so is a relative path with no scheme.
        assertFalse(UrlValidator.checkSchemeValidity(Uri.parse("intent://scan")));
        assertFalse(UrlValidator.checkSchemeValidity(Uri.parse("/relative/path")));
    }
}
