/*
 * Checks OperatorSpecifics: the source and production URLs, redirect following against a local
 * OperatorServer, and the update prompt texts.
 */
package com.lanbemex.services;

import static org.junit.Assert.assertEquals;

import com.lanbemex.stubs.OperatorServer;
import com.lanbemex.strings.OperatorStrings;
import com.lanbemex.strings.SourceURLs;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperatorSpecificsTest {
    private final OperatorSpecifics operator = new OperatorSpecifics();

    @Test
    public void sourceUrlsFollowBuildTypeAndAppId() {
        // Under this build the source URL is operator-a's root.
        assertEquals("https://www.operator-a.example/", operator.getSourceUrl());
        // Examples of the redirect parameter: "com.foo.bar.android" gives "foo.bar", while
        // "com.foo" and "foo.android" stay as they are.
        assertEquals("https://redirect.example/?redirect=foo.bar", SourceURLs.getProdURL("com.foo.bar.android"));
        assertEquals("https://redirect.example/?redirect=com.foo", SourceURLs.getProdURL("com.foo"));
        assertEquals("https://redirect.example/?redirect=foo.android", SourceURLs.getProdURL("foo.android"));
        // The redirect lookup can't reach the operator's host here, so the source URL itself is used.
        assertEquals("https://www.operator-a.example/apijson/tr/extra-resources?env=prod", operator.getApiJSONUrl());
    }

    @Test
    public void redirectLookupGivesTheLocationOfARedirectOnly() throws Exception {
        OperatorServer server = new OperatorServer();
        server.redirects.put("old.example", "https://www.new.example/");
        // Each of 301, 302, 307 and 308 is followed to its Location.
        for (int status : new int[] {301, 302, 307, 308}) {
            server.redirectStatus = status;
            assertEquals("https://www.new.example/", operator.extractURL(server.url("old.example")));
        }
        // A relative Location is taken against the input; a redirect without one gives the input.
        server.redirects.put("moved.example", "/www.new.example/");
        server.redirects.put("bare.example", null);
        assertEquals(server.url("www.new.example"), operator.followRedirect(server.url("moved.example")));
        assertEquals(server.url("bare.example"), operator.followRedirect(server.url("bare.example")));
        // 303 is not followed, so the input comes back.
        server.redirectStatus = 303;
        assertEquals(server.url("old.example"), operator.followRedirect(server.url("old.example")));
        // A 200 answer returns the input.
        assertEquals(server.url("plain.example"), operator.followRedirect(server.url("plain.example")));
        server.stop();
        // After the server stops, the failed connection returns the input.
        assertEquals(server.url("old.example"), operator.followRedirect(server.url("old.example")));
    }

    @Test
    public void updatePromptTexts() {
        // The prompt texts sit under the keys "title", "message", "accept" and "cancel".
        HashMap strings = operator.getAppUpdateNotificationStrings();
        assertEquals(OperatorStrings.getAppUpdateTitle(), strings.get("title"));
        assertEquals(OperatorStrings.getAppUpdateMessage(), strings.get("message"));
        assertEquals(OperatorStrings.getAppUpdateAcceptBttn(), strings.get("accept"));
        assertEquals(OperatorStrings.getAppUpdateCancelBttn(), strings.get("cancel"));
    }
}
