/*
 * Converts between strings and UTF-8 bytes; toUtf8Bytes returns null for null input.
 */
package dalvitra;

import java.nio.charset.Charset;

public abstract class Utf8Codec {
    public static byte[] toUtf8Bytes(String str) {
        Charset charset = Charset.forName("UTF-8");
        if (str == null) {
            return null;
        }
        return str.getBytes(charset);
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
