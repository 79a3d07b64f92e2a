package com.lanbemex.stubs;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the operator's server, which can't be had here: a local HTTP server on this
 * machine's loopback that answers the app's requests from the state its caller sets. A request
 * names the host it was meant for as its first path segment, as in
 * http://127.0.0.1:PORT/www.HOST/pwa/probe; hosts are kept without "www.".
 */
public class OperatorServer {
    /** Probe answers by host: true or false; null answers without "active"; a host not here answers 404. */
    public final Map<String, Boolean> active = new HashMap<>();
    /** The backup-domain list; null answers a body without "domains". */
    public List<String> domains = new ArrayList<>();
    /** Redirect targets by host, answered with redirectStatus (a null target without Location); any other host answers 200. */
    public final Map<String, String> redirects = new HashMap<>();
    public int redirectStatus = 302;

    private final HttpServer server;
    private final String base;

    public OperatorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** This server's own URL for a host, as OperatorSpecifics.followRedirect is given it. */
    public String url(String host) {
        return base + host + "/";
    }

    /** A Volley queue that sends each http(s)://HOST/PATH request here, for DomainManager.requestQueue. */
    public RequestQueue queue(Context context) {
        return Volley.newRequestQueue(context, new HurlStack(original -> original.replaceFirst("^https?://", base)));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/", 3);
        String host = parts[1].replaceFirst("^www\\.", "");
        String path = parts.length > 2 ? parts[2] : "";
        int status = 200;
        JSONObject body = new JSONObject();
        try {
            if (path.equals("pwa/backup-domains")) {
                if (domains != null) {
                    body.put("domains", new JSONArray(domains));
                }
            } else if (path.equals("pwa/probe")) {
                if (!active.containsKey(host)) {
                    status = 404;
                } else if (active.get(host) != null) {
                    body.put("active", active.get(host));
                }
            } else if (redirects.containsKey(host)) {
                status = redirectStatus;
                if (redirects.get(host) != null) {
                    exchange.getResponseHeaders().set("Location", redirects.get(host));
                }
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
