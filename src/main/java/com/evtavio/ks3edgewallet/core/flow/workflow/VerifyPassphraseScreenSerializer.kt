/*
 * Encodes and decodes CustomFlowStep.VerifyPassphraseScreen as "step_verify_passphrase_screen", a
 * structure of four elements. The descriptor gives the names and optionality, childSerializers
 * gives the per-index serializers, and write$Self does the field writing inside serialize.
 * deserialize fills the locals either in a fixed order or by index, tracks seen indices in a mask,
 * and builds the step from the mask and values.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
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
object VerifyPassphraseScreenSerializer : GeneratedSerializer<CustomFlowStep.VerifyPassphraseScreen> {
    /**
     * These four elements define indices 0..3, which must match childSerializers and the mask
     * bits.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_verify_passphrase_screen",
        this,
        4
    ).apply {
        // The true/false argument is the optional flag: possible_skip and passcodeSubmission are
        // optional, and the other two are not.
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("passcodeSubmission", true)
    }

    /**
     * The serializers are listed in index order; PasscodeSubmission is nullable, matching its
     * nullable decode.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer(), WorkflowStep.serializer(), Int.serializer(),
        PasscodeSubmission.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: CustomFlowStep.VerifyPassphraseScreen) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CustomFlowStep.VerifyPassphraseScreen.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.VerifyPassphraseScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // The mask gains 0x1, 0x2, 0x4 or 0x8 as indices 0 to 3 are read; workflowStep plus
        // stepNumber alone gives 0x6.
        var bitMask0 = 0
        var local0: Boolean
        var local1: WorkflowStep?
        var local2: Int
        var local3: PasscodeSubmission?
        if (dec.decodeSequentially() /*sequential decoding protocol*/) {
            // When decodeSequentially is true, all four indices are read in order and the mask
            // becomes 0xF.
            local0 = dec.decodeBooleanElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
            local1 = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            bitMask0 = bitMask0 or 0x2
            local2 = dec.decodeIntElement(descriptor, 2)
            bitMask0 = bitMask0 or 0x4
            local3 = dec.decodeNullableSerializableElement(descriptor, 3, PasscodeSubmission.serializer(), null)
            bitMask0 = bitMask0 or 0x8
        } else {
            // Starting values for elements that never appear in the input.
            local0 = false
            local1 = null
            local2 = 0
            local3 = null
            var readAll = true
            while (readAll) {
                // DECODE_DONE stops the loop; any index other than 0 to 3 throws
                // UnknownFieldException.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> readAll = false
                    0 -> {
                        local0 = dec.decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }

                    1 -> {
                        // Passing local1 as previousValue lets a repeated workflowStep key decode
                        // against the earlier value.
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
                            PasscodeSubmission.serializer(),
                            local3
                        )
                        bitMask0 = bitMask0 or 0x8
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Ends the structure before the object is constructed.
        dec.endStructure(descriptor)
        // The constructor receives the presence mask, the decoded values and a final null
        // argument.
        return CustomFlowStep.VerifyPassphraseScreen(bitMask0, local0, local1, local2, local3, null)
    }
}
