/*
 * Maps operators to the web addresses the app loads. Each operator has a pair of getters, one
 * returning a staging host and one a production host, and every getter returns a fixed literal
 * with no shared state or call order. getProdURL does not use those per-operator hosts at all. It
 * builds a single redirect address from the application id, so an id in the form com.<key>.android
 * becomes the key that selects the operator. It needs no other call first.
 */
package com.lanbemex.strings;

/**
 * Abstract with only static methods, so it is only used through its getters and is never
 * instantiated.
 */
public abstract class SourceURLs {
    /**
     * Each Stage/Prod pair below follows the same shape: a stagehost subdomain for staging and a
     * www host for production, each ending in a slash.
     */
    public static String getJojoStageURL() {
        return "https://operator-a-stage.stagehost.example/";
    }
    public static String getJojoProdURL() {
        return "https://www.operator-a.example/";
    }

    public static String getMavibetStageURL() {
        return "https://operator-b-stage.stagehost.example/";
    }
    public static String getMavibetProdURL() {
        return "https://www.operator-b.example/";
    }

    public static String getLunabetStageURL() {
        return "https://operator-c-stage.stagehost.example/";
    }
    public static String getLunabetProdURL() {
        return "https://www.operator-c.example/";
    }

    public static String getMatbetStageURL() {
        return "https://operator-d-stage.stagehost.example/";
    }
    public static String getMatbetProdURL() {
        return "https://www.operator-d.example/";
    }

    public static String getKavbetStageURL() {
        return "https://operator-e-stage.stagehost.example/";
    }
    public static String getKavbetProdURL() {
        return "https://www.operator-e.example/";
    }

    public static String getElitcasinoStageURL() {
        return "https://operator-f-stage.stagehost.example/";
    }
    public static String getElitcasinoProdURL() {
        return "https://www.operator-f.example/";
    }

    public static String getNakitbahisStageURL() {
        return "https://operator-g-stage.stagehost.example/";
    }
    public static String getNakitbahisProdURL() {
        return "https://www.operator-g.example/";
    }

    public static String getHoliganbetStageURL() {
        return "https://operator-h-stage.stagehost.example/";
    }
    public static String getHoliganbetProdURL() {
        return "https://www.operator-h.example/";
    }

    public static String getPusulabetStageURL() {
        return "https://operator-i-stage.stagehost.example/";
    }
    public static String getPusulabetProdURL() {
        return "https://www.operator-i.example/";
    }

    public static String getHizlicasinoStageURL() {
        return "https://operator-j-stage.stagehost.example/";
    }
    public static String getHizlicasinoProdURL() {
        return "https://www.operator-j.example/";
    }

    public static String getCoinbarStageURL() {
        return "https://operator-k-stage.stagehost.example/";
    }
    /**
     * Prod getters from here down keep a blank line before the return, which changes nothing.
     */
    public static String getCoinbarProdURL() {

        return "https://www.operator-k.example/";
    }

    public static String getEgebetStageURL() {
        return "https://operator-l-stage.stagehost.example/";
    }
    public static String getEgebetProdURL() {

        return "https://www.operator-l.example/";
    }

    public static String getZirvebetStageURL() {
        return "https://operator-m-stage.stagehost.example/";
    }
    public static String getZirvebetProdURL() {

        return "https://www.operator-m.example/";
    }

    public static String getTurboslotStageURL() {
        return "https://operator-n-stage.stagehost.example/";
    }
    public static String getTurboslotProdURL() {

        return "https://www.operator-n.example/";
    }

    public static String getHotslotStageURL() {
        return "https://operator-o-stage.stagehost.example/";
    }
    public static String getHotslotProdURL() {

        return "https://www.operator-o.example/";
    }

    public static String getBetsmoveStageURL() {
        return "https://operator-p-stage.stagehost.example/";
    }
    public static String getBetsmoveProdURL() {

        return "https://www.operator-p.example/";
    }

    public static String getArtemisbetStageURL() {
        return "https://operator-q-stage.stagehost.example/";
    }
    public static String getArtemisbetProdURL() {

        return "https://www.operator-q.example/";
    }

    // Strips the "com." prefix and ".android" suffix from the application id to get the redirect key
    public static String getProdURL(String applicationId) {
        // Worked example: "com.foo.android" has length 15, so substring(4, 15 - 8) is substring(4,
        // 7), which gives "foo".
        String sourceKey = applicationId;
        // Both checks must hold. An id missing either the prefix or the suffix is used whole as
        // the key.
        if(applicationId.startsWith("com.") && applicationId.endsWith(".android")) {
            // An id of exactly "com.android" passes both checks but gives begin 4 and end 3, which
            // throws StringIndexOutOfBoundsException.
            sourceKey = applicationId.substring(4, applicationId.length() - 8);
        }
        // The key is appended without URL encoding, so it is sent exactly as the id holds it.
        return "https://redirect.example/?redirect=" + sourceKey;
    }
}
