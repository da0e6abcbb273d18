/*
 * Models each screen of a server-driven workflow as a serializable step. Every subtype carries the
 * originating WorkflowStep and a stepNumber, plus nullable result fields that default to null. The
 * face and fingerprint steps also carry helpers. These set up the matching KS3Biometric SDK, and
 * they build a BiometricScanView whose new detector reports to a caller-supplied DetectorCallback.
 * The document-signing step derives its document id and text from the first screen of its
 * WorkflowStep that supplies them.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.CustomFieldSubmission
import com.evtavio.ks3common.models.flowsubmission.DocumentScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.IDScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.ProofCustomFieldSubmission
import com.evtavio.ks3common.models.flowsubmission.SigningSubmission
import com.evtavio.ks3common.models.flowsubmission.WebviewSubmission
import com.evtavio.ks3common.models.workflow.TextModel
import com.evtavio.ks3common.models.workflow.ValueModel
import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
import com.evtavio.ks3edgewallet.face.FaceDetector
import com.evtavio.ks3edgewallet.finger.FingerDetector
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FaceOverlayView
import com.evtavio.ks3edgewallet.view.FingerOverlayView
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CustomFlowStep : FlowStep() {
    /**
     * Each serializable subtype overrides these two in its constructor. They are what copy keeps
     * when a result field is filled in.
     */
    abstract val workflowStep: WorkflowStep
    abstract val stepNumber: Int


    /**
     * The two derived properties below are getters, not stored fields, so they are recomputed from
     * workflowStep on every read and are not serialized.
     */
    @SerialName("step_document_signing_screen")
    @Serializable
    data class DocumentSigningScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val signingSubmission: SigningSubmission? = null
    ): CustomFlowStep() {
        /**
         * Yields the documentId of the first screen whose documentId is neither null nor empty,
         * else null. For example, screens with ids "" then "d1" give "d1".
         */
        val documentId: String?
            get() = workflowStep.screens?.firstOrNull{
                !it.documentId.isNullOrEmpty()
            }?.documentId
        /**
         * Uses the first screen whose documentSigning list is non-empty. When screens is null or
         * no screen qualifies, it falls back to CustomFlowHandlerInternal.termsOfServiceTexts, so the
         * result is never null.
         */
        val documentSigningText: List<TextModel>
            get() = workflowStep.screens?.firstOrNull {
                !it.documentSigning.isNullOrEmpty()
            }?.documentSigning
                ?:
                CustomFlowHandlerInternal.termsOfServiceTexts
    }

    @SerialName("step_id_scanning_screen")
    @Serializable
    data class IDScanningScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val submission: IDScannedSubmission? = null
    ): CustomFlowStep()

    /**
     * Properties with default values are optional when decoding, so a stored PidScreen without
     * these three fields decodes with them as null.
     */
    @SerialName("step_pid_screen")
    @Serializable
    data class PidScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val listFields: List<ValueModel>? = null,
        val notAllowedCredentialType: Boolean? = null,
        val notAllowedCredentialAttributes: List<ValueModel>? = null
    ): CustomFlowStep()

    @SerialName("step_webview_screen")
    @Serializable
    data class WebViewScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val webViewSubmission: WebviewSubmission? = null
    ): CustomFlowStep()

    @SerialName("step_signature_specimen_screen")
    @Serializable
    data class SignatureSpecimenScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val signingSubmission: SigningSubmission? = null
    ): CustomFlowStep()

    /**
     * A null submission and an empty list are distinct values here, and data class equality treats
     * them as different.
     */
    @SerialName("step_custom_fields")
    @Serializable
    data class CustomFields(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val submission: List<CustomFieldSubmission>? = null
    ): CustomFlowStep()

    /**
     * Field and document results are held in separate lists, so either can be set without the
     * other.
     */
    @SerialName("step_demographics_update_screen")
    @Serializable
    data class DemographicsUpdateScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val fieldsSubmission: List<ProofCustomFieldSubmission>? = null,
        val documentsSubmission: List<DocumentScannedSubmission>? = null
    ): CustomFlowStep()

    @SerialName("step_verify_face_screen")
    @Serializable
    data class VerifyFaceScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val verifyFaceSubmission: BiometricCaptureSubmission? = null
    ): CustomFlowStep() {
        // When no config is passed, a fresh default FaceCaptureConfig is built on each call.
        fun setupFaceSDK(
            context: Context,
            faceCaptureConfig: FaceCaptureConfig = FaceCaptureConfig(),
            resultCallback: ResultCallback
        ) {
            // The app's own package name is passed alongside the context. The caller's callback is
            // wrapped in DelegatingResultCallback rather than passed directly.
            KS3Biometric.Face.setup(
                context,
                context.packageName,
                faceCaptureConfig,
                DelegatingResultCallback(resultCallback)
            )
        }

        fun buildMakeSelfieView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback
        ): BiometricScanView {
            // A new FaceDetector is created on every call, and the callback is registered before
            // the detector is handed to the view, so the view never holds a detector without it.
            val defaultFaceDetector = FaceDetector().apply {
                addCallback(detectorCallback)
            }
            // Uses the face default scan config and always a new FaceOverlayView. Unlike the
            // fingerprint builders, this one takes no overlay override.
            return BiometricScanView.Builder.prepareView(
                context,
                viewLifecycleOwner,
                ScanViewConfig.faceDefaultScanConfig,
                defaultFaceDetector,
                FaceOverlayView(context)
            )
        }
    }

    @SerialName("step_verify_passphrase_screen")
    @Serializable
    data class VerifyPassphraseScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val passcodeSubmission: PasscodeSubmission? = null
    ): CustomFlowStep()

    /**
     * Its helpers match those of BiometricFingerScanning line for line, so a change to one copy
     * does not reach the other.
     */
    @SerialName("step_verify_fingerprints_screen")
    @Serializable
    data class VerifyFingerprintsScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val fingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null
    ): CustomFlowStep() {

        /**
         * Builds a fingerprint scan view. When overlayView is null, a new FingerOverlayView for
         * the same context is used.
         */
        fun buildMakeFingerprintsView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback,
            overlayView: OverlayView? = null
        ): BiometricScanView {
            // The variable holds a FingerDetector despite its name. It is new per call and has
            // detectorCallback attached before use.
            val defaultFaceDetector = FingerDetector().apply {
                addCallback(detectorCallback)
            }
            return BiometricScanView.Builder.prepareView(
                context,
                viewLifecycleOwner,
                ScanViewConfig.fingerDefaultScanConfig,
                defaultFaceDetector,
                overlayView ?: FingerOverlayView(context)
            )
        }

        /**
         * Unlike setupFaceSDK, this takes a plain lambda and no package name. It builds its own
         * ResultCallback instead of taking one.
         */
        fun setupFingerSDK(
            context: Context,
            fingerCaptureConfig: FingerCaptureConfig = FingerCaptureConfig(),
            onSuccess: ()->Unit
        ) {
            // Copying the parameter under another name keeps the call inside the anonymous object
            // distinct from the object's own onSuccess override.
            val onSuccessCallback = onSuccess
            KS3Biometric.Fingerprint.setup(
                context,
                fingerCaptureConfig,
                object : ResultCallback{
                    // Only a successful result reaches onSuccess. A failure is thrown to the
                    // caller, as FunctionResultCallback does.
                    override fun onSuccess() = onSuccessCallback()

                    // Throwing returns Nothing, so this expression body satisfies the override.
                    // The exception leaves from wherever KS3Biometric invokes onFailure.
                    override fun onFailure(error: KS3Exception) = throw error
                }
            )
        }
    }

    @SerialName("step_biometric_face_scanning")
    @Serializable
    data class BiometricFaceScanning(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val biometricCaptureSubmission: BiometricCaptureSubmission? = null
    ): CustomFlowStep()

    /**
     * Same fingerprint result type and helpers as VerifyFingerprintsScreen, under a different
     * SerialName.
     */
    @SerialName("step_biometric_finger_scanning")
    @Serializable
    data class BiometricFingerScanning(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val fingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null
    ): CustomFlowStep(){
        /**
         * Same behaviour as VerifyFingerprintsScreen.buildMakeFingerprintsView: a new
         * FingerDetector with the callback attached, and the overlay falling back to
         * FingerOverlayView.
         */
        fun buildMakeFingerprintsView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback,
            overlayView: OverlayView? = null
        ): BiometricScanView {
            val defaultFaceDetector = FingerDetector().apply {
                addCallback(detectorCallback)
            }
            return BiometricScanView.Builder.prepareView(
                context,
                viewLifecycleOwner,
                ScanViewConfig.fingerDefaultScanConfig,
                defaultFaceDetector,
                overlayView ?: FingerOverlayView(context)
            )
        }

        /**
         * Same as VerifyFingerprintsScreen.setupFingerSDK: success calls the lambda and failure
         * rethrows the KS3Exception.
         */
        fun setupFingerSDK(
            context: Context,
            fingerCaptureConfig: FingerCaptureConfig = FingerCaptureConfig(),
            onSuccess: ()->Unit
        ) {
            val onSuccessCallback = onSuccess
            KS3Biometric.Fingerprint.setup(
                context,
                fingerCaptureConfig,
                object : ResultCallback{
                    // Only a successful result reaches onSuccess. A failure is thrown to the
                    // caller, as FunctionResultCallback does.
                    override fun onSuccess() = onSuccessCallback()

                    override fun onFailure(error: KS3Exception) = throw error
                }
            )
        }
    }

    /**
     * Holds a single DocumentScannedSubmission, whereas DemographicsUpdateScreen holds a list of
     * them.
     */
    @SerialName("step_document_upload_screen")
    @Serializable
    data class DocumentUploadScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val documentSubmission: DocumentScannedSubmission? = null
    ): CustomFlowStep()

    /**
     * Carries only the two base values and no result field.
     */
    @SerialName("step_welcome")
    @Serializable
    data class Welcome(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
    ): CustomFlowStep()

    /**
     * Carries only the two base values.
     */
    @SerialName("step_sending_workflow_response_screen")
    @Serializable
    data class SendingWorkflowResponseScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
    ): CustomFlowStep()

    @SerialName("step_success_screen")
    @Serializable
    data class SuccessScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int
    ): CustomFlowStep()

    data class FailSendingRetryScreen(
        val error: KS3Exception? = null
    ): FlowStep(true)


    /**
     * verificationType is required and has no default, so it must be present when decoding.
     * isTryAgainAvailable defaults to false and attemptsLeft to null when absent.
     */
    @SerialName("step_verification_failed_screen")
    @Serializable
    data class VerificationFailedScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val verificationType: VerificationType,
        val isTryAgainAvailable: Boolean = false,
        val attemptsLeft: Int? = null
    ): CustomFlowStep()

    /**
     * The acknowledgement is kept as a plain nullable String rather than a submission model.
     */
    @SerialName("send_submitted_steps_screen")
    @Serializable
    data class SendSubmittedStepsScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val ackMessageSubmission: String? = null
    ): CustomFlowStep()

    /**
     * The payment response acknowledgement is kept as a raw nullable String.
     */
    @SerialName("payment_result_screen")
    @Serializable
    data class PaymentResultScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val paymentResponseAck: String? = null
    ): CustomFlowStep()

    /**
     * Both the request and the submission are raw nullable Strings and can be set independently of
     * each other.
     */
    @SerialName("payment_screen")
    @Serializable
    data class PaymentScreen(
        override val workflowStep: WorkflowStep,
        override val stepNumber: Int,
        val paymentRequest: String? = null,
        val paymentSubmission: String? = null
    ): CustomFlowStep()

}
