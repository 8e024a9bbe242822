/*
 * Posts form data over HTTP and returns the reply as text. sendPostRequest opens the connection,
 * writes the body built by getPostDataString, then reads the reply. The call blocks until the
 * reply arrives or a timeout ends it, and every failure ends in an empty string.
 */
package com.cytalio.cacmobileapp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form posts to the app's web endpoints. Call it off the main thread.
 */
public class RequestHandler {

    /**
     * Posts the params URL-encoded and returns the response body, or "" when the request fails or
     * the server does not answer 200 OK.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            // Reading and connecting may each wait up to 15 seconds; when either times out, the
            // exception is caught below and the method returns "".
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body has to be written before getResponseCode, which sends the request and waits
            // for the status.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            // For any status other than 200 the body is not read, so the method returns the empty
            // builder's "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                char[] buffer = new char[4096];
                int read;
                // Reads in chunks of up to 4096 characters until the end of the stream, so replies
                // of any length are read in full.
                while ((read = br.read(buffer)) != -1) {
                    sb.append(buffer, 0, read);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown while building the body, gives "", which is also
            // what an empty 200 reply gives.
            return "";
        } finally {
            // Runs on every path, including the early return, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // HashMap order is not defined, so the parameters may be sent in any order; an empty map
        // sends an empty body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            // Each key and value is encoded on its own, so {name: "A B", id: "7"} becomes
            // "name=A+B&id=7" or "id=7&name=A+B"; a null value throws, and sendPostRequest then
            // returns "".
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
