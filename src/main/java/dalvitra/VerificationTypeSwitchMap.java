/*
 * Table that maps each VerificationMethodType ordinal to a case number from 1 to 5, for switch
 * statements over that enum; constants not listed keep 0.
 */
package dalvitra;

import com.evtavio.ks3common.didcomm.didcommx.VerificationMethodType;

public abstract class VerificationTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$didcomm$didcommx$VerificationMethodType;

    static {
        int[] iArr = new int[VerificationMethodType.values().length];
        // NoSuchFieldError is caught so that a constant missing from the enum at run time leaves
        // its slot at 0 instead of failing class initialisation.
        try {
            iArr[VerificationMethodType.X25519_KEY_AGREEMENT_KEY_2019.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[VerificationMethodType.ED25519_VERIFICATION_KEY_2018.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[VerificationMethodType.X25519_KEY_AGREEMENT_KEY_2020.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[VerificationMethodType.ED25519_VERIFICATION_KEY_2020.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[VerificationMethodType.JSON_WEB_KEY_2020.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$evtavio$ks3common$didcomm$didcommx$VerificationMethodType = iArr;
    }
}
