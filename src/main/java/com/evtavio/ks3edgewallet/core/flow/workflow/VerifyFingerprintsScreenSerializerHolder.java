/*
 * Supplies the KSerializer for CustomFlowStep.VerifyFingerprintsScreen by returning
 * VerifyFingerprintsScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class VerifyFingerprintsScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.VerifyFingerprintsScreen> serializer() {
        return VerifyFingerprintsScreenSerializer.INSTANCE;
    }
}
