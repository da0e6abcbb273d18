/*
 * Reads and writes CustomFlowStep.DocumentUploadScreen as the structure
 * "step_document_upload_screen" with four indexed elements. The descriptor and childSerializers
 * must agree index by index. Writing is delegated to the step class's write$Self between
 * beginStructure and endStructure. Reading fills four locals and a seen-element mask, then builds
 * the step from them.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.DocumentScannedSubmission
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
object DocumentUploadScreenSerializer : GeneratedSerializer<CustomFlowStep.DocumentUploadScreen> {
    /**
     * The indices 0 to 3 defined here are the same ones used by childSerializers, by the decode
     * calls and by the bits 0x1, 0x2, 0x4 and 0x8.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_document_upload_screen",
        this,
        4
    ).apply {
        // Marked optional: possible_skip and documentSubmission. Not optional: workflowStep and
        // stepNumber.
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("documentSubmission", true)
    }

    /**
     * The serializers must stay in descriptor order; documentSubmission's serializer is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer(),
        WorkflowStep.serializer(),
        Int.serializer(),
        DocumentScannedSubmission.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: CustomFlowStep.DocumentUploadScreen) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // write$Self writes the fields against this same descriptor inside the structure opened
        // here.
        CustomFlowStep.DocumentUploadScreen.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.DocumentUploadScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // For example, reading possible_skip and documentSubmission but nothing else leaves the
        // mask at 0x1 or 0x8 = 0x9.
        var bitMask0 = 0
        var local0: Boolean
        var local1: WorkflowStep?
        var local2: Int
        var local3: DocumentScannedSubmission?
        if (dec.decodeSequentially() /*sequential decoding protocol*/) {
            // Sequential decoding reads every index once, in order, so each bit is set.
            local0 = dec.decodeBooleanElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
            local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            bitMask0 = bitMask0 or 0x2
            local2 = dec.decodeIntElement(descriptor, 2)
            bitMask0 = bitMask0 or 0x4
            local3 = dec.decodeNullableSerializableElement(descriptor, 3, DocumentScannedSubmission.serializer(), null)
            bitMask0 = bitMask0 or 0x8
        } else {
            // Defaults for absent elements; a missing workflowStep stays null here even though it
            // is declared required.
            local0 = false
            local1 = null
            local2 = 0
            local3 = null
            var readAll = true
            while (readAll) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> readAll = false
                    0 -> {
                        local0 = dec.decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }

                    1 -> {
                        // The current value is passed as previousValue, so a duplicate key is
                        // decoded against it and then replaces it.
                        local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), local1)
                        bitMask0 = bitMask0 or 0x2
                    }

                    2 -> {
                        local2 = dec.decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }

                    3 -> {
                        local3 = dec.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            DocumentScannedSubmission.serializer(),
                            local3
                        )
                        bitMask0 = bitMask0 or 0x8
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // endStructure must pair with beginStructure and runs before construction.
        dec.endStructure(descriptor)
        // The mask tells the constructor which values were present; the last argument is null.
        return CustomFlowStep.DocumentUploadScreen(bitMask0, local0, local1, local2, local3, null)
    }
}
