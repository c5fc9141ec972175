package com.alraro.bengalinews;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP(S) GET for the feed and token requests.
 */
public class WebClient {

    /**
     * Returns the body as UTF-8 text, or null when the server answers other than 200.
     */
    public String doGetReq(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any other code, such as 204 or an unfollowed redirect, gives null, so callers must
            // handle null as well as IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server names.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on the null path too.
            connection.disconnect();
        }
    }
}
