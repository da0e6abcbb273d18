package Tech5.OmniMatch.JNI.Matchers;

/**
 * Out-parameter filled by native IsRecordExist.
 */
public class RecordExists {
    private boolean recordExists;

    public boolean isRecordExists() {
        return recordExists;
    }

    public void setRecordExists(boolean recordExists) {
        this.recordExists = recordExists;
    }
}
