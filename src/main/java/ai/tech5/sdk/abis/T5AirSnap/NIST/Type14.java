package ai.tech5.sdk.abis.T5AirSnap.NIST;

import java.util.Map;
import java.util.TreeMap;

/**
 * Type 14 (variable-resolution fingerprint image) record; fields holds the other numbered text fields.
 */
public class Type14 {
    public String LogicalRecordLength;
    public String ImageDesignationCharacter;
    public String ImpressionType;
    public String SourceAgency_ORI;
    public String TenprintCaptureDate;
    public String CompressionAlgorithm;
    public String HorizontalLineLength;
    public String VerticalLineLength;
    public String ScaleUnits;
    public String HorizontalPixelScale;
    public String VerticalPixelScale;
    public String BitsPerPixel;
    public String FingerPosition;
    public byte[] tenprintImage;
    public Map<Integer, String> fields = new TreeMap<>();

    public Type14(int imageSize) {
        tenprintImage = new byte[imageSize];
    }
}
