/*
 * Returns SuccessScreenSerializer.INSTANCE as the KSerializer for CustomFlowStep.SuccessScreen;
 * the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class SuccessScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.SuccessScreen> serializer() {
        return SuccessScreenSerializer.INSTANCE;
    }
}
