/*
 * Sends a single form-encoded POST through HttpURLConnection and returns the reply as one string.
 * Callers get either the server's text or an exception's toString, and can only tell the two apart
 * by their content.
 */
package com.garronex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParse {

    // Posts the map form-encoded; answers the body of the reply, or the failure's text.
    public String postRequest(HashMap<String, String> Data, String HttpUrlHolder) {
        try {
            // Pairs are joined with '&' in the HashMap's iteration order, which is unspecified; an
            // empty map posts an empty body.
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : Data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty one, so a key a mapped to null is posted as a=.
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrlHolder).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws IOException for a status of 400 or above, so an error reply
            // comes back as the exception's text, not its body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a reply of two lines, a and b, comes back as
                // ab.
                body.append(line);
            }
            return body.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }
}
