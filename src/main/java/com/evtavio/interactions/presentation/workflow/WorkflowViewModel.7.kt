package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.facecapture.FaceCaptureUIModel
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureUIModel
import com.evtavio.interactions.presentation.workflow.demographicsupdate.ProofCustomFormUIModel
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanUIModel
import com.evtavio.interactions.presentation.workflow.error.WorkflowFailedUIModel
import com.evtavio.interactions.presentation.workflow.idscanning.IDScanningUIModel
import com.evtavio.interactions.presentation.workflow.payment.WorkflowPaymentUIModel
import com.evtavio.interactions.presentation.workflow.payment.result.WorkflowPaymentResultUIModel
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityUIModel
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureUIModel
import com.evtavio.interactions.presentation.workflow.signdocument.signdocument.SignDocumentUIModel
import com.evtavio.interactions.presentation.workflow.success.InformationSubmittedUIModel
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedUIModel
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.interactions.presentation.workflow.welcome.WorkflowWelcomeUIModel
import com.evtavio.ui.models.customfield.CustomFormUIModel

class WorkflowViewModel : BaseViewModel() {

    /**
     * Sealed, so a when over Action can be exhaustive. Adding a subclass breaks any exhaustive
     * when until it handles the new case.
     */
    sealed class Action {
        /**
         * The signature arrives already Base64-encoded as a String, not as raw bytes.
         */
        data class SubmitSignatureSpecimen(val signatureBase64: String) : Action()

        /**
         * Carries no payload, so it is a data object rather than a data class.
         */
        data object SubmitVerificationFailed : Action()

        /**
         * The type only accepts WebViewResult.Success, so other web view outcomes cannot be sent
         * through this action.
         */
        data class SubmitWebViewResult(val result: WebViewResult.Success) : Action()

        data object SubmitWelcome : Action()
    }

    /**
     * Plain class, not a data class, so it has no copy() and no value equality. Building a new
     * State resets any argument left out to its default: content shown and every sheet hidden with
     * a null model.
     */
    class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showShareIdentityBottomSheet: Boolean = false,
        val shareIdentityUIModel: ShareIdentityUIModel? = null,
        val showCustomFormBottomSheet: Boolean = false,
        val customFormUIModel: CustomFormUIModel? = null,
        val showDocumentSigningScreen: Boolean = false,
        val documentSigningUIModel: SignDocumentUIModel? = null,
        val showDrawSignatureBottomSheet: Boolean = false,
        val drawSignatureUIModel: DrawSignatureUIModel? = null,
        val showFaceCaptureBottomSheet: Boolean = false,
        val faceCaptureUIModel: FaceCaptureUIModel? = null,
        val showFingerCaptureBottomSheet: Boolean = false,
        val fingerCaptureUIModel: FingerCaptureUIModel? = null,
        val showFaceVerificationBottomSheet: Boolean = false,
        val faceVerificationUIModel: WorkflowVerificationUIModel? = null,
        val showFingerprintVerificationBottomSheet: Boolean = false,
        val fingerprintVerificationUIModel: WorkflowVerificationUIModel? = null,
        val showPassphraseVerificationBottomSheet: Boolean = false,
        val passphraseVerificationUIModel: WorkflowVerificationUIModel? = null,
        val showVerificationFailedBottomSheet: Boolean = false,
        val verificationFailedUIModel: VerificationFailedUIModel? = null,
        val showInformationSubmittedBottomSheet: Boolean = false,
        val informationSubmittedUIModel: InformationSubmittedUIModel? = null,
        val showWelcomeBottomSheet: Boolean = false,
        val welcomeBottomSheetUIModel: WorkflowWelcomeUIModel? = null,
        val showWorkflowFailedUIModel: Boolean = false,
        val workflowFailedUIModel: WorkflowFailedUIModel? = null,
        val showDemographicsUpdateBottomSheet: Boolean = false,
        val demographicsUpdateUIModel: ProofCustomFormUIModel? = null,
        val showDocumentUploadingScreen: Boolean = false,
        val documentUploadingUIModel: DocumentScanUIModel? = null,
        val showWorkflowWebViewBottomSheet: Boolean = false,
        val workflowWebViewUIModel: WorkflowWebViewUIModel? = null,
        val showSendingSubmittedStepsBottomSheet: Boolean = false,
        val showWorkflowPaymentBottomsSheet: Boolean = false,
        val workflowPaymentUIModel: WorkflowPaymentUIModel? = null,
        val showWorkflowPaymentResultBottomSheet: Boolean = false,
        val workflowPaymentResultUIModel: WorkflowPaymentResultUIModel? = null,
        val showIDScanningScreen: Boolean = false,
        val idScanningUIModel: IDScanningUIModel? = null,
    )
}
