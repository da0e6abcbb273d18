/*
 * Returns PaymentResultScreenSerializer.INSTANCE as the KSerializer for
 * CustomFlowStep.PaymentResultScreen; the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class PaymentResultScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.PaymentResultScreen> serializer() {
        return PaymentResultScreenSerializer.INSTANCE;
    }
}
