/*
 * Converts CustomFields step values to and from the structure named step_custom_fields with
 * kotlinx.serialization. A lazily built descriptor declares four indexed elements, and
 * childSerializers returns element serializers in the same index order. Index 3 is taken from the
 * CustomFields companion's lazy child serializer array and made nullable. deserialize reads the
 * elements either in declaration order or by index as the format reports them, records each one in
 * a bit mask, and passes the values and the mask to the CustomFields constructor. serialize leaves
 * the element writing to the companion's write$Self method.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep.CustomFields
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CustomFieldsSerializer : GeneratedSerializer<CustomFields> {
    /**
     * The descriptor receives this object so it can ask for childSerializers. Element indexes
     * follow the addElement order, and every decode branch and the element count of 4 must match
     * that order. The second argument marks possible_skip and submission as optional, while
     * workflowStep and stepNumber are required.
     */
    private val cachedSerializer by lazy {
        PluginGeneratedSerialDescriptor(
            "step_custom_fields",
            this,
            4
        ).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("submission", true)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            (CustomFields.`$childSerializers`[3].value as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): CustomFields {
        val deserialized = decoder.beginStructure(cachedSerializer)
        val lazy = CustomFields.`$childSerializers`

        var possibleSkip = false
        var workflowStep: WorkflowStep? = null
        var stepNumber = 0
        var submission: List<FlowSubmissionData>? = null
        // Bit mask of the elements read, checked by the deserialization constructor
        var seen = 0

        // When the format reports sequential decoding, all four elements arrive in index order, so
        // each one is read by its fixed index and the mask is set to 15, which is bits 0 through
        // 3.
        if (deserialized.decodeSequentially()) {
            possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
            workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer())
            stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
            submission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3,
                lazy[3].value as DeserializationStrategy<List<FlowSubmissionData>?>)
            seen = 15
        } else {
            var needsDecoding = true
            // Otherwise elements come in any order until decodeElementIndex returns -1, and any
            // index outside 0 to 3 throws UnknownFieldException. For example, input holding only
            // workflowStep and stepNumber ends with seen = 2 or 4 = 6, and possibleSkip and
            // submission keep their starting values of false and null.
            while (needsDecoding) {
                when (val element = deserialized.decodeElementIndex(cachedSerializer)) {
                    0 -> {
                        possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The value already read is passed back, so a format that meets this
                        // element twice can merge with it.
                        workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer(), workflowStep)
                        seen = seen or 2
                    }
                    2 -> {
                        stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        submission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3,
                            lazy[3].value as DeserializationStrategy<List<FlowSubmissionData>?>, submission)
                        seen = seen or 8
                    }
                    -1 -> needsDecoding = false
                    else -> throw UnknownFieldException(element)
                }
            }
        }

        deserialized.endStructure(cachedSerializer)

        return CustomFields(seen, possibleSkip, workflowStep, stepNumber, submission, null)
    }

    override fun serialize(encoder: Encoder, value: CustomFields) {
        // endStructure must follow the element writes so the format can close the structure it
        // opened here.
        val encoded = encoder.beginStructure(cachedSerializer)

        CustomFields.`write$Self$KS3Core_release`(value, encoded, cachedSerializer)

        encoded.endStructure(cachedSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = cachedSerializer
}
