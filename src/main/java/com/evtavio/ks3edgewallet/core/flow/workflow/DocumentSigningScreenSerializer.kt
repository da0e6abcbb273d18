/*
 * Converts CustomFlowStep.DocumentSigningScreen to and from the four-element structure
 * "step_document_signing_screen". The descriptor fixes each element's index, name and optionality,
 * and childSerializers gives one serializer per index. serialize hands the field writing to
 * write$Self on the step class. deserialize reads the elements, records which ones it saw in a bit
 * mask, and passes the mask with the values to the step's constructor.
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
object DocumentSigningScreenSerializer : GeneratedSerializer<CustomFlowStep.DocumentSigningScreen> {
    /**
     * Index order (0 possible_skip, 1 workflowStep, 2 stepNumber, 3 signingSubmission) must stay
     * aligned with childSerializers and with the mask bits used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_document_signing_screen",
        this,
        4
    ).apply {
        // The second argument marks an element optional, so possible_skip and signingSubmission
        // may be absent while workflowStep and stepNumber are marked required.
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("signingSubmission", true)
    }

    /**
     * Index 3 is wrapped as nullable so that an explicit null submission can be read and written.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer(),
        WorkflowStep.serializer(),
        Int.serializer(),
        SigningSubmission.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: CustomFlowStep.DocumentSigningScreen) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CustomFlowStep.DocumentSigningScreen.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.DocumentSigningScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read; an input with only workflowStep and stepNumber
        // gives 0x2 or 0x4 = 0x6.
        var bitMask0 = 0
        var local0: Boolean
        var local1: WorkflowStep?
        var local2: Int
        var local3: SigningSubmission?
        if (dec.decodeSequentially() /*sequential decoding protocol*/) {
            // In sequential mode the decoder supplies all four elements in index order, so the
            // mask always ends at 0xF.
            local0 = dec.decodeBooleanElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
            local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            bitMask0 = bitMask0 or 0x2
            local2 = dec.decodeIntElement(descriptor, 2)
            bitMask0 = bitMask0 or 0x4
            local3 = dec.decodeNullableSerializableElement(descriptor, 3, SigningSubmission.serializer(), null)
            bitMask0 = bitMask0 or 0x8
        } else {
            // Elements missing from the input keep these defaults, and their mask bits stay clear.
            local0 = false
            local1 = null
            local2 = 0
            local3 = null
            var readAll = true
            while (readAll) {
                // Elements may arrive in any order, DECODE_DONE ends the loop, and any index
                // outside 0..3 throws UnknownFieldException.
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
                        local3 = dec.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            SigningSubmission.serializer(),
                            local3
                        )
                        bitMask0 = bitMask0 or 0x8
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Closes the structure opened by beginStructure before the object is built.
        dec.endStructure(descriptor)
        return CustomFlowStep.DocumentSigningScreen(bitMask0, local0, local1, local2, local3, null)
    }
}
