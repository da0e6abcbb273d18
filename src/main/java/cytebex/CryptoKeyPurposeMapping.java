/*
 * Builds a lookup from each CryptoKeyPurpose ordinal to a fixed case number: ASSERTION 1,
 * AUTHENTICATION 2, AGREEMENT 3, and any other constant 0.
 */
package cytebex;

import com.evtavio.ks3common.crypto.CryptoKeyPurpose;

public abstract class CryptoKeyPurposeMapping {
    public static final int[] $SwitchMap$com$evtavio$ks3common$crypto$CryptoKeyPurpose;

    static {
        int[] ordinals = new int[CryptoKeyPurpose.values().length];
        // Constants missing at runtime are skipped
        try {
            // Catching NoSuchFieldError keeps class initialization from failing, so that slot
            // simply stays 0.
            ordinals[CryptoKeyPurpose.ASSERTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CryptoKeyPurpose.AUTHENTICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CryptoKeyPurpose.AGREEMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$crypto$CryptoKeyPurpose = ordinals;
    }
}
