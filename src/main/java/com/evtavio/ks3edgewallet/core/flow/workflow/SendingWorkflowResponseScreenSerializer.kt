/*
 * Converts a CustomFlowStep.SendingWorkflowResponseScreen to and from a three-element structure
 * named "step_sending_workflow_response_screen". It mirrors the submitted-steps serializer but has
 * no acknowledgement message. The descriptor, childSerializers, serialize and deserialize share
 * the indices 0–2, and any change to one must be matched in the others. Input missing workflowStep
 * or stepNumber is rejected, while possible_skip defaults to false.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SendingWorkflowResponseScreenSerializer :
    GeneratedSerializer<CustomFlowStep.SendingWorkflowResponseScreen> {
    /**
     * Element order defines indices 0 (possible_skip, optional), 1 (workflowStep) and 2
     * (stepNumber).
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("step_sending_workflow_response_screen") {
            element("possible_skip", Boolean.serializer().descriptor, isOptional = true)
            element("workflowStep", WorkflowStep.serializer().descriptor, isOptional = false)
            element("stepNumber", Int.serializer().descriptor, isOptional = false)
        }

    /**
     * Positions must match the descriptor indices, or element types would be misread.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer()
        )

    override fun deserialize(decoder: Decoder): CustomFlowStep.SendingWorkflowResponseScreen =
        decoder.decodeStructure(descriptor) {
            // When the format guarantees ordered and complete input, the three elements are read
            // directly, with no presence check.
            if (decodeSequentially()) { // sequential decoding protocol
                CustomFlowStep.SendingWorkflowResponseScreen(
                    decodeBooleanElement(descriptor, 0),
                    decodeSerializableElement(
                        descriptor,
                        1,
                        WorkflowStep.serializer(),
                        null
                    ),
                    decodeIntElement(descriptor, 2),
                )
            } else {
                // Bit mask of decoded indices: 1 is possible_skip, 2 is workflowStep and 4 is
                // stepNumber.
                var seen = 0
                var possibleSkip = false
                var workflowStep: WorkflowStep? = null
                var stepNumber = 0
                loop@ while (true) {
                    // Elements may arrive in any order; an index outside 0–2 raises
                    // UnknownFieldException.
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            possibleSkip = decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            // On a duplicated key, the earlier decoded value is passed to the
                            // decoder as the old value.
                            workflowStep = decodeSerializableElement(
                                descriptor,
                                1,
                                WorkflowStep.serializer(),
                                workflowStep
                            )
                            seen = seen or 2
                        }
                        2 -> {
                            stepNumber = decodeIntElement(descriptor, 2)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
                // workflowStep and stepNumber are required
                if ((seen and 6) != 6) {
                    // Both bits of 6 must be set; for example, seen = 3 (no stepNumber) gives 3
                    // and 6 = 2, so this throws.
                    throwMissingFieldException(seen, 6, descriptor)
                }
                // workflowStep!! holds because bit 2 is set only after a WorkflowStep was decoded.
                CustomFlowStep.SendingWorkflowResponseScreen(
                    possibleSkip,
                    workflowStep!!,
                    stepNumber,
                )
            }
        }

    /**
     * Writes all three elements in index order on every call.
     */
    override fun serialize(encoder: Encoder, value: CustomFlowStep.SendingWorkflowResponseScreen) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.possibleSkip)
            encodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), value.workflowStep)
            encodeIntElement(descriptor, 2, value.stepNumber)
        }
    }
}
