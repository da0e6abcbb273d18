/*
 * Returns WelcomeSerializer.INSTANCE as the KSerializer for CustomFlowStep.Welcome, holding no
 * state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class WelcomeSerializerHolder {
    public final KSerializer<CustomFlowStep.Welcome> serializer() {
        return WelcomeSerializer.INSTANCE;
    }
}
