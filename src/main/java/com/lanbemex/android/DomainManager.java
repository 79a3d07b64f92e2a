/*
 * Fetches a list of fallback hosts from a server, keeps it and a last-working URL in private
 * shared preferences, and checks single hosts for reachability. Network calls go through one
 * lazily created Volley queue shared by the whole process. They return at once and report later
 * through DataHandler, whose onSuccess gets a List<String> from fetchBackupDomains or a Boolean
 * from probeDomain. fetchBackupDomains saves the list before reporting success, so getSavedDomains
 * called from onSuccess already sees it.
 */
package com.lanbemex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanbemex.helpers.DataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DomainManager {
    /**
     * Process-wide queue, null until the first getQueue call; it is public, so code elsewhere can
     * read or replace it.
     */
    public static RequestQueue requestQueue;

    /**
     * Synchronized so concurrent first calls create only one queue; the application context keeps
     * the queue from holding onto whichever activity called first.
     */
    public static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(
                    context.getApplicationContext()
            );
        }
        return requestQueue;
    }

    public static void fetchBackupDomains(
            Context context,
            String startingDomain,
            DataHandler handler
    ) {
        //trim any trailing slash
        String baseUrl = startingDomain.endsWith("/")
                ? startingDomain.substring(0, startingDomain.length() - 1)
                : startingDomain;

                String endpoint = baseUrl + "/pwa/backup-domains";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                endpoint,
                null,
                response -> {
                    List<String> domains = new ArrayList<>();
                    try {
                        // A missing "domains" key or a value that is not an array throws
                        // JSONException, so the handler gets onFailure and the stored list is left
                        // as it was.
                        JSONArray arr = response.getJSONArray("domains");
                        for (int i = 0; i < arr.length(); i++) {
                            domains.add(arr.getString(i));
                        }
                    } catch (JSONException e) {
                        Log.e("DomainManager", "fetchBackupDomains -> JSON parse error", e);
                        handler.onFailure(e, "Error parsing 'domains' from response");
                        return;
                    }

                    // An empty array is also treated as a failure, so a previously saved list is
                    // not overwritten with nothing.
                    if (domains.isEmpty()) {
                        Log.w("DomainManager", "fetchBackupDomains -> domains list is empty");
                        handler.onFailure(null, "Backup domains list is empty");
                        return;
                    }

                    //persist the received domains
                    saveDomains(context, domains);
                    //success callback
                    handler.onSuccess(domains);
                },
                error -> {
                    Log.e("DomainManager", "fetchBackupDomains -> request failed: " + error.toString());
                    handler.onFailure(error, "Failed to fetch backup domains");
                }
        );

        // Enqueueing returns immediately; Volley delivers either callback later, on the main
        // thread by default.
        getQueue(context).add(request);
    }

    /**
     * Replaces the whole stored list with a JSON array string; apply writes to disk in the
     * background, but later reads in this process see the new value at once.
     */
    public static void saveDomains(Context ctx, List<String> domains) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("com.jojobet.android", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("backup_domains", new JSONArray(domains).toString())
                .apply();
    }

    /**
     * Reads back what saveDomains stored: nothing saved gives "[]" and an empty list, and a
     * corrupt value is logged while any entries parsed before the error are still returned.
     */
    public static List<String> getSavedDomains(Context ctx) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("com.jojobet.android", Context.MODE_PRIVATE);
        String raw = prefs.getString("backup_domains", "[]");
        List<String> domains = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(raw);
            for (int i = 0; i < arr.length(); i++) {
                domains.add(arr.getString(i));
            }
        } catch (JSONException e) {
            Log.e("DomainManager", "===getSavedDomains -> error parsing saved domains", e);
        }
        return domains;
    }

    public static void saveLastWorkingDomain(Context ctx, String fullUrl) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("com.jojobet.android", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("last_working_domain", fullUrl)
                .apply();
    }

    public static String getLastWorkingDomain(Context ctx) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("com.jojobet.android", Context.MODE_PRIVATE);
        return prefs.getString("last_working_domain", null);
    }

    public static void probeDomain(Context ctx, String host, DataHandler handler) {
        String cleanHost = host.replaceFirst("^https?://", "").replaceFirst("^www\\.", "");
        String probeUrl = "https://www." + cleanHost + "/pwa/probe";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                probeUrl,
                null,
                response -> {
                    // A missing or non-boolean "active" field reads as false, so onSuccess(false)
                    // means the host answered but is not active; onFailure covers network errors,
                    // HTTP errors and non-JSON responses.
                    boolean active = response.optBoolean("active", false);
                    handler.onSuccess(active);
                },
                error -> {
                    Log.e("DomainManager", "probeDomain -> failed for " + probeUrl + ": " + error.toString());
                    handler.onFailure(error, "Probe failed for " + host);
                }
        );

        getQueue(ctx).add(request);
    }


}
