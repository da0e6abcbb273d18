/*
 * Performs a GET with HttpURLConnection defaults and returns the response body with its lines
 * joined and no separators, since readLine strips line endings. A non-200 code yields an empty
 * string. A read failure partway through the body returns whatever was read before it. Any other
 * exception, such as a malformed URL or a failed connection, is logged and gives null.
 */
package jalveno

import com.evtavio.ks3common.logging.Logger
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object HttpUtil {
    @JvmStatic
    @Suppress("SwallowedException")
    fun sendHttpRequest(urlString: String): String? {
        val contentBuilder = StringBuilder()
        var result: String?
        try {
            Logger.i("sendHttpRequest: $urlString")
            val url = URL(urlString)
            val urlConnection = url.openConnection() as HttpURLConnection
            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    BufferedInputStream(urlConnection.inputStream).use { stream ->
                        BufferedReader(InputStreamReader(stream)).use { reader ->
                            var line: String?
                            while (reader.readLine().also { line = it } != null) {
                                contentBuilder.append(line)
                            }
                        }
                    }
                } catch (e: IOException) {
                    Logger.e("sendHttpRequest: response ok error $e")
                }
            }
            result = contentBuilder.toString()
        } catch (e: java.lang.Exception) {
            Logger.e("sendHttpRequest: error $e")
            result = null
        }
        return result
    }
}
