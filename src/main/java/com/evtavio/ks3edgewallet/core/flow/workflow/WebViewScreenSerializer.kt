/*
 * Converts CustomFlowStep.WebViewScreen to and from kotlinx.serialization formats under the serial
 * name step_webview_screen, using the same four-element layout and seen1 bit-mask decoding as
 * IDScanningScreenSerializer but with a WebviewSubmission in index 3. The descriptor's indices
 * drive childSerializers, deserialize and serialize alike, and serialize delegates the field
 * writing to the class's write$Self.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.WebviewSubmission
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

object WebViewScreenSerializer : GeneratedSerializer<CustomFlowStep.WebViewScreen> {
    /**
     * Indices 0 to 3 come from this order; possible_skip and webViewSubmission are marked
     * optional, while workflowStep and stepNumber are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "step_webview_screen", this, 4
    ).apply {
        addElement("possible_skip", true)
        addElement("workflowStep", false)
        addElement("stepNumber", false)
        addElement("webViewSubmission", true)
    }

    /**
     * Kept in descriptor index order; the nullable wrapper on the WebviewSubmission serializer
     * lets an explicit null decode.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BooleanSerializer, WorkflowStep.serializer(), IntSerializer, WebviewSubmission.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.WebViewScreen {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var skippable: Boolean
        var workflowStep: WorkflowStep?
        var stepNumber: Int
        var webviewSubmission: WebviewSubmission?
        var seen1 = 0
        // Sequential decoding reads every element in declaration order, so the mask is set to all
        // four bits at once.
        if (dec.decodeSequentially()) {
            skippable = dec.decodeBooleanElement(descriptor, 0)
            workflowStep = dec.decodeSerializableElement(descriptor, 1, WorkflowStep.serializer(), null)
            stepNumber = dec.decodeIntElement(descriptor, 2)
            webviewSubmission = dec.decodeNullableSerializableElement(descriptor, 3, WebviewSubmission.Companion.serializer(), null)
            seen1 = 0b1111
        } else {
            var localSkippable = false
            var localWorkflowStep: WorkflowStep? = null
            var localStepNumber = 0
            var localWebviewSubmission: WebviewSubmission? = null
            loop@ while (true) {
                // Index-based decoding loops until DECODE_DONE and throws UnknownFieldException
                // for any index outside 0 to 3; input carrying possible_skip and stepNumber only
                // yields 0b0101, which is 5.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        localSkippable =
                            dec.decodeBooleanElement(descriptor, index)
                        seen1 = seen1 or 0b1
                    }
                    1 -> {
                        // The earlier result is handed back as the previous value when
                        // workflowStep appears more than once.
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
                            dec.decodeNullableSerializableElement(descriptor, index, WebviewSubmission.Companion.serializer(), localWebviewSubmission)
                        seen1 = seen1 or 0b1000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Elements never seen keep their defaults, which are false, null, 0 and null for
            // indices 0 to 3.
            skippable = localSkippable
            workflowStep = localWorkflowStep
            stepNumber = localStepNumber
            webviewSubmission = localWebviewSubmission
        }
        // The structure is closed only after all reads finish and before construction.
        dec.endStructure(descriptor)
        // Missing required fields are reported by the constructor through the seen1 bit mask
        return CustomFlowStep.WebViewScreen(
            seen1,
            skippable,
            workflowStep,
            stepNumber,
            webviewSubmission,
            null
        )
    }

    /**
     * beginStructure opens the structure, write$Self writes value's fields using this descriptor,
     * and endStructure closes it.
     */
    override fun serialize(encoder: Encoder, value: CustomFlowStep.WebViewScreen) {
        val compositeOutput = encoder.beginStructure(descriptor)
        CustomFlowStep.WebViewScreen.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }
}
