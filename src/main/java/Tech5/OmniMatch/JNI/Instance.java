package Tech5.OmniMatch.JNI;

/**
 * Handle of a native instance. Native code sets the value when it creates the instance; -1 means
 * not initialized.
 */
public class Instance {
    private long value = -1;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
