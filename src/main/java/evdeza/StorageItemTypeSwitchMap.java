/*
 * Maps the sixteen StorageItemType constants listed here to case numbers 1 through 16, in the
 * order written and indexed by each constant's ordinal, so a switch can dispatch on the number
 * taken from this table. The array is filled once, during class initialization, and is then
 * published through the final field.
 */
package evdeza;

import com.evtavio.ks3edgewallet.storage.StorageItemType;

public abstract class StorageItemTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3edgewallet$storage$StorageItemType;

    static {
        // The length comes from values(), so a constant not named below keeps the default 0.
        int[] is = new int[StorageItemType.values().length];
        // Each try catches NoSuchFieldError on its own, so if a constant is missing only that one
        // entry is skipped and the other numbers stay as written.
        try {
            is[StorageItemType.KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.ATTESTATIONS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.USER_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.TOKEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.MESSAGES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.CONNECTIONS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.SETTINGS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.WORKFLOW.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.BIOMETRIC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.BIOMETRIC_TEMPLATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.VISUAL_CREDENTIAL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.CUSTOM_DATA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.TRUST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.INSTANCE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // NONE gets a real case number, 15, which keeps it apart from the 0 left for unlisted
        // constants.
        try {
            is[StorageItemType.NONE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.ISSUERS_LIST.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // The local array is assigned to the field only after every entry has been set.
        $SwitchMap$com$evtavio$ks3edgewallet$storage$StorageItemType = is;
    }
}
