/*
 * Converts a CustomFlowStep.SendSubmittedStepsScreen to and from a four-element structure named
 * "send_submitted_steps_screen", following kotlinx.serialization's GeneratedSerializer contract.
 * The descriptor fixes the element indices 0–3. childSerializers, serialize and both decode paths
 * must all use those same indices. Decoding reads the elements in fixed order when the format
 * allows it. Otherwise it loops over the indices the input reports, records each one in a bit
 * mask, and rejects input that lacks either required element.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
object SendSubmittedStepsScreenSerializer :
    GeneratedSerializer<CustomFlowStep.SendSubmittedStepsScreen> {
    /**
     * Declaration order sets the indices used by every other member, so reordering or inserting an
     * element shifts them all; possible_skip and ackMessageSubmission are optional, and when
     * absent they keep the defaults false and null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("send_submitted_steps_screen") {
            element("possible_skip", Boolean.serializer().descriptor, isOptional = true)
            element("workflowStep", WorkflowStep.serializer().descriptor, isOptional = false)
            element("stepNumber", Int.serializer().descriptor, isOptional = false)
            element("ackMessageSubmission", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Array positions must match the descriptor indices; the entry at index 3 is nullable so that
     * a null ackMessageSubmission round-trips.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): CustomFlowStep.SendSubmittedStepsScreen =
        decoder.decodeStructure(descriptor) {
            // In this branch the format guarantees that all four elements arrive in descriptor
            // order, so no missing-field check is made.
            if (decodeSequentially()) { // sequential decoding protocol
                CustomFlowStep.SendSubmittedStepsScreen(
                    decodeBooleanElement(descriptor, 0),
                    decodeSerializableElement(
                        descriptor,
                        1,
                        WorkflowStep.serializer(),
                        null
                    ),
                    decodeIntElement(descriptor, 2),
                    decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        null
                    )
                )
            } else {
                // Bit mask of decoded indices: 1 is index 0, 2 is index 1, 4 is index 2 and 8 is
                // index 3, so input holding only workflowStep and stepNumber yields 2 or 4 = 6.
                var seen = 0
                // These are the defaults for absent elements; the initial stepNumber of 0 is never
                // returned, because the check below rejects input without it.
                var possibleSkip = false
                var workflowStep: WorkflowStep? = null
                var stepNumber = 0
                var ackMessage: String? = null
                loop@ while (true) {
                    // Indices come back in input order, which may differ from descriptor order;
                    // any index outside 0–3 throws UnknownFieldException.
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            possibleSkip = decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            // The earlier value is passed in as the old value, so a duplicated key
                            // hands the decoder the previous result.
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
                        3 -> {
                            ackMessage = decodeNullableSerializableElement(
                                descriptor,
                                3,
                                String.serializer(),
                                ackMessage
                            )
                            seen = seen or 8
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
                // workflowStep and stepNumber are required
                if ((seen and 6) != 6) {
                    // The mask 6 covers indices 1 and 2; for example, seen = 9 (possible_skip and
                    // ackMessage only) gives 9 and 6 = 0, so this throws with both masks, letting
                    // the exception identify what is missing.
                    throwMissingFieldException(seen, 6, descriptor)
                }
                // workflowStep!! holds here because bit 2 is only set after a non-null
                // WorkflowStep was decoded.
                CustomFlowStep.SendSubmittedStepsScreen(
                    possibleSkip,
                    workflowStep!!,
                    stepNumber,
                    ackMessage
                )

            }
        }

    /**
     * Writes all four elements in index order on every call, including possible_skip and a null
     * ackMessageSubmission.
     */
    override fun serialize(encoder: Encoder, value: CustomFlowStep.SendSubmittedStepsScreen) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.possibleSkip)
            encodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), value.workflowStep)
            encodeIntElement(descriptor, 2, value.stepNumber)
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.ackMessageSubmission)
        }
    }
}
