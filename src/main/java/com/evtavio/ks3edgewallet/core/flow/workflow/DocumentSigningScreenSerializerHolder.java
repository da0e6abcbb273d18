/*
 * Supplies the KSerializer for CustomFlowStep.DocumentSigningScreen by returning
 * DocumentSigningScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class DocumentSigningScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.DocumentSigningScreen> serializer() {
        return DocumentSigningScreenSerializer.INSTANCE;
    }
}
