/*
 * Returns PidScreenSerializer.INSTANCE as the KSerializer for CustomFlowStep.PidScreen, holding no
 * state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class PidScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.PidScreen> serializer() {
        return PidScreenSerializer.INSTANCE;
    }
}
