package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScannedModel
import com.evtavio.interactions.presentation.workflow.idscanning.ScannedIDResult
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.DocumentScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.IDScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.SigningSubmission
import com.evtavio.ks3common.models.flowsubmission.WebviewSubmission
import com.evtavio.ks3common.models.workflow.ValueModel
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each submit handler clears the screen flag and step in state, then submits to the custom flow
 * only if its current step has the expected type.
 */
class WorkflowViewModel : BaseViewModel() {

    sealed class Action {
        data object Dismiss : Action()

        data object ConfirmSubmittedInformation : Action()

        data object EndWorkflow: Action()

        data object SkipIDScanning: Action()
    }

    private val _state = MutableStateFlow(State())

    private fun submitSignatureSpecimen(signatureBase64: String): Job = launch(this) {
        _state.update { it.copy(showSignatureSpecimen = false, signatureSpecimenStep = null) }
        // The current step is read only after this pause, so the submission uses whatever step the
        // flow holds 200 ms after the signature screen was hidden.
        delay(200)
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.SignatureSpecimenScreen
            ?: return@launch
        EdgeWalletWrapper.CustomFlow.submit(
            flowStep.copy(
                submission = SigningSubmission(
                    signatureBase64 = signatureBase64
                )
            )
        )
    }

    private fun submitFaceForVerification(faceCapturedResult: FaceCapturedResult) {
        // State is cleared before the checks below, so a mismatched step or a null workflow step
        // hides the screen without submitting anything.
        _state.update { it.copy(verifyFaceStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFaceScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyFaceScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = BiometricCaptureSubmission(
                    faceImageBase64 = faceCapturedResult.faceImageBytes
                )
            )
        )
    }

    private fun submitVerificationFailed() {
        _state.update { it.copy(showVerificationFailed = false, verificationFailedStep = null) }
        // Submits the current step unchanged, carrying no new submission.
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerificationFailedScreen ?: return
        EdgeWalletWrapper.CustomFlow.submit(flowStep)
    }

    private fun submitRetrySendingWorkflow(){
        _state.update { it.copy(showRetrySendingWorkflow = false, retrySendingWorkflowStep = null) }
        // Resubmits the previous step as it stands, with no check of its type, so the last sent
        // step is sent again.
        val flowStep = EdgeWalletWrapper.CustomFlow.previousStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(flowStep)
    }

    private fun submitFingerprintsForVerification(fingerCaptureResult: FingerCaptureResult) {
        _state.update { it.copy(verifyFingerprintsStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFingerprintsScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyFingerprintsScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = FingerprintsCaptureSubmission(
                    fingerprintsBase64 = fingerCaptureResult.fingerprintData
                )
            )
        )
    }

    private fun submitPassphraseForVerification(passcodeSubmission: PasscodeSubmission) {
        _state.update { it.copy(verifyPassphraseStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyPassphraseScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyPassphraseScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = passcodeSubmission
            )
        )
    }

    private fun submitWelcome() {
        _state.update { it.copy(showWelcome = false, welcomeStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.Welcome ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.Welcome(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber
            )
        )
    }

    private fun onDismiss() {
        // Clears every state field except the first one and the web view step
        _state.update {
            // Positional arguments must match the order of State's constructor parameters exactly.
            // Adding, removing or reordering a State field silently shifts every value after it
            // whenever the types still line up.
            it.copy(
                it.currentStep, false, null, false, null, false, null, false, null, false,
                null, false, null, false, null, false, null, false, null, false,
                null, false, null, false, null, false, null, false, null, false,
                null, false, it.webViewStep, false, false, null, false, null, false, null
            )
        }
    }

    private fun ValueModel.toIdentityAttribute(): IdentityAttributeUIModel {
        return IdentityAttributeUIModel(
            name = label ?: "",
            value = getFilteredIdentityAttributeValue(this)
        )
    }

    private fun getFilteredIdentityAttributeValue(pidField: ValueModel): String {
        // Any field whose name contains "photo" in any case, such as "userPhoto", is shown with an
        // empty value. A null name keeps the value.
        return if (pidField.name?.contains("photo", ignoreCase=true) == true) {
            ""
        }
        else{
            pidField.value.toString()
        }
    }

    private fun submitDocumentUpload(result: DocumentScannedModel) {
        _state.update { it.copy(showDocumentUpload = false, documentUploadStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DocumentUploadScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        // Positional: workflow step, then step number, as in the named calls elsewhere.
        EdgeWalletWrapper.CustomFlow.submit(CustomFlowStep.DocumentUploadScreen(submittedStep,submittedStep.stepNumber, submission = DocumentScannedSubmission(result.documentId, result.documentName, result.documentCategory, result.documentBase64)))
    }

    private fun submitWebViewResult(result: WebViewResult.Success) {
        // Unlike most handlers here, the web view stays shown when the current step is not a web
        // view step or has no workflow step. State is cleared only after a successful submit.
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.WebViewScreen
        val submittedStep = flowStep?.workflowStep

        if (submittedStep != null) {
            EdgeWalletWrapper.CustomFlow.submit(
                customFlowStep = CustomFlowStep.WebViewScreen(
                    workflowStep = submittedStep,
                    stepNumber = submittedStep.stepNumber,
                    submission = if (result.resultFromQueries.isNullOrEmpty()) null else
                        WebviewSubmission(
                            webResultFromQueries = result.resultFromQueries
                        )

                )
            )
            _state.update { it.copy(showWebView = false, webViewStep = null) }
        }
    }

    private fun submitPaymentResponse(paymentResponse: String) {
        // As with the web view, the payment screen stays shown unless a matching step with a
        // workflow step was found and submitted.
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.PaymentScreen
        val submittedStep = flowStep?.workflowStep

        if (submittedStep != null) {
            EdgeWalletWrapper.CustomFlow.submit(
                customFlowStep = CustomFlowStep.PaymentScreen(
                    workflowStep = submittedStep,
                    stepNumber = submittedStep.stepNumber,
                    paymentResponse = paymentResponse
                )
            )
            _state.update { it.copy(showPayment = false, paymentStep = null) }
        }
    }

    private fun submitScannedIDResult(scannedIDResult: ScannedIDResult) {
        _state.update { it.copy(showIDScanning = false, idScanningStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.IDScanningScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.IDScanningScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = IDScannedSubmission(
                    documentCategory = scannedIDResult.documentCategory,
                    documentFrontSideImageBase64 = scannedIDResult.frontSideBase64,
                    documentBackSideImageBase64 = scannedIDResult.backSideBase64
                )
            )
        )
    }

    /**
     * Submitting the ID scanning step with a null submission marks the scan as skipped; the result
     * path sends an IDScannedSubmission instead.
     */
    private fun skipIDScanning() {
        _state.update { it.copy(showIDScanning = false, idScanningStep = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.IDScanningScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.IDScanningScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = null
            )
        )
    }
}
