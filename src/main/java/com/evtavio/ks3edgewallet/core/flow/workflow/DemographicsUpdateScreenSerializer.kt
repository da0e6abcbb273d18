/*
 * Converts DemographicsUpdateScreen step values to and from the structure named
 * step_demographics_update_screen. A lazy descriptor declares five indexed elements, and
 * childSerializers returns the matching serializers. Both submission lists, at indexes 3 and 4,
 * come from the DemographicsUpdateScreen companion's lazy array and are made nullable. deserialize
 * collects the element values and a bit mask of which indexes were read, then builds the screen
 * through its constructor with that mask. serialize opens a structure, lets the companion's
 * write$Self method write the elements, and closes it.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep.DemographicsUpdateScreen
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

object DemographicsUpdateScreenSerializer : GeneratedSerializer<DemographicsUpdateScreen> {
    /**
     * The index order here, from 0 for possible_skip to 4 for documentsSubmission, fixes the
     * numbers used in every when branch and the mask bits. The element count of 5 has to grow with
     * any new addElement. Only workflowStep and stepNumber are declared required.
     */
    private val cachedSerializer by lazy {
        PluginGeneratedSerialDescriptor(
            "step_demographics_update_screen",
            this,
            5
        ).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("fieldsSubmission", true)
            addElement("documentsSubmission", true)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            (DemographicsUpdateScreen.`$childSerializers`[3].value as KSerializer<Any>).nullable,
            (DemographicsUpdateScreen.`$childSerializers`[4].value as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): DemographicsUpdateScreen {
        val deserialized = decoder.beginStructure(cachedSerializer)
        // Decoding reuses the companion's lazy serializer array, so the list element types for
        // indexes 3 and 4 come from the same source as in childSerializers.
        val lazy = DemographicsUpdateScreen.`$childSerializers`

        var possibleSkip = false
        var workflowStep: WorkflowStep? = null
        var stepNumber = 0
        var fieldsSubmission: List<FlowSubmissionData>? = null
        var documentsSubmission: List<DocumentSubmission>? = null
        // Bit mask of the elements read, checked by the deserialization constructor
        var seen = 0

        // Sequential decoding reads all five elements by fixed index and sets the mask to 31,
        // which is bits 0 through 4.
        if (deserialized.decodeSequentially()) {
            possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
            workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer())
            stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
            fieldsSubmission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3,
                lazy[3].value as DeserializationStrategy<List<FlowSubmissionData>?>)
            documentsSubmission = deserialized.decodeNullableSerializableElement(cachedSerializer, 4,
                lazy[4].value as DeserializationStrategy<List<DocumentSubmission>?>)
            seen = 31
        } else {
            var needsDecoding = true
            // Keyed formats report indexes in input order, -1 ends the loop, and an index above 4
            // throws. For example, the fields workflowStep, stepNumber and documentsSubmission
            // give seen = 2 or 4 or 16 = 22, which leaves fieldsSubmission null and possibleSkip
            // false.
            while (needsDecoding) {
                when (val element = deserialized.decodeElementIndex(cachedSerializer)) {
                    0 -> {
                        possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer(), workflowStep)
                        seen = seen or 2
                    }
                    2 -> {
                        stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        fieldsSubmission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3,
                            lazy[3].value as DeserializationStrategy<List<FlowSubmissionData>?>, fieldsSubmission)
                        seen = seen or 8
                    }
                    4 -> {
                        documentsSubmission = deserialized.decodeNullableSerializableElement(cachedSerializer, 4,
                            lazy[4].value as DeserializationStrategy<List<DocumentSubmission>?>, documentsSubmission)
                        // 0x10 is bit 4, the documentsSubmission bit.
                        seen = seen or 0x10
                    }
                    -1 -> needsDecoding = false
                    else -> throw UnknownFieldException(element)
                }
            }
        }

        deserialized.endStructure(cachedSerializer)

        return DemographicsUpdateScreen(seen, possibleSkip, workflowStep, stepNumber, fieldsSubmission, documentsSubmission,
            null)
    }

    override fun serialize(encoder: Encoder, value: DemographicsUpdateScreen) {
        val encoded = encoder.beginStructure(cachedSerializer)

        DemographicsUpdateScreen.`write$Self$KS3Core_release`(value, encoded, cachedSerializer)

        encoded.endStructure(cachedSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = cachedSerializer
}
