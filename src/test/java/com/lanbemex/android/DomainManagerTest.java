/*
 * Runs DomainManager against a local OperatorServer. setUp points the static
 * DomainManager.requestQueue at that server, so each request reaches the loopback. The fetch and
 * probe helpers then run the main looper until the Answer records a callback.
 */
package com.lanbemex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanbemex.helpers.DataHandler;
import com.lanbemex.stubs.OperatorServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {
    private static final String START = "https://www.operator-a.example/";
    private final Context context = RuntimeEnvironment.getApplication();
    private OperatorServer server;

    /** What a request handed its DataHandler: the result, or "failure" with the error. */
    private static class Answer implements DataHandler {
        Object result;
        Exception error;
        boolean done;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(Exception error, String errorType) {
            this.result = "failure";
            this.error = error;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new OperatorServer();
        // The field is static, so each test replaces it here before sending any request.
        DomainManager.requestQueue = server.queue(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Answer fetch() {
        Answer answer = new Answer();
        DomainManager.fetchBackupDomains(context, START, answer);
        // Returns once a callback arrives, or at the looper deadline with done still false.
        StartExample.runMainLooperUntil(() -> answer.done);
        return answer;
    }

    private Answer probe(String host) {
        Answer answer = new Answer();
        DomainManager.probeDomain(context, host, answer);
        StartExample.runMainLooperUntil(() -> answer.done);
        return answer;
    }

    @Test
    public void backupListIsSavedOnlyWhenTheServerGivesOne() {
        List<String> domains = Arrays.asList("backup-1.example", "backup-2.example");
        server.domains = domains;
        assertEquals(domains, fetch().result);
        assertEquals(domains, DomainManager.getSavedDomains(context));

        // An empty list fails with a null error, while a body without "domains" fails with a
        // JSONException. Neither case replaces the list saved by the first fetch.
        server.domains = Collections.emptyList();
        Answer empty = fetch();
        assertEquals("failure", empty.result);
        assertNull(empty.error);

        server.domains = null;
        Answer noList = fetch();
        assertEquals("failure", noList.result);
        assertEquals(JSONException.class, noList.error.getClass());
        assertEquals(domains, DomainManager.getSavedDomains(context));

        // The last working URL is kept apart from the list and stays null until it is saved.
        assertNull(DomainManager.getLastWorkingDomain(context));
        DomainManager.saveLastWorkingDomain(context, START);
        assertEquals(START, DomainManager.getLastWorkingDomain(context));
    }

    @Test
    public void probeReadsTheActiveFlag() {
        // A host mapped to null answers without "active" and reads as false. A host missing from
        // the map gets a 404, which comes back as a failure.
        server.active.put("live.example", true);
        server.active.put("quiet.example", null);
        // The host may carry a scheme.
        assertEquals(true, probe("https://live.example").result);
        assertEquals(false, probe("quiet.example").result);
        assertEquals("failure", probe("unknown.example").result);
    }
}
