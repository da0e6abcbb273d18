/*
 * Supplies the KSerializer for CustomFlowStep.VerifyPassphraseScreen by returning
 * VerifyPassphraseScreenSerializer.INSTANCE; the holder itself has no fields.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class VerifyPassphraseScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.VerifyPassphraseScreen> serializer() {
        return VerifyPassphraseScreenSerializer.INSTANCE;
    }
}
