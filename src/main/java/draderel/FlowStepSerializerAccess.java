/*
 * Returns the shared FlowStepSerializer instance as the KSerializer for FlowStep.
 */
package draderel;

import com.evtavio.ks3edgewallet.core.flow.FlowStep;

import kotlinx.serialization.KSerializer;

public final class FlowStepSerializerAccess {
    public final KSerializer<FlowStep> serializer() {
        return FlowStepSerializer.INSTANCE;
    }
}
