/*
 * Converts CustomFlowStep.SuccessScreen to and from a three-element structure named
 * step_success_screen, carrying possible_skip, workflowStep and stepNumber with no submission
 * element. Decoding reads elements by descriptor index into locals and a three-bit mask before
 * calling the step's constructor. Encoding delegates element writing to the step class between
 * beginStructure and endStructure.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SuccessScreenSerializer :
    GeneratedSerializer<CustomFlowStep.SuccessScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "step_success_screen",
            this,
            3,
        ).apply {
            // Only possible_skip is optional; workflowStep and stepNumber are declared required.
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
        }

    /**
     * Serializers are listed at the descriptor's indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.SuccessScreen {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var valueWorkflowStep: WorkflowStep? = null
        var valuePossibleSkip = false
        var valueStepNumber = 0
        // Bits 0x01, 0x02 and 0x04 track indices 0, 1 and 2; with no fourth element, 0x08 is never
        // set.
        var readBuffer = 0
        var complete = false

        // For formats that supply every element in order, all three are read directly and 0x07
        // marks them all as present.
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
            readBuffer = readBuffer or 0x07
        } else {
            // For keyed input the loop runs until DECODE_DONE; input with just workflowStep and
            // stepNumber leaves possible_skip false and the mask at 0x02 or 0x04 = 0x06.
            while (!complete) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // Index 3, or any other undefined index, throws UnknownFieldException, since this
                // structure has only three elements.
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
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed only after reading stops and before the step is constructed.
        compositeDecoder.endStructure(descriptor)

        // Serialization constructor: mask of read elements, values, and a null constructor marker
        return CustomFlowStep.SuccessScreen(
            readBuffer,
            valuePossibleSkip,
            valueWorkflowStep,
            valueStepNumber,
            null,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CustomFlowStep.SuccessScreen,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Element output, including whether possible_skip is written at its default, is left to
        // this call on the step class.
        CustomFlowStep.SuccessScreen.`write$Self$KS3Core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
