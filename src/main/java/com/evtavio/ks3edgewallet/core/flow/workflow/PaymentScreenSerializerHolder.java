/*
 * Returns PaymentScreenSerializer.INSTANCE as the KSerializer for CustomFlowStep.PaymentScreen;
 * the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class PaymentScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.PaymentScreen> serializer() {
        return PaymentScreenSerializer.INSTANCE;
    }
}
