/*
 * Converts CustomFlowStep.BiometricFaceScanning to and from a four-element structure named
 * step_biometric_face_scanning. The descriptor fixes each element's index and whether it is
 * optional, and childSerializers supplies element serializers in that same index order. Both
 * deserialize and serialize do their work between beginStructure and endStructure on this
 * descriptor. Decoding gathers values into locals, plus a mask of the indices it has seen, and
 * passes both to the step's constructor; encoding hands element writing to the step class.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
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
object BiometricFaceScanningSerializer :
    GeneratedSerializer<CustomFlowStep.BiometricFaceScanning> {
    /**
     * Indices 0 to 3 assigned here are the ones every decode call, mask bit and child serializer
     * refers to, so reordering elements means changing all of them together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "step_biometric_face_scanning",
            this,
            4,
        ).apply {
            // The true flag marks an element optional, so possible_skip and
            // biometricCaptureSubmission may be missing from input while workflowStep and
            // stepNumber are declared required.
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("biometricCaptureSubmission", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            BiometricCaptureSubmission.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.BiometricFaceScanning {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var valueWorkflowStep: WorkflowStep? = null
        var valuePossibleSkip = false
        var valueStepNumber = 0
        var valueBiometricCaptureSubmission: BiometricCaptureSubmission? = null
        // Bit n is set once element n is decoded: 0x01, 0x02, 0x04 and 0x08 stand for indices 0 to
        // 3.
        var readBuffer = 0
        var complete = false

        // When the format promises all elements in declaration order, each one is read directly by
        // index and 0x0F records all four as present.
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
            valueBiometricCaptureSubmission =
                compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    BiometricCaptureSubmission.serializer(),
                    valueBiometricCaptureSubmission,
                )
            readBuffer = readBuffer or 0x0F
        } else {
            // Otherwise indices arrive in input order until DECODE_DONE; input holding only
            // workflowStep and stepNumber ends with mask 0x02 or 0x04 = 0x06, possible_skip false
            // and a null submission.
            while (!complete) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // An index outside 0 to 3 throws UnknownFieldException; a repeated index
                // overwrites the earlier local, and object elements receive the earlier value as
                // the previous value.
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
                    3 -> {
                        valueBiometricCaptureSubmission =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                BiometricCaptureSubmission.serializer(),
                                valueBiometricCaptureSubmission,
                            )
                        readBuffer = readBuffer or 0x08
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must follow the last element read so the decoder can finish the structure
        // before the step is built.
        compositeDecoder.endStructure(descriptor)

        // Serialization constructor: mask of read elements, values, and a null constructor marker
        return CustomFlowStep.BiometricFaceScanning(
            readBuffer,
            valuePossibleSkip,
            valueWorkflowStep,
            valueStepNumber,
            valueBiometricCaptureSubmission,
            null,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CustomFlowStep.BiometricFaceScanning,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Which elements get written, including optional ones at their defaults, is left to this
        // call on the step class.
        CustomFlowStep.BiometricFaceScanning.`write$Self$KS3Core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
