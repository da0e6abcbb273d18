/*
 * Builds a separate VerifiableCredentialType table with the same cases, W3C 1 and SD_JWT 2. Any
 * constant not named keeps 0, and editing this array leaves the other table as it is.
 */
package draderel;

import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType;

public abstract class VerifiableCredentialTypeSwitchMapAlt {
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
