package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateResult
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScannedModel
import com.evtavio.interactions.presentation.workflow.idscanning.ScannedIDResult
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityUIModel
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ui.models.customfield.CustomFormUIModel

/**
 * Action is sealed, so a `when` over it with no else branch must list every subclass, and adding
 * an action forces each such handler to be updated.
 */
class WorkflowViewModel : BaseViewModel() {

    // Actions that submit captured or entered workflow results.
    sealed class Action {

        data class SubmitPassphraseForVerification(
            val passcodeSubmission: PasscodeSubmission
        ) : Action()

        data class SubmitFaceForVerification(
            val faceCapturedResult: FaceCapturedResult
        ) : Action()

        data class SubmitFingerprintsForVerification(
            val fingerCaptureResult: FingerCaptureResult
        ) : Action()

        data class SubmitCustomForm(
            val submittedFormUIModel: CustomFormUIModel
        ) : Action()

        data class SubmitScannedIDResult(
            val scannedIDResult: ScannedIDResult
        ) : Action()

        /**
         * This carries the same payload type as SubmitFaceForVerification, so the only thing that
         * separates the two is the action class itself.
         */
        data class SubmitCapturedFace(
            val faceCapturedResult: FaceCapturedResult
        ) : Action()

        /**
         * Likewise, this differs from SubmitFingerprintsForVerification only in its action class.
         */
        data class SubmitCapturedFinger(
            val fingerCaptureResult: FingerCaptureResult
        ) : Action()

        /**
         * This has no payload, so every retry is one equal value.
         */
        data object SubmitRetrySendingWorkflow : Action()

        data class SubmitDocumentSigning(val signatureBase64: String) : Action()

        data class SubmitDocumentUpload(val result: DocumentScannedModel) : Action()

        data class SubmitDemographicsUpdate(
            val result: DemographicsUpdateResult
        ) : Action()

        data class SubmitPaymentResponse(
            val paymentResponse: String
        ) : Action()

        data class SubmitShareIdentity(
            val shareIdentityUIModel: ShareIdentityUIModel
        ) : Action()
    }
}
