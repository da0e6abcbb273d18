package Tech5.OmniMatch.JNI;

/**
 * Values shared by the JNI wrappers.
 */
public class Constants {
    /** The native engine library every wrapper loads. */
    public static final String JNI_LIB = "OmniMatchJNI";
}
