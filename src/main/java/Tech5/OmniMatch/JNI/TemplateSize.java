package Tech5.OmniMatch.JNI;

/**
 * Out-parameter filled by native GetMaxTemplateSize.
 */
public class TemplateSize {
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
