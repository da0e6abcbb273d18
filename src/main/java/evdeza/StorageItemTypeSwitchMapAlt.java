/*
 * Builds a second StorageItemType table that names thirteen constants, numbered 1 to 13 in a
 * different order from StorageItemTypeSwitchMap. TRUST, INSTANCE and ISSUERS_LIST are not listed
 * here, so their entries stay 0.
 */
package evdeza;

import com.evtavio.ks3edgewallet.storage.StorageItemType;

public abstract class StorageItemTypeSwitchMapAlt {
    public static final int[] $SwitchMap$com$evtavio$ks3edgewallet$storage$StorageItemType;

    static {
        int[] is = new int[StorageItemType.values().length];
        try {
            is[StorageItemType.KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.ATTESTATIONS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // VISUAL_CREDENTIAL is 3 here but 11 in StorageItemTypeSwitchMap, so a value only has
            // meaning against the table it came from.
            is[StorageItemType.VISUAL_CREDENTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.USER_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.BIOMETRIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.BIOMETRIC_TEMPLATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.TOKEN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.CONNECTIONS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.MESSAGES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.SETTINGS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.WORKFLOW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[StorageItemType.CUSTOM_DATA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE maps to 13 here, compared with 15 in the other table.
            is[StorageItemType.NONE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3edgewallet$storage$StorageItemType = is;
    }
}
