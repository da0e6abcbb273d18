/*
 * Returns IDScanningScreenSerializer.INSTANCE as the KSerializer for
 * CustomFlowStep.IDScanningScreen; the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class IDScanningScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.IDScanningScreen> serializer() {
        return IDScanningScreenSerializer.INSTANCE;
    }
}
