package ai.tech5.sdk.abis.T5AirSnap.NIST;

import ai.tech5.sdk.abis.T5AirSnap.RawImageCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native T5NistLibrary under Robolectric: the version and raw-to-PNG conversion.
 * It has no NIST file reader/writer (those calls fail with -1); the app never saves or reads NIST
 * files. Its WSQ natives are not stood in for (convertRaw2Wsq gives null): the app asks T5AirSnap for
 * WSQ images, whose stand-in answers them as PNG, never T5Nist.
 */
@Implements(value = T5Nist.class, isInAndroidSdk = false)
public class ShadowT5Nist {
    @Implementation
    protected String getVersion() {
        return "T5NistLibrary stand-in 1.0";
    }

    @Implementation
    protected static byte[] convertRaw2Png(byte[] frameData, int width, int height, byte bitEncodingType) {
        return RawImageCodec.toPng(frameData, width, height);
    }

    @Implementation
    protected int readNistFile(String filePath, T5NistType nist) {
        return -1;
    }

    @Implementation
    protected int saveToNistFile(String filePath, T5NistType nist) {
        return -1;
    }
}
