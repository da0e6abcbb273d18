/*
 * Supplies the KSerializer for CustomFlowStep.DocumentUploadScreen by returning
 * DocumentUploadScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class DocumentUploadScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.DocumentUploadScreen> serializer() {
        return DocumentUploadScreenSerializer.INSTANCE;
    }
}
