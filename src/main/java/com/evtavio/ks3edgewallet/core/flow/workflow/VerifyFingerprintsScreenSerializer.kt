/*
 * Serializes CustomFlowStep.VerifyFingerprintsScreen under the serial name
 * "step_verify_fingerprints_screen" as four indexed elements. The descriptor, childSerializers and
 * deserialize all share the same index layout: flag, workflow step, step number and an optional
 * fingerprint capture submission. serialize delegates the field output to write$Self. deserialize
 * supports both sequential and index-driven decoders and reports the fields it saw to the
 * constructor through a bit mask.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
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
object VerifyFingerprintsScreenSerializer : GeneratedSerializer<CustomFlowStep.VerifyFingerprintsScreen> {
    /**
     * The element count of 4 must match the number of addElement calls and the branches 0..3 of
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_verify_fingerprints_screen",
        this,
        4
    ).apply {
        // possible_skip and fingerprintsCaptureSubmission are optional, while workflowStep and
        // stepNumber are marked required.
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("fingerprintsCaptureSubmission", true)
    }

    /**
     * The serializer at each array position handles the descriptor element with the same index;
     * the submission serializer accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer(),
        WorkflowStep.serializer(),
        Int.serializer(),
        FingerprintsCaptureSubmission.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: CustomFlowStep.VerifyFingerprintsScreen) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Both the encoder and write$Self receive this descriptor, so element indices stay
        // consistent.
        CustomFlowStep.VerifyFingerprintsScreen.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.VerifyFingerprintsScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // Each bit records one decoded element, from 0x1 for index 0 up to 0x8 for index 3; a full
        // read gives 0xF.
        var bitMask0 = 0
        var local0: Boolean
        var local1: WorkflowStep?
        var local2: Int
        var local3: FingerprintsCaptureSubmission?
        if (dec.decodeSequentially() /*sequential decoding protocol*/) {
            // Sequential path: the decoder guarantees all elements in index order, so there is no
            // loop and no DECODE_DONE check.
            local0 = dec.decodeBooleanElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
            local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            bitMask0 = bitMask0 or 0x2
            local2 = dec.decodeIntElement(descriptor, 2)
            bitMask0 = bitMask0 or 0x4
            local3 = dec.decodeNullableSerializableElement(
                descriptor,
                3,
                FingerprintsCaptureSubmission.serializer(),
                null
            )
            bitMask0 = bitMask0 or 0x8
        } else {
            // Non-sequential path: anything the input omits keeps false, null, 0 or null, and its
            // bit stays 0.
            local0 = false
            local1 = null
            local2 = 0
            local3 = null
            var readAll = true
            while (readAll) {
                // Keys are handled in whatever order the decoder returns them, and an unexpected
                // index raises UnknownFieldException.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> readAll = false
                    0 -> {
                        local0 = dec.decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }

                    1 -> {
                        local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), local1)
                        bitMask0 = bitMask0 or 0x2
                    }

                    2 -> {
                        local2 = dec.decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }

                    3 -> {
                        // The previous submission, null unless the key repeats, is passed as
                        // previousValue.
                        local3 = dec.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            FingerprintsCaptureSubmission.serializer(),
                            local3
                        )
                        bitMask0 = bitMask0 or 0x8
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Finishes the structure opened at the start of deserialize.
        dec.endStructure(descriptor)
        // The mask, the four values and a trailing null are passed to the constructor.
        return CustomFlowStep.VerifyFingerprintsScreen(bitMask0, local0, local1, local2, local3, null)
    }
}
