/*
 * Supplies the KSerializer for CustomFlowStep.VerificationFailedScreen by returning
 * VerificationFailedScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class VerificationFailedScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.VerificationFailedScreen> serializer() {
        return VerificationFailedScreenSerializer.INSTANCE;
    }
}
