/*
 * Supplies per-build settings: dialog strings for app errors and update prompts, and the base URL
 * from which a JSON resource endpoint is built. getSourceUrl picks a base URL from the constant
 * buildType and appId fields. getApiJSONUrl passes that URL through extractURL, which resolves at
 * most one HTTP redirect over a blocking connection, and then appends the API path. Because that
 * connection is synchronous, getApiJSONUrl and extractURL belong on a background thread; on
 * Android's main thread the connect throws, the catch swallows it, and the unresolved input comes
 * back.
 */
package com.lanbemex.services;

import android.util.Log;

import com.lanbemex.strings.OperatorStrings;
import com.lanbemex.strings.SourceURLs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class OperatorSpecifics {

    /**
     * Both fields are constants, so getSourceUrl always takes the release branch and its first
     * app-id case.
     */
    public final String appId = "com.jojobet.android";
    public final String buildType = "release";

    /**
     * Builds a new map on each call with the keys title, message and button; the raw HashMap
     * return type means callers must cast the values to String.
     */
    public HashMap getAppErrorStrings(){

        HashMap<String, String> result = new HashMap<>();
        result.put("title", OperatorStrings.getAppErrorTitle());
        result.put("message", OperatorStrings.getAppErrorMessage());
        result.put("button", OperatorStrings.getAppErrorBttn());
        return result;

    }

    /**
     * Same pattern as getAppErrorStrings, with the keys title, message, accept and cancel.
     */
    public HashMap getAppUpdateNotificationStrings(){

        HashMap<String, String> result = new HashMap<>();
        result.put("title", OperatorStrings.getAppUpdateTitle());
        result.put("message", OperatorStrings.getAppUpdateMessage());
        result.put("accept", OperatorStrings.getAppUpdateAcceptBttn());
        result.put("cancel", OperatorStrings.getAppUpdateCancelBttn());
        return result;

    }

    /**
     * extracts and returns the VALUE of "Location" header field
     * alias the real homepage url from input domain
     * returns input domain in case of any failure
     */
    public String extractURL(final String input){
        // Resolves only one hop, so a chain of redirects yields the second URL in the chain, not
        // the final one.
        return followRedirect(input);
    }

     //follows a single redirect and returns its target url
    public final String followRedirect(String input) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(input);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Automatic following is turned off so the 3xx status and its Location header stay
            // visible; with it on, HttpURLConnection would follow same-protocol redirects itself
            // and report only the final status.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod("GET");
            // Connect and read are each capped at 5000 ms, and a timeout lands in the catch, which
            // returns the input.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            // Only 301, 302, 307 and 308 count as redirects; 303 and every other status return the
            // input untouched.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    responseCode == 307 || responseCode == 308) {

                //return the new location, taken against the input; the input if there is none
                String location = urlConnection.getHeaderField("Location");
                return location == null ? input : new URL(url, location).toString();
            } else {
                //not a redirect, just return the actual url
                return input;
            }

        } catch (Exception e) {
            //return the input url if something goes wrong
            Log.e("URL Redirect Error", String.valueOf(e));
            // Any failure, such as a malformed URL, a timeout or main-thread networking, ends
            // here, so callers cannot tell a failure apart from a response that was not a
            // redirect.
            return input;
        } finally {
            // Runs on every path, including the early returns, to release the connection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }


    public String getApiJSONUrl(){

        return String.format("%sapijson/%s/extra-resources?env=prod", extractURL(getSourceUrl()), "tr");

    }

    /**
     * Selects a base URL by build type, then by app id: release uses the prod getters, while debug
     * and staging share the stage getters.
     */
    public String getSourceUrl() {

        switch (buildType) {

            case "release":
                switch (appId) {
                    case "com.jojobet.android":
                        return SourceURLs.getJojoProdURL();
                    case "com.mavibet.android":
                        return SourceURLs.getMavibetProdURL();
                    case "com.lunabet.android":
                        return SourceURLs.getLunabetProdURL();
                    case "com.matbet.android":
                        return SourceURLs.getMatbetProdURL();
                    case "com.kavbet.android":
                        return SourceURLs.getKavbetProdURL();
                    case "com.elitcasino.android":
                        return SourceURLs.getElitcasinoProdURL();
                    case "com.nakitbahis.android":
                        return SourceURLs.getNakitbahisProdURL();
                    case "com.holiganbet.android":
                        return SourceURLs.getHoliganbetProdURL();
                    case "com.pusulabet.android":
                        return SourceURLs.getPusulabetProdURL();
                    case "com.hizlicasino.android":
                        return SourceURLs.getHizlicasinoProdURL();
                    case "com.coinbar.android":
                        return SourceURLs.getCoinbarProdURL();
                    case "com.egebet.android":
                        return SourceURLs.getEgebetProdURL();
                    case "com.zirvebet.android":
                        return SourceURLs.getZirvebetProdURL();
                    case "com.turboslot.android":
                        return SourceURLs.getTurboslotProdURL();
                    case "com.hotslot.android":
                        return SourceURLs.getHotslotProdURL();
                    case "com.betsmove.android":
                        return SourceURLs.getBetsmoveProdURL();
                    case "com.artemisbet.android":
                        return SourceURLs.getArtemisbetProdURL();
                    default:
                        // An app id without its own case asks SourceURLs for a prod URL by id.
                        return SourceURLs.getProdURL(appId);
                }

            case "debug":
            case "staging":
                switch (appId) {
                    case "com.jojobet.android":
                        return SourceURLs.getJojoStageURL();
                    case "com.mavibet.android":
                        return SourceURLs.getMavibetStageURL();
                    case "com.lunabet.android":
                        return SourceURLs.getLunabetStageURL();
                    case "com.matbet.android":
                        return SourceURLs.getMatbetStageURL();
                    case "com.kavbet.android":
                        return SourceURLs.getKavbetStageURL();
                    case "com.elitcasino.android":
                        return SourceURLs.getElitcasinoStageURL();
                    case "com.nakitbahis.android":
                        return SourceURLs.getNakitbahisStageURL();
                    case "com.holiganbet.android":
                        return SourceURLs.getHoliganbetStageURL();
                    case "com.pusulabet.android":
                        return SourceURLs.getPusulabetStageURL();
                    case "com.hizlicasino.android":
                        return SourceURLs.getHizlicasinoStageURL();
                    case "com.coinbar.android":
                        return SourceURLs.getCoinbarStageURL();
                    case "com.egebet.android":
                        return SourceURLs.getEgebetStageURL();
                    case "com.zirvebet.android":
                        return SourceURLs.getZirvebetStageURL();
                    case "com.turboslot.android":
                        return SourceURLs.getTurboslotStageURL();
                    case "com.hotslot.android":
                        return SourceURLs.getHotslotStageURL();
                    case "com.betsmove.android":
                        return SourceURLs.getBetsmoveStageURL();
                    case "com.artemisbet.android":
                        return SourceURLs.getArtemisbetStageURL();

                    default:
                        // Unlisted app ids on debug or staging builds also fall back to the prod
                        // lookup, not a stage one.
                        return SourceURLs.getProdURL(appId);
                }

            default:
                // Any other build type goes to the same prod lookup.
                return SourceURLs.getProdURL(appId);
        }
    }

}
