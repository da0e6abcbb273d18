/*
 * Exposes the serializer from CustomFlowStep's companion object through an instance method.
 */
package draderel;

import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep;

import kotlinx.serialization.KSerializer;

public final class CustomFlowStepSerializerAccess {
    public final KSerializer<CustomFlowStep> serializer() {
        return CustomFlowStep.Companion.serializer();
    }
}
