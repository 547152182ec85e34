/*
 * Sends one JSON body by HTTP POST to the ad server and returns the reply's text; IO failures and
 * non-200 answers both end as null, so callers need only a null check.
 */
package com.garmevex.AdsSdk.httpNet;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DSAdsHttpConnection {
    private static final String TAG = "DSAdsHttpConnection";

    /**
     * POSTs the JSON to url/requestType and returns the answer's body, or null when the request
     * fails.
     */
    public static String doPost(String url, String requestType, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "/" + requestType).openConnection();
            // Connecting and each read may each block up to 10 s, so this is a blocking call;
            // Android refuses network calls on the main thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, other 2xx codes included, yields null without the body being
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, requestType + " request failed: " + e);
            return null;
        } finally {
            // Runs on every path, early returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
