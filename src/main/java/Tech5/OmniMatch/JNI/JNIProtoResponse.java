package Tech5.OmniMatch.JNI;

/**
 * Out-parameter that native code fills with the serialized protobuf response.
 */
public class JNIProtoResponse {
    private byte[] response;

    public byte[] getResponse() {
        return response;
    }

    public void setResponse(byte[] response) {
        this.response = response;
    }
}
