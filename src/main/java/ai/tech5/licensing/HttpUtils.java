/*
 * Delivers a JSON payload by HTTP POST and hands back the response text. getHttpURLConnection
 * prepares the request and sends the body. sendPostRequest then takes the status, reads either the
 * success or the error stream into one string, and always releases the connection. Exceptions are
 * caught and turned into "".
 */
package ai.tech5.licensing;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * The setRequestMethod, header and setDoOutput calls must come before getOutputStream, which
     * opens the connection. The try block closes the stream once the UTF-8 bytes are written. The
     * connection is returned still open.
     */
    private static HttpURLConnection getHttpURLConnection(String urlString, String jsonInputString) throws IOException {
        HttpURLConnection connection;
        URL url = new URL(urlString);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "Java HTTP Client");
        connection.setDoOutput(true);
        try (DataOutputStream os = new DataOutputStream(connection.getOutputStream())) {
            byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }
        return connection;
    }

    public static String sendPostRequest(String urlString, String jsonInputString) {
        Log.e("TAG","sending post request : " + jsonInputString +" to url "+urlString);

        StringBuilder response = new StringBuilder();

        HttpURLConnection connection = null;
        try {
            connection = getHttpURLConnection(urlString, jsonInputString);
            // This call reads the status once the body has been sent. A code of 400 or higher
            // picks the error stream below.
            int responseCode = connection.getResponseCode();

            // A null error stream makes the InputStreamReader constructor throw, so the method
            // returns "".
            try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream(),
                            StandardCharsets.UTF_8))) {

                String responseLine;
                while ((responseLine = bufferedReader.readLine()) != null) {
                    // Each line loses its surrounding whitespace and the line breaks are dropped,
                    // so a body of "ok " and " done" becomes "okdone".
                    response.append(responseLine.trim());
                }
            }

            // Print HTTP error if occurred
            if (responseCode >= 400) {
                Log.e("TAG","HTTP Error: " + responseCode + " - " + response);
            }

            // Also reached for error statuses, whose body is returned.
            Log.d("TAG","post response : " + response);

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("TAG", "Failure in license request");
            return "";
        }finally {
            // Frees the connection on success and on a caught exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response.toString();
    }

}
