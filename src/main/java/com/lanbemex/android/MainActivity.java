/*
 * Opens the no-connection screen when the device is offline, and otherwise sets up the WebView and
 * searches for a domain to show. A background thread picks the start URL, which is the saved last
 * working URL or else the redirect lookup on the source URL. findWorkingDomain gets the backup
 * host list, or the saved list when the fetch fails. probe then tries the start host and each
 * backup host through chained DomainManager callbacks. The first active host is saved and loaded,
 * and the no-domain screen opens when none answers as active.
 */
package com.lanbemex.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbemex.helpers.DataHandler;
import com.lanbemex.helpers.NetworkStatus;
import com.lanbemex.services.OperatorSpecifics;
import com.lanbemex.utils.UrlValidator;
import com.lanbemex.utils.WebAppInterface;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher: finds a working domain and shows it in the WebView, whose page reaches the app
 * through the "Android" JavaScript interface.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Stays null when onCreate takes the offline branch.
     */
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish stops the layout setup and the domain search from running while
        // offline.
        if (!NetworkStatus.getInstance(this).isOnline()) {
            startActivity(new Intent(this, no_internet_connection.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this, webView), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (UrlValidator.checkSocialUrlValidity(url)) {
                    openInOtherApp(url);
                    return true;
                }
                // A valid http(s) link stays in the WebView; any other link is not loaded.
                return !(UrlValidator.checkUrlFormatValidity(url) && UrlValidator.checkSchemeValidity(Uri.parse(url)));
            }
        });

        // extractURL does network I/O, so the start URL is found off the UI thread.
        new Thread(() -> {
            // Null until saveLastWorkingDomain has stored a URL; once one is stored, it is used
            // instead of the redirect lookup.
            String lastWorkingDomain = DomainManager.getLastWorkingDomain(this);
            OperatorSpecifics operatorSpecifics = new OperatorSpecifics();
            String startUrl = lastWorkingDomain != null
                    ? lastWorkingDomain
                    : operatorSpecifics.extractURL(operatorSpecifics.getSourceUrl());
            // The callbacks that follow call webView.loadUrl and start activities, so the search
            // continues on the UI thread.
            runOnUiThread(() -> findWorkingDomain(startUrl));
        }).start();
    }

    private void openInOtherApp(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app takes the link. The texts come from the "title",
            // "message" and "button" keys.
            HashMap strings = new OperatorSpecifics().getAppErrorStrings();
            new AlertDialog.Builder(this)
                    .setTitle((String) strings.get("title"))
                    .setMessage((String) strings.get("message"))
                    .setPositiveButton((String) strings.get("button"), (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private void findWorkingDomain(String startUrl) {
        DomainManager.fetchBackupDomains(this, startUrl, new DataHandler() {
            @Override
            public void onSuccess(Object result) {
                // Index -1 makes probe try the start URL's host before any backup host.
                probe(startUrl, (List<String>) result, -1);
            }

            @Override
            public void onFailure(Exception error, String errorType) {
                // A failed fetch falls back to the list saved by an earlier successful fetch, and
                // an empty list also counts as failed.
                probe(startUrl, DomainManager.getSavedDomains(MainActivity.this), -1);
            }
        });
    }

    /**
     * Probes the start URL's host (index -1), then each backup host in turn; the first active one
     * is saved and loaded.
     */
    private void probe(String startUrl, List<String> backupHosts, int index) {
        // With two backup hosts the indexes run -1, 0, 1, and index 2 opens the no-domain screen.
        // With an empty list, index 0 already does.
        if (index >= backupHosts.size()) {
            startActivity(new Intent(this, NoDomainAvailableActivity.class));
            finish();
            return;
        }
        String host = index < 0 ? Uri.parse(startUrl).getHost() : backupHosts.get(index);
        String url = index < 0 ? startUrl : "https://www." + host.replaceFirst("^www\\.", "") + "/";
        DomainManager.probeDomain(this, host, new DataHandler() {
            @Override
            public void onSuccess(Object result) {
                if ((Boolean) result) {
                    // Saving before loading makes the next start try this URL first.
                    DomainManager.saveLastWorkingDomain(MainActivity.this, url);
                    webView.loadUrl(url);
                } else {
                    // An inactive answer and a failed request both move on to the next index.
                    probe(startUrl, backupHosts, index + 1);
                }
            }

            @Override
            public void onFailure(Exception error, String errorType) {
                probe(startUrl, backupHosts, index + 1);
            }
        });
    }
}
