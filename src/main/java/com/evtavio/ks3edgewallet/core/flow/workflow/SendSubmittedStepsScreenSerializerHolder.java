/*
 * Supplies the KSerializer for CustomFlowStep.SendSubmittedStepsScreen by returning
 * SendSubmittedStepsScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class SendSubmittedStepsScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.SendSubmittedStepsScreen> serializer() {
        return SendSubmittedStepsScreenSerializer.INSTANCE;
    }
}
