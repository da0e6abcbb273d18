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
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.interactions.presentation.workflow.welcome.WorkflowWelcomeUIModel
import com.evtavio.ui.models.customfield.CustomFormUIModel

/**
 * Holds the workflow's State type. A default State has every show flag false and every UI model
 * null, so no sheet or screen is shown until a copy sets one. Most sheets and screens pair a
 * Boolean flag with a nullable model. These are separate fields and nothing here keeps them in
 * step, so whoever sets a flag also supplies its model, and a model read before it was set is
 * null. The face, fingerprint and passphrase verification sheets share one model type,
 * WorkflowVerificationUIModel, but each has its own field. The sending-submitted-steps sheet is
 * the only one with a flag and no model. As a data class with only val fields, State compares by
 * value and changes by copying.
 */
class WorkflowViewModel : BaseViewModel() {

// Screen state plus the visibility flags and models of the workflow's bottom sheets and screens.
data class State (
    val screenState: ScreenState = ScreenState(),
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
    val idScanningUIModel: IDScanningUIModel? = null
)
}
