/*
 * Maps BiometricVerificationType constants to switch case numbers by ordinal: FINGERPRINT is 1 and
 * FACE is 2, and any other constant is left at 0.
 */
package draderel;

import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType;

public abstract class BiometricVerificationTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3edgewallet$core$flow$deleteaccount$BiometricVerificationType;

    static {
        int[] is = new int[BiometricVerificationType.values().length];
        // If a constant is missing, NoSuchFieldError is caught and only that entry is skipped.
        try {
            is[BiometricVerificationType.FINGERPRINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BiometricVerificationType.FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3edgewallet$core$flow$deleteaccount$BiometricVerificationType = is;
    }
}
