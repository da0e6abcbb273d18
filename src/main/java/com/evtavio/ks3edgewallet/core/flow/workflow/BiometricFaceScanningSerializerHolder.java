/*
 * Supplies the KSerializer for CustomFlowStep.BiometricFaceScanning by returning
 * BiometricFaceScanningSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class BiometricFaceScanningSerializerHolder {
    public final KSerializer<CustomFlowStep.BiometricFaceScanning> serializer() {
        return BiometricFaceScanningSerializer.INSTANCE;
    }
}
