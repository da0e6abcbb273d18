/*
 * Maps CustomFlowStep.SignatureSpecimenScreen to and from a structure named
 * step_signature_specimen_screen, whose fourth element holds an optional signingSubmission. The
 * element order set in the descriptor drives everything else: childSerializers returns serializers
 * at the same indices, and deserialize decodes by those indices and records each one in a bit
 * mask. serialize relies on the step class to write elements against this descriptor. Both methods
 * must call beginStructure before any element and endStructure after the last.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.SigningSubmission
import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SignatureSpecimenScreenSerializer :
    GeneratedSerializer<CustomFlowStep.SignatureSpecimenScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "step_signature_specimen_screen",
            this,
            4,
        ).apply {
            // The optional elements are possible_skip and signingSubmission; workflowStep and
            // stepNumber are marked required in the descriptor.
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("signingSubmission", true)
        }

    /**
     * The order must match the descriptor; index 3 is nullable because signingSubmission may
     * decode as null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            SigningSubmission.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.SignatureSpecimenScreen {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var valueWorkflowStep: WorkflowStep? = null
        var valuePossibleSkip = false
        var valueStepNumber = 0
        var valueSigningSubmission: SigningSubmission? = null
        // Collects one bit per decoded index, so the constructor can tell an element read as
        // false, 0 or null from one that was never present.
        var readBuffer = 0
        var complete = false

        // Sequential decoding applies only when the format guarantees all elements in order; the
        // fixed 0x0F then marks indices 0 to 3 as read.
        if (compositeDecoder.decodeSequentially()) {
            valuePossibleSkip = compositeDecoder.decodeBooleanElement(descriptor, 0)
            valueWorkflowStep =
                compositeDecoder.decodeSerializableElement(
                    descriptor,
                    1,
                    WorkflowStep.serializer(),
                    valueWorkflowStep,
                )
            valueStepNumber = compositeDecoder.decodeIntElement(descriptor, 2)
            valueSigningSubmission =
                compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    SigningSubmission.serializer(),
                    valueSigningSubmission,
                )
            readBuffer = readBuffer or 0x0F
        } else {
            while (!complete) {
                // Any index the descriptor does not define reaches the else branch and throws
                // UnknownFieldException, abandoning the decode before endStructure.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // If every element except signingSubmission appears, the mask is 0x01 or 0x02 or
                // 0x04 = 0x07 and the submission stays null.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> complete = true
                    0 -> {
                        valuePossibleSkip = compositeDecoder.decodeBooleanElement(descriptor, 0)
                        readBuffer = readBuffer or 0x01
                    }
                    1 -> {
                        valueWorkflowStep =
                            compositeDecoder.decodeSerializableElement(
                                descriptor,
                                1,
                                WorkflowStep.serializer(),
                                valueWorkflowStep,
                            )
                        readBuffer = readBuffer or 0x02
                    }
                    2 -> {
                        valueStepNumber = compositeDecoder.decodeIntElement(descriptor, 2)
                        readBuffer = readBuffer or 0x04
                    }
                    3 -> {
                        valueSigningSubmission =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                SigningSubmission.serializer(),
                                valueSigningSubmission,
                            )
                        readBuffer = readBuffer or 0x08
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Ends the structure on the same descriptor it was opened with, after all element reads.
        compositeDecoder.endStructure(descriptor)

        // Serialization constructor: mask of read elements, values, and a null constructor marker
        return CustomFlowStep.SignatureSpecimenScreen(
            readBuffer,
            valuePossibleSkip,
            valueWorkflowStep,
            valueStepNumber,
            valueSigningSubmission,
            null,
        )
    }

    /**
     * This method only opens and closes the structure; write$Self$KS3Core_release on the step
     * class receives the value, encoder and descriptor and is left to write the elements in
     * between.
     */
    override fun serialize(
        encoder: Encoder,
        value: CustomFlowStep.SignatureSpecimenScreen,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CustomFlowStep.SignatureSpecimenScreen.`write$Self$KS3Core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
