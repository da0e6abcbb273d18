/*
 * Converts VerificationFailedScreen step values to and from the structure named
 * step_verification_failed_screen. The lazy descriptor declares six indexed elements, and
 * childSerializers supplies one serializer per index. The VerificationType serializer at index 3
 * is read from the companion's lazy array, and attemptsLeft is a nullable Int. deserialize gathers
 * the values and a bit mask of which indexes appeared, then calls the screen constructor with the
 * mask. serialize wraps the companion's write$Self call between beginStructure and endStructure.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep.VerificationFailedScreen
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

object VerificationFailedScreenSerializer : GeneratedSerializer<VerificationFailedScreen> {
    /**
     * Three elements are declared required: workflowStep, stepNumber and verificationType. The
     * other three, possible_skip, isTryAgainAvailable and attemptsLeft, are optional. The count of
     * 6 and the addElement order must stay in step with the indexes 0 to 5 used below.
     */
    private val cachedSerializer by lazy {
        PluginGeneratedSerialDescriptor(
            "step_verification_failed_screen",
            this,
            6
        ).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("verificationType", false)
            addElement("isTryAgainAvailable", true)
            addElement("attemptsLeft", true)
        }
    }

    /**
     * Unlike the submission lists of the other step serializers, verificationType at index 3 is
     * not made nullable. isTryAgainAvailable is a plain Boolean, and only attemptsLeft accepts
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            VerificationFailedScreen.`$childSerializers`[3].value,
            Boolean.serializer(),
            Int.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): VerificationFailedScreen {
        val deserialized = decoder.beginStructure(cachedSerializer)
        val lazy = VerificationFailedScreen.`$childSerializers`

        var possibleSkip = false
        var workflowStep: WorkflowStep? = null
        var stepNumber = 0
        var verificationType: VerificationType? = null
        var isTryAgainAvailable = false
        var attemptsLeft: Int? = null
        // Bit mask of the elements read, checked by the deserialization constructor
        var seen = 0

        // Sequential decoding reads all six elements in order and marks them with 63, which is
        // bits 0 through 5.
        if (deserialized.decodeSequentially()) {
            possibleSkip = deserialized.decodeBooleanElement(cachedSerializer, 0)
            workflowStep = deserialized.decodeSerializableElement(cachedSerializer, 1, WorkflowStep.serializer())
            stepNumber = deserialized.decodeIntElement(cachedSerializer, 2)
            // The lazy array entry is cast to a non-null VerificationType strategy, matching its
            // use without nullable in childSerializers.
            verificationType = deserialized.decodeSerializableElement(cachedSerializer, 3,
                lazy[3].value as DeserializationStrategy<VerificationType>)
            isTryAgainAvailable = deserialized.decodeBooleanElement(cachedSerializer, 4)
            attemptsLeft = deserialized.decodeNullableSerializableElement(cachedSerializer, 5, Int.serializer())
            seen = 63
        } else {
            var needsDecoding = true
            // Index -1 stops the loop, and any index above 5 throws UnknownFieldException. For
            // example, input holding workflowStep, stepNumber, verificationType and attemptsLeft
            // sets seen to 2 or 4 or 8 or 32 = 46, so isTryAgainAvailable and possibleSkip both
            // keep false.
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
                        verificationType = deserialized.decodeSerializableElement(cachedSerializer, 3,
                            lazy[3].value as DeserializationStrategy<VerificationType>, verificationType)
                        seen = seen or 8
                    }
                    4 -> {
                        isTryAgainAvailable = deserialized.decodeBooleanElement(cachedSerializer, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        // attemptsLeft goes through the nullable path, so an explicit null still
                        // sets bit 0x20 and leaves the value null.
                        attemptsLeft = deserialized.decodeNullableSerializableElement(cachedSerializer, 5, Int.serializer(), attemptsLeft)
                        seen = seen or 0x20
                    }
                    -1 -> needsDecoding = false
                    else -> throw UnknownFieldException(element)
                }
            }
        }

        deserialized.endStructure(cachedSerializer)

        return VerificationFailedScreen(seen, possibleSkip, workflowStep, stepNumber, verificationType, isTryAgainAvailable,
            attemptsLeft, null)
    }

    /**
     * The companion's write$Self call has to sit between beginStructure and endStructure so that
     * all six elements are written inside the one structure.
     */
    override fun serialize(encoder: Encoder, value: VerificationFailedScreen) {
        val encoded = encoder.beginStructure(cachedSerializer)

        VerificationFailedScreen.`write$Self$KS3Core_release`(value, encoded, cachedSerializer)

        encoded.endStructure(cachedSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = cachedSerializer
}
