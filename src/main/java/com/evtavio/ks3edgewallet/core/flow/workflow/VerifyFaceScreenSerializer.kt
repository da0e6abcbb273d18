/*
 * Converts VerifyFaceScreen step values to and from the structure named step_verify_face_screen.
 * Its lazy descriptor declares four indexed elements, and childSerializers gives one serializer
 * per index. The optional biometric capture at index 3 uses BiometricCaptureSubmission's own
 * serializer made nullable, not a companion lazy array. deserialize reads the elements and a bit
 * mask of those present, then builds the screen with that mask. serialize opens a structure, lets
 * the companion's write$Self method write the elements, and closes it.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep.VerifyFaceScreen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object VerifyFaceScreenSerializer : GeneratedSerializer<VerifyFaceScreen> {
    /**
     * The descriptor's element order sets indexes 0 to 3 for the when branches and the mask bits.
     * workflowStep and stepNumber are required, while possible_skip and verifyFaceSubmission are
     * optional.
     */
    private val cachedSerializer by lazy {
        PluginGeneratedSerialDescriptor(
            "step_verify_face_screen",
            this,
            4
        ).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("verifyFaceSubmission", true)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            BiometricCaptureSubmission.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): VerifyFaceScreen {
        val deserialized = decoder.beginStructure(cachedSerializer)

        var possibleSkip = false
        var workflowStep: WorkflowStep? = null
        var stepNumber = 0
        var submission: BiometricCaptureSubmission? = null
        // Bit mask of the elements read, checked by the deserialization constructor
        var seen = 0

        // Sequential formats supply all four elements in order, so each one is read by its fixed
        // index and the mask becomes 15.
        if (deserialized.decodeSequentially()) {
            possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
            workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer())
            stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
            submission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3, BiometricCaptureSubmission.serializer())
            seen = 15
        } else {
            var needsDecoding = true
            // In keyed input, -1 ends the loop and an index above 3 throws. For example,
            // possible_skip, workflowStep and stepNumber alone give seen = 1 or 2 or 4 = 7, so
            // submission stays null.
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
                        // The submission already decoded is handed back as the previous value for
                        // a repeated element.
                        submission = deserialized.decodeNullableSerializableElement(cachedSerializer, 3, BiometricCaptureSubmission.serializer(), submission)
                        seen = seen or 8
                    }
                    -1 -> needsDecoding = false
                    else -> throw UnknownFieldException(element)
                }
            }
        }

        deserialized.endStructure(cachedSerializer)

        return VerifyFaceScreen(seen, possibleSkip, workflowStep, stepNumber, submission, null)
    }

    override fun serialize(encoder: Encoder, value: VerifyFaceScreen) {
        val encoded = encoder.beginStructure(cachedSerializer)

        // beginStructure above and endStructure below must bracket this call so the elements land
        // inside one structure.
        VerifyFaceScreen.`write$Self$KS3Core_release`(value, encoded, cachedSerializer)

        encoded.endStructure(cachedSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = cachedSerializer
}
