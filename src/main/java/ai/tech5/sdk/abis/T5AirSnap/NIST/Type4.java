package ai.tech5.sdk.abis.T5AirSnap.NIST;

/**
 * Type 4 (grayscale fingerprint image) record; the image bytes are compressed as GrayScaleCompressionAlgorithm says.
 */
public class Type4 {
    public String LogicalRecordLength;
    public String ImageDesignationCharacter;
    public String ImpressionType;
    public String FingerPosition;
    public String ImageScanningResolution;
    public String HorizontalLineLength;
    public String VerticalLineLength;
    public String GrayScaleCompressionAlgorithm;
    public byte[] TheImage;

    public Type4(int imageSize) {
        TheImage = new byte[imageSize];
    }
}
