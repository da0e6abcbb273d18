/*
 * Builds a one-case switch table for DidCommMessageType: DIDCommMessageWorkflowResponseAckType
 * maps to 1, and every other constant stays 0.
 */
package draderel;

import com.evtavio.ks3common.didcomm.DidCommMessageType;

public abstract class DidCommMessageTypeSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$didcomm$DidCommMessageType;

    static {
        int[] is = new int[DidCommMessageType.values().length];
        try {
            is[DidCommMessageType.DIDCommMessageWorkflowResponseAckType.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$didcomm$DidCommMessageType = is;
    }
}
