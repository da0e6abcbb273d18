/*
 * Reads and writes CustomFlowStep.BiometricFingerScanning as a structure named
 * step_biometric_finger_scanning with four elements: possible_skip, workflowStep, stepNumber and
 * fingerprintsCaptureSubmission. Every method keys elements by the descriptor's indices, so the
 * descriptor, childSerializers and the decode branches must list them in the same order.
 * deserialize opens the structure, fills locals either in one fixed pass or by looping over
 * reported indices, closes the structure, then builds the step from the values and a mask of what
 * was read. serialize opens the structure, lets the step class write its elements, and closes it.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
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

/**
 * Opting in is needed because the descriptor class and serializer interface used here are marked
 * as internal library API.
 */
@OptIn(InternalSerializationApi::class)
object BiometricFingerScanningSerializer :
    GeneratedSerializer<CustomFlowStep.BiometricFingerScanning> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "step_biometric_finger_scanning",
            this,
            4,
        ).apply {
            addElement("possible_skip", true)
            addElement("workflowStep", false)
            addElement("stepNumber", false)
            addElement("fingerprintsCaptureSubmission", true)
        }

    /**
     * Index 3 is wrapped as nullable, matching the nullable decode of
     * fingerprintsCaptureSubmission; the other three are plain serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            WorkflowStep.serializer(),
            Int.serializer(),
            FingerprintsCaptureSubmission.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): CustomFlowStep.BiometricFingerScanning {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // These starting values are kept for any element the input omits: a null step, a false
        // flag, step number 0 and a null submission.
        var valueWorkflowStep: WorkflowStep? = null
        var valuePossibleSkip = false
        var valueStepNumber = 0
        var valueFingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null
        var readBuffer = 0
        var complete = false

        // In the sequential case all four elements are read in index order without asking for
        // indices, which is why the mask goes straight to 0x0F.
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
            valueFingerprintsCaptureSubmission =
                compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    FingerprintsCaptureSubmission.serializer(),
                    valueFingerprintsCaptureSubmission,
                )
            readBuffer = readBuffer or 0x0F
        } else {
            while (!complete) {
                // Each reported index selects one branch, which decodes that element and sets its
                // bit; for example, possible_skip then stepNumber gives 0x01 or 0x04 = 0x05 before
                // DECODE_DONE ends the loop.
                val index = compositeDecoder.decodeElementIndex(descriptor)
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
                        // The current local is passed as the previous value, so a repeated index
                        // hands the decoder what was read before.
                        valueFingerprintsCaptureSubmission =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                FingerprintsCaptureSubmission.serializer(),
                                valueFingerprintsCaptureSubmission,
                            )
                        readBuffer = readBuffer or 0x08
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This is reached only after reading finishes; an exception from an unknown index skips
        // it, and the step is never built.
        compositeDecoder.endStructure(descriptor)

        // Serialization constructor: mask of read elements, values, and a null constructor marker
        return CustomFlowStep.BiometricFingerScanning(
            readBuffer,
            valuePossibleSkip,
            valueWorkflowStep,
            valueStepNumber,
            valueFingerprintsCaptureSubmission,
            null,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CustomFlowStep.BiometricFingerScanning,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The open composite encoder and this descriptor are handed to the step class, so element
        // output and any omission of defaults are decided there.
        CustomFlowStep.BiometricFingerScanning.`write$Self$KS3Core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
