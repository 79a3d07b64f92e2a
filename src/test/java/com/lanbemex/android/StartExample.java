package com.lanbemex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanbemex.stubs.OperatorServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here, against the operator stand-in in stubs/: the
 * README's start command runs this class alone. It prints the page the app loaded or the screen it
 * opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        OperatorServer server = operator();
        DomainManager.requestQueue = server.queue(RuntimeEnvironment.getApplication());
        System.out.println("The app shows: " + launch());
        server.stop();
    }

    /** The start host inactive, the first backup host inactive and the second one active. */
    static OperatorServer operator() throws Exception {
        OperatorServer server = new OperatorServer();
        server.active.put("operator-a.example", false);
        server.active.put("backup-1.example", false);
        server.active.put("backup-2.example", true);
        server.domains = Arrays.asList("backup-1.example", "backup-2.example");
        return server;
    }

    /**
     * Starts MainActivity as the launcher does and runs the main looper until the WebView loads a
     * page or another screen opens; returns that page's URL or that screen's class name.
     */
    static String launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] shown = new String[1];
        runMainLooperUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                shown[0] = next.getComponent().getClassName();
            } else if (activity.webView != null) {
                shown[0] = shadowOf(activity.webView).getLastLoadedUrl();
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Volley answers on the main looper, so a caller runs it until done holds, for 20 s at most. */
    static void runMainLooperUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
