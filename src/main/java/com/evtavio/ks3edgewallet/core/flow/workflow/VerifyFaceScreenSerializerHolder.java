/*
 * Returns VerifyFaceScreenSerializer.INSTANCE as the KSerializer for
 * CustomFlowStep.VerifyFaceScreen; the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class VerifyFaceScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.VerifyFaceScreen> serializer() {
        return VerifyFaceScreenSerializer.INSTANCE;
    }
}
