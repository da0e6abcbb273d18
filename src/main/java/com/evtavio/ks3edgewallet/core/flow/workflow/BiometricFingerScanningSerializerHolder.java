/*
 * Supplies the KSerializer for CustomFlowStep.BiometricFingerScanning by returning
 * BiometricFingerScanningSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class BiometricFingerScanningSerializerHolder {
    public final KSerializer<CustomFlowStep.BiometricFingerScanning> serializer() {
        return BiometricFingerScanningSerializer.INSTANCE;
    }
}
