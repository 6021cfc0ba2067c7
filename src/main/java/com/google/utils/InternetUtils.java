/*
 * Fetches a URL with a plain HTTP GET, using 10-second connect and read timeouts, and decodes the
 * whole body as UTF-8.
 */
package com.google.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetUtils {

    /**
     * HTTP GET; the body as a String, or "" when the request fails.
     */
    public String getString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int byteCount;
            // Each read takes at most 1024 bytes, so a 2500-byte body needs at least three reads;
            // -1 marks the end.
            while ((byteCount = is.read(buffer)) != -1) {
                out.write(buffer, 0, byteCount);
            }
            is.close();
            connection.disconnect();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, error statuses included, gives the empty string, the same as an empty
            // body.
            return "";
        }
    }
}
