/*
 * Maps VerifiableCredentialType ordinals to switch cases, W3C to 1 and SD_JWT to 2. For example,
 * if SD_JWT has ordinal 1, entry 1 holds 2.
 */
package draderel;

import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType;

public abstract class VerifiableCredentialTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$models$verifiable_credential$VerifiableCredentialType;

    static {
        int[] is = new int[VerifiableCredentialType.values().length];
        try {
            is[VerifiableCredentialType.W3C.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VerifiableCredentialType.SD_JWT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$models$verifiable_credential$VerifiableCredentialType = is;
    }
}
