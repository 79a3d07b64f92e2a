/*
 * Covers how MainActivity starts, how its WebView routes links, how the retry screen behaves and
 * how the "Android" bridge answers the page. Start outcomes come from StartExample.launch against
 * the server set up in setUp, where the start host and backup-1 are inactive and backup-2 is
 * active.
 */
package com.lanbemex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanbemex.stubs.OperatorServer;
import com.lanbemex.strings.OperatorStrings;
import com.lanbemex.utils.WebAppInterface;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ConnectivityManager connectivity;
    private OperatorServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        connectivity = app.getSystemService(ConnectivityManager.class);
        // The domain search that each start runs ends at a loaded page, so it starts no screen.
        server = StartExample.operator();
        DomainManager.requestQueue = server.queue(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startLoadsTheFirstActiveDomainAndSavesIt() {
        // Traced: there is no saved URL, and the redirect lookup returns operator-a unchanged.
        // operator-a and backup-1 answer false and backup-2 answers true, so backup-2 is loaded
        // and saved along with the fetched list.
        assertEquals("https://www.backup-2.example/", StartExample.launch());
        assertEquals("https://www.backup-2.example/", DomainManager.getLastWorkingDomain(app));
        assertEquals(Arrays.asList("backup-1.example", "backup-2.example"), DomainManager.getSavedDomains(app));
    }

    @Test
    public void startUsesTheSavedListAndTheLastWorkingDomain() {
        server.active.put("saved.example", true);
        DomainManager.saveLastWorkingDomain(app, "https://www.saved.example/");
        // The saved URL is probed first and is active, so it loads without trying any backup host.
        assertEquals("https://www.saved.example/", StartExample.launch());

        // The list can't be fetched now, so the one saved above is probed.
        server.active.put("saved.example", false);
        server.domains = null;
        // Traced: saved.example is now false, so the list saved by the first launch is tried.
        // backup-1 is false and backup-2 is true.
        assertEquals("https://www.backup-2.example/", StartExample.launch());
    }

    @Test
    public void startWithNoDomainAnsweringOpensNoDomainScreen() {
        // The real queue: none of the operator's hosts answers on this machine.
        DomainManager.requestQueue = null;
        // Every probe fails, so the index passes the end of the list.
        assertEquals(NoDomainAvailableActivity.class.getName(), StartExample.launch());
    }

    @Test
    public void retryScreenLeavesOnlyOnceOnline() {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes isOnline false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(no_internet_connection.class.getName(), StartExample.launch());

        no_internet_connection retry = Robolectric.buildActivity(no_internet_connection.class).setup().get();
        Button refresh = retry.findViewById(R.id.BtnRefresh);
        // While still offline, a click neither finishes the screen nor starts another.
        refresh.performClick();
        assertFalse(retry.isFinishing());
        assertNull(shadowOf(retry).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, a click finishes the retry screen and starts MainActivity.
        refresh.performClick();
        assertTrue(retry.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksGoToTheirPlace() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // False lets the WebView load the link itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://www.operator-a.example/promo"));
        // A javascript: URL fails the format check and is not a social link, so it is blocked and
        // nothing starts.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "javascript:alert(1)"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // mailto: counts as a social link and is sent out as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:help@operator-a.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@operator-a.example", mail.getDataString());

        // With this set, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The tel: link therefore reaches the alert.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+905550000000"));
        assertEquals(OperatorStrings.getAppErrorTitle(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pageBridgeAnswersThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebAppInterface bridge = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");

        // Malformed JSON, and OPEN_URL_WITH_CUSTOM_TABS without a url, both start nothing.
        bridge.postMessage("not json");
        bridge.postMessage("{\"type\":\"OPEN_URL_WITH_CUSTOM_TABS\",\"data\":{}}");
        assertNull(shadowOf(activity).getNextStartedActivity());

        bridge.postMessage("{\"type\":\"OPEN_URL_WITH_CUSTOM_TABS\",\"data\":{\"url\":\"https://vendor.example/a\"}}");
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://vendor.example/a", tab.getDataString());

        // Stores the token that WEB_READY sends. The apostrophe shows that it is escaped inside
        // the single-quoted JavaScript string.
        app.getSharedPreferences("com.google.firebase.encoders.json", Context.MODE_PRIVATE)
                .edit().putString("deviceToken", "tok'en").commit();
        bridge.postMessage("{\"type\":\"WEB_READY\"}");
        // Idling runs the posted evaluation before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.cstmNativeBridge.broadcastEvent('SET_DEVICE_TOKEN','tok\\'en')",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
