package ai.tech5.sdk.abis.T5AirSnap.NIST;

import java.util.Map;
import java.util.TreeMap;

/**
 * Type 10 (facial image) record; fields holds the other numbered text fields.
 */
public class Type10 {
    public String LogicalRecordLength;
    public String ImageDesignationCharacter;
    public String ImageType;
    public String SourceAgency_ORI;
    public String PhotoDate;
    public String HorizontalLineLength;
    public String VerticalLineLength;
    public String ScaleUnits;
    public String HorizontalPixelScale;
    public String VerticalPixelScale;
    public String CompressionAlgorithm;
    public String Colorspace;
    public byte[] bodyPartImage;
    public Map<Integer, String> fields = new TreeMap<>();

    public Type10(int imageSize) {
        bodyPartImage = new byte[imageSize];
    }
}
