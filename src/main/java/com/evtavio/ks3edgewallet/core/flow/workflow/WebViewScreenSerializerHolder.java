/*
 * Returns WebViewScreenSerializer.INSTANCE as the KSerializer for CustomFlowStep.WebViewScreen;
 * the holder keeps no state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow;

import kotlinx.serialization.KSerializer;

public final class WebViewScreenSerializerHolder {
    public final KSerializer<CustomFlowStep.WebViewScreen> serializer() {
        return WebViewScreenSerializer.INSTANCE;
    }
}
