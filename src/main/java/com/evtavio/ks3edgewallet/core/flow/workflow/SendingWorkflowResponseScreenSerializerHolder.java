/*
 * Supplies the KSerializer for CustomFlowStep.SendingWorkflowResponseScreen by returning
 * SendingWorkflowResponseScreenSerializer.INSTANCE; the holder itself has no fields of its own.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class SendingWorkflowResponseScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.SendingWorkflowResponseScreen> serializer() {
        return SendingWorkflowResponseScreenSerializer.INSTANCE;
    }
}
