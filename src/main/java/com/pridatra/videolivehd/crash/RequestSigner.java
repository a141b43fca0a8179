/*
 * Sends an already built form body as a POST, with 10-second connect and read timeouts, and
 * returns the reply text. Every failure, including a non-200 code, becomes "-1".
 */
package com.pridatra.videolivehd.crash;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the signed report as a form.
 */
class RequestSigner {

    /** The server's reply, or "-1" when the post fails. */
    String post(String url, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With output enabled, HttpURLConnection sends the body, and the method becomes POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success; other 2xx codes such as 204 also give "-1".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "-1";
            }
            try (InputStream in = connection.getInputStream()) {
                return NetworkUtil.readAll(in);
            }
        } catch (Exception e) {
            return "-1";
        }
    }
}
