/*
 * Sends a JSON string as an HTTP POST and returns the reply body as a single string.
 * sendPostRequest has getHttpURLConnection open the connection, set the headers and write the
 * body. It then reads the status code, reads the matching stream and disconnects. Any exception
 * becomes an empty-string result.
 */
package ai.tech5.license;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    public static String sendPostRequest(String urlString, String jsonInputString) {
        Log.e("TAG","sending post request : " + jsonInputString +" to url "+urlString);

        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = getHttpURLConnection(urlString, jsonInputString);

            int responseCode = connection.getResponseCode();

            // At status 400 or above the error stream is read instead. If it is null, the reader
            // constructor throws and the catch returns "".
            try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream(),
                            StandardCharsets.UTF_8))) {
                String responseLine;
                while ((responseLine = bufferedReader.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so "{", "  \"a\": 1", "}"
                    // comes back as {"a": 1}.
                    response.append(responseLine.trim());
                }
            }

            // An error reply is only logged; its body is still returned, not "".
            if (responseCode >= 400) {
                Log.e("TAG","HTTP Error: " + responseCode + " - " + response);
            }

            Log.d("TAG","post response : " + response);

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("TAG", "Failure in license request");
            return "";
        }finally {
            // Runs on both paths, after the reader has been closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * The headers and setDoOutput must be set before getOutputStream, because that call connects.
     * Closing the stream ends the body, and the caller must disconnect.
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

}
