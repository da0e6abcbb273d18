/*
 * Sends a single HTTP GET to the given address and returns the response body as one string.
 */
package com.ralvanor.camerakit;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * Returns an empty string on any non-200 status or any exception, so callers cannot tell a
     * failure from an empty body.
     */
    public static String sendHttpRequest(String URL){
        URL url;
        HttpURLConnection urlConnection = null;
        String response = "";
        try {
            url = new URL(URL);
             urlConnection = (HttpURLConnection) url.openConnection();
            int responseCode = urlConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined without separators, so a body of ab and cd on two lines
                    // becomes abcd.
                    response += line;
                }
                in.close();
            }
        }catch (Exception e){
            Log.e("TAG", "Failure in license request");
        }finally {
            // Runs on both paths, so the connection is released even after a failure.
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return response;
    }
}
