/*
 * Returns CustomFieldsSerializer.INSTANCE as the KSerializer for CustomFlowStep.CustomFields; the
 * holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class CustomFieldsSerializerHolder {
    public final KSerializer<CustomFlowStep.CustomFields> serializer() {
        return CustomFieldsSerializer.INSTANCE;
    }
}
