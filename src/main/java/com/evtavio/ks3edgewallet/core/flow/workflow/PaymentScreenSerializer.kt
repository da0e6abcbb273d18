/*
 * Converts CustomFlowStep.PaymentScreen to and from any kotlinx.serialization format under the
 * serial name payment_screen, with five elements indexed 0 to 4. The descriptor fixes the names,
 * indices and optional flags, and childSerializers lists the element serializers in the same index
 * order. Decoding records which elements arrived in a bit mask and passes it to the PaymentScreen
 * constructor with the values. Encoding hands field writing to PaymentScreen's write$Self.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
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
import kotlinx.serialization.internal.StringSerializer

object PaymentScreenSerializer : GeneratedSerializer<CustomFlowStep.PaymentScreen> {
    /**
     * The second addElement argument marks an element optional. possible_skip, paymentRequest and
     * paymentSubmission may be absent, while workflowStep and stepNumber are required. Indices
     * follow call order, so reordering these lines shifts every index and bit used in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("payment_screen", this, 5).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("paymentRequest", true)
            addElement("paymentSubmission", true)
        }

    /**
     * Array position must match the descriptor index; both string elements use nullable
     * serializers because their values may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BooleanSerializer,
            WorkflowStep.serializer(),
            IntSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): CustomFlowStep.PaymentScreen {
        val decoder1 = decoder.beginStructure(descriptor)
        var possibleSkip: Boolean
        var workflowStep: WorkflowStep?
        var stepNumber: Int
        var paymentRequest: String?
        var paymentSubmission: String?
        // Bit mask of the elements present in the input
        var seen: Int

        // When the decoder promises every element in index order, all five are read directly and
        // the mask is set to 31, with bits 0 to 4 all set.
        if (decoder1.decodeSequentially()) {
            possibleSkip = decoder1.decodeBooleanElement(descriptor, 0)
            workflowStep =
                decoder1.decodeSerializableElement(
                    descriptor,
                    1,
                    WorkflowStep.serializer()
                )
            stepNumber = decoder1.decodeIntElement(descriptor, 2)
            paymentRequest =
                decoder1.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer
                )
            paymentSubmission =
                decoder1.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    StringSerializer
                )
            seen = 31
        } else {
            // These are placeholders for elements that never arrive; seen, not these values,
            // records what was actually read.
            possibleSkip = false
            seen = 0
            workflowStep = null
            stepNumber = 0
            paymentRequest = null
            paymentSubmission = null
            var shouldContinue = true
            while (shouldContinue) {
                // The decoder yields indices in input order and returns -1 when the structure is
                // done. Each branch reads one element and sets bit 1 << index. For example, input
                // holding only workflowStep and stepNumber leaves seen at 2 or 4 = 6.
                when (val index = decoder1.decodeElementIndex(descriptor)) {
                    -1 -> shouldContinue = false
                    0 -> {
                        possibleSkip = decoder1.decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        // The current value is passed in as the previous value for a repeated key.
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
                        paymentRequest =
                            decoder1.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                StringSerializer,
                                paymentRequest
                            )
                        seen = seen or 8
                    }

                    4 -> {
                        paymentSubmission =
                            decoder1.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                StringSerializer,
                                paymentSubmission
                            )
                        seen = seen or 0x10
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must follow the last read. The constructor takes the mask first, then the
        // values in element order and a trailing null.
        decoder1.endStructure(descriptor)
        return CustomFlowStep.PaymentScreen(
            seen,
            possibleSkip,
            workflowStep,
            stepNumber,
            paymentRequest,
            paymentSubmission,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: CustomFlowStep.PaymentScreen) {
        // write$Self writes inside the structure opened here, so beginStructure must come first
        // and endStructure last.
        val encoder1 = encoder.beginStructure(descriptor)
        CustomFlowStep.PaymentScreen.`write$Self`(value, encoder1, descriptor)
        encoder1.endStructure(descriptor)
    }
}
