/*
 * Supplies the KSerializer for CustomFlowStep.DemographicsUpdateScreen by returning
 * DemographicsUpdateScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class DemographicsUpdateScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.DemographicsUpdateScreen> serializer() {
        return DemographicsUpdateScreenSerializer.INSTANCE;
    }
}
