package Tech5.OmniMatch.JNI.Matchers;

/**
 * Out-parameter filled by the native gallery size calls.
 */
public class GallerySize {
    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
