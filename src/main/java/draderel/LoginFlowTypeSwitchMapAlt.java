/*
 * Builds a second LoginFlowType table with the same numbering as LoginFlowTypeSwitchMap (PASSCODE
 * 1, SELFIE 2, FINGERPRINTS 3). Because it is a separate array, changing one table does not change
 * the other.
 */
package draderel;

import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType;

public abstract class LoginFlowTypeSwitchMapAlt {
    public static final int[] $SwitchMap$com$evtavio$ks3edgewallet$core$flow$login$LoginFlowType;

    static {
        int[] is = new int[LoginFlowType.values().length];
        try {
            is[LoginFlowType.PASSCODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LoginFlowType.SELFIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LoginFlowType.FINGERPRINTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3edgewallet$core$flow$login$LoginFlowType = is;
    }
}
