/*
 * Converts CustomFlowStep.IDScanningScreen to and from kotlinx.serialization formats under the
 * serial name step_id_scanning_screen. The descriptor fixes four element indices that
 * childSerializers, deserialize and serialize all follow. deserialize records each element it
 * reads as a bit in seen1 and hands that mask to the constructor, while serialize delegates the
 * field writing to the class's write$Self.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.IDScannedSubmission
import com.evtavio.ks3common.models.workflow.WorkflowStep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object IDScanningScreenSerializer : GeneratedSerializer<CustomFlowStep.IDScanningScreen> {
    /**
     * Declaration order sets indices 0 to 3 for every decode call below; the second addElement
     * argument marks an element optional, so only workflowStep and stepNumber are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_id_scanning_screen", this, 4
    ).apply {
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("submission", true)
    }

    /**
     * Serializers follow the descriptor's index order, and the submission one is wrapped in
     * nullable so an explicit null decodes.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BooleanSerializer, WorkflowStep.serializer(), IntSerializer, IDScannedSubmission.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.IDScanningScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var skippable: Boolean
        var workflowStep: WorkflowStep?
        var stepNumber: Int
        var webviewSubmission: IDScannedSubmission?
        var seen1 = 0
        // When the decoder guarantees elements in declaration order, all four are read directly
        // and every bit is set, since none can be absent.
        if (dec.decodeSequentially()) {
            skippable = dec.decodeBooleanElement(descriptor, 0)
            workflowStep = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            stepNumber = dec.decodeIntElement(descriptor, 2)
            webviewSubmission = dec.decodeNullableSerializableElement(descriptor, 3, IDScannedSubmission.Companion.serializer(), null)
            seen1 = 0b1111
        } else {
            var localSkippable = false
            var localWorkflowStep: WorkflowStep? = null
            var localStepNumber = 0
            var localWebviewSubmission: IDScannedSubmission? = null
            loop@ while (true) {
                // Elements may arrive in any order until DECODE_DONE, and an index outside 0 to 3
                // throws UnknownFieldException; input with only workflowStep and stepNumber leaves
                // seen1 at 0b0110, which is 6.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        localSkippable =
                            dec.decodeBooleanElement(descriptor, index)
                        seen1 = seen1 or 0b1
                    }
                    1 -> {
                        // The value already decoded is passed as the previous value, so a repeated
                        // key reaches the decoder with the earlier result.
                        localWorkflowStep = dec.decodeSerializableElement(descriptor, index, WorkflowStep.serializer(), localWorkflowStep)
                        seen1 = seen1 or 0b10
                    }
                    2 -> {
                        localStepNumber =
                            dec.decodeIntElement(descriptor, index)
                        seen1 = seen1 or 0b100
                    }
                    3 -> {
                        localWebviewSubmission =
                            dec.decodeNullableSerializableElement(descriptor, index, IDScannedSubmission.Companion.serializer(), localWebviewSubmission)
                        seen1 = seen1 or 0b1000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Absent optional elements keep the defaults set above: false for possible_skip and
            // null for the submission.
            skippable = localSkippable
            workflowStep = localWorkflowStep
            stepNumber = localStepNumber
            webviewSubmission = localWebviewSubmission
        }
        // The structure is closed only after the last read and before the instance is built.
        dec.endStructure(descriptor)
        // Missing required fields are reported by the constructor through the seen1 bit mask
        return CustomFlowStep.IDScanningScreen(
            seen1,
            skippable,
            workflowStep,
            stepNumber,
            webviewSubmission,
            null
        )
    }

    /**
     * beginStructure opens the structure, write$Self writes the fields of value against this
     * descriptor, and endStructure closes it.
     */
    override fun serialize(encoder: Encoder, value: CustomFlowStep.IDScanningScreen) {
        val compositeOutput = encoder.beginStructure(descriptor)
        CustomFlowStep.IDScanningScreen.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }
}
