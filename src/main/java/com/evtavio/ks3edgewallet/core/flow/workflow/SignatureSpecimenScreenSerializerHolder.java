/*
 * Supplies the KSerializer for CustomFlowStep.SignatureSpecimenScreen by returning
 * SignatureSpecimenScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class SignatureSpecimenScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.SignatureSpecimenScreen> serializer() {
        return SignatureSpecimenScreenSerializer.INSTANCE;
    }
}
