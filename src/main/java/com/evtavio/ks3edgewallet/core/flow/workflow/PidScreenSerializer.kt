/*
 * Converts CustomFlowStep.PidScreen to and from any kotlinx.serialization format under the serial
 * name step_pid_screen, with six elements indexed 0 to 5. The descriptor, childSerializers and
 * both decoding paths share one index order. The two list elements take their serializers from
 * PidScreen's $childSerializers array rather than naming them here. Decoding collects a bit mask
 * of the elements present and passes it with the values to the PidScreen constructor. Encoding
 * goes through write$Self.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PidScreenSerializer : GeneratedSerializer<CustomFlowStep.PidScreen> {
    /**
     * possible_skip, listFields, notAllowedCredentialType and notAllowedCredentialAttributes are
     * optional, while workflowStep and stepNumber are required. Indices follow call order, so
     * reordering these lines shifts every index and bit used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("step_pid_screen", this, 6).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("listFields", true)
            addElement("notAllowedCredentialType", true)
            addElement("notAllowedCredentialAttributes", true)
        }

    /**
     * Elements 3 and 5 read their serializer through value on the matching $childSerializers
     * entry. Each is cast to KSerializer<Any> so nullable can wrap it, since both lists may be
     * null. Array position must equal the descriptor index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BooleanSerializer,
            WorkflowStep.serializer(),
            IntSerializer,
            (CustomFlowStep.PidScreen.`$childSerializers`[3].value as KSerializer<Any>).nullable,
            BooleanSerializer.nullable,
            (CustomFlowStep.PidScreen.`$childSerializers`[5].value as KSerializer<Any>).nullable,
        )

    override fun deserialize(decoder: Decoder): CustomFlowStep.PidScreen {
        val decoder1 = decoder.beginStructure(descriptor)
        var possibleSkip: Boolean
        var workflowStep: WorkflowStep?
        var stepNumber: Int
        var listFields: List<List<Credential.Companion.CredentialField>>?
        var notAllowedCredentialTypes: Boolean?
        var notAllowedCredentialAttributes: List<Credential.Companion.NonIdentificationCredentialType>?
        // Bit mask of the elements present in the input
        var seen: Int

        // Sequential decoding reads all six elements in index order and sets the mask to 63, bits
        // 0 through 5.
        if (decoder1.decodeSequentially()) {
            possibleSkip = decoder1.decodeBooleanElement(descriptor, 0)
            workflowStep =
                decoder1.decodeSerializableElement(
                    descriptor,
                    1,
                    WorkflowStep.serializer()
                )
            stepNumber = decoder1.decodeIntElement(descriptor, 2)
            // The same $childSerializers entry used in childSerializers is cast to the concrete
            // list type so the result can be assigned directly.
            listFields =
                decoder1.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    CustomFlowStep.PidScreen.`$childSerializers`[3].value
                        as DeserializationStrategy<List<List<Credential.Companion.CredentialField>>>,
                )
            notAllowedCredentialTypes =
                decoder1.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    BooleanSerializer
                )
            notAllowedCredentialAttributes =
                decoder1.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    CustomFlowStep.PidScreen.`$childSerializers`[5].value
                        as DeserializationStrategy<List<Credential.Companion.NonIdentificationCredentialType>>,
                )
            seen = 63
        } else {
            // These are placeholders used when an element is absent; which elements were read is
            // tracked only by seen.
            possibleSkip = false
            seen = 0
            workflowStep = null
            listFields = null
            notAllowedCredentialTypes = null
            notAllowedCredentialAttributes = null
            stepNumber = 0
            var shouldContinue = true
            while (shouldContinue) {
                // Each index read sets bit 1 << index, -1 ends the loop, and any other index
                // throws UnknownFieldException. For example, input with workflowStep, stepNumber,
                // listFields and notAllowedCredentialAttributes gives 2 + 4 + 8 + 32 = 46. That
                // leaves bits 0 and 4 clear for possible_skip and notAllowedCredentialType.
                when (val index = decoder1.decodeElementIndex(descriptor)) {
                    -1 -> shouldContinue = false
                    0 -> {
                        possibleSkip = decoder1.decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        workflowStep =
                            decoder1.decodeSerializableElement(
                                descriptor,
                                1,
                                WorkflowStep.serializer(),
                                workflowStep
                            )
                        seen = seen or 2
                    }

                    2 -> {
                        stepNumber = decoder1.decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }

                    3 -> {
                        // The current listFields is passed as the previous value, so a repeated
                        // key is decoded with the earlier result in hand.
                        listFields =
                            decoder1.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                CustomFlowStep.PidScreen.`$childSerializers`[3].value
                                    as DeserializationStrategy<List<List<Credential.Companion.CredentialField>>>,
                                listFields,
                            )
                        seen = seen or 8
                    }

                    4 -> {
                        notAllowedCredentialTypes =
                            decoder1.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                BooleanSerializer,
                                notAllowedCredentialTypes
                            )
                        seen = seen or 0x10
                    }

                    5 -> {
                        notAllowedCredentialAttributes =
                            decoder1.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                CustomFlowStep.PidScreen.`$childSerializers`[5].value
                                    as DeserializationStrategy<List<Credential.Companion.NonIdentificationCredentialType>>,
                                notAllowedCredentialAttributes,
                            )
                        seen = seen or 0x20
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure closes the structure after the last read. The constructor then receives the
        // mask, the six values in element order and a trailing null.
        decoder1.endStructure(descriptor)
        return CustomFlowStep.PidScreen(
            seen,
            possibleSkip,
            workflowStep,
            stepNumber,
            listFields,
            notAllowedCredentialTypes,
            notAllowedCredentialAttributes,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: CustomFlowStep.PidScreen) {
        // write$Self emits the fields between beginStructure and endStructure, so this order must
        // be kept.
        val encoder1 = encoder.beginStructure(descriptor)
        CustomFlowStep.PidScreen.`write$Self`(value, encoder1, descriptor)
        encoder1.endStructure(descriptor)
    }
}
