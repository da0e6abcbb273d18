package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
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
 * Holds the state and events for one workflow run. A fresh State starts in ScreenState.Loading
 * with every sheet and screen hidden and no models set. Most surfaces pair a show flag with a
 * nullable model, and the two are separate fields: a model can stay set while its flag is false,
 * and nothing here keeps two flags from being true at once. Since State is an immutable data
 * class, any change means building a new one, usually with copy.
 * showSendingSubmittedStepsBottomSheet is the only flag with no model beside it.
 */
class WorkflowViewModel : BaseViewModel() {

    // Visibility flags and models for each workflow sheet or screen.
    data class State(
        val screenState: ScreenState = ScreenState.Loading,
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

    /**
     * Ending the workflow is sent as an event, not kept in State. WorkflowEnded carries no data.
     * As a data object it has exactly one instance and prints its own name, so checking with == or
     * with is gives the same result.
     */
    data object WorkflowEnded : OneTimeEvent()
}
