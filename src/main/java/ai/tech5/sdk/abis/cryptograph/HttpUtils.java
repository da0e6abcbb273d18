/*
 * Fetches a URL with one GET through HttpURLConnection and returns the response body as a single
 * string with its line breaks dropped. A non-200 reply or any failure gives an empty string.
 */
package ai.tech5.sdk.abis.cryptograph;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * No timeouts are set, so the call blocks as long as the connection does. It must stay off
     * Android's main thread, which forbids network access.
     */
    public static String sendHttpRequest(String request) {
        String res = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(request);
            urlConnection = (HttpURLConnection) url.openConnection();
            int responseCode = urlConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(input));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    sb.append(line);
                    // sb holds one line at a time, so res gains each line in order with no
                    // separator: a body "a\nb" becomes "ab".
                    res += sb.toString();
                    sb.setLength(0);
                }

                input.close();
            }
        } catch (Exception e) {
            // The exception itself is not logged, so callers see only the empty result.
            Log.e("TAG", "Failure in license request");
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return res;
    }
}
