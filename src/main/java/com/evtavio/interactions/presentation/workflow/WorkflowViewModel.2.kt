package com.evtavio.interactions.presentation.workflow

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.SetPidRequestedUseCase
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ui.components.workflow.WorkflowUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class WorkflowViewModel @Inject constructor(
    private val setPidRequested: SetPidRequestedUseCase,
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
) : BaseViewModel() {

    /**
     * Set by both startWorkflow overloads before the flow starts. Stays null until one runs, so
     * EndWorkflow does nothing before any workflow has started.
     */
    private var lastClickedWorkflowId: String? = null

    /**
     * Holds everything but screenState, which `state` overlays on each emission.
     */
    private val _state = MutableStateFlow(State())

    // Merges the screen state into the view state
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * With no workflow started, EndWorkflow returns early and ends nothing.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Dismiss -> onDismiss()
            is Action.SubmitCustomForm -> submitCustomForm(action.submittedFormUIModel)
            is Action.SubmitCapturedFace -> submitCapturedFace(action.faceCapturedResult)
            is Action.SubmitCapturedFinger -> submitCapturedFinger(action.fingerCaptureResult)
            is Action.ConfirmSubmittedInformation -> submitInformationSubmitted()
            is Action.SubmitShareIdentity -> submitShareIdentity()
            is Action.SubmitDocumentSigning -> submitDocumentSigning(action.signatureBase64)
            is Action.SubmitSignatureSpecimen -> submitSignatureSpecimen(action.signatureBase64)
            is Action.SubmitFaceForVerification -> submitFaceForVerification(action.faceCapturedResult)
            is Action.SubmitVerificationFailed -> submitVerificationFailed()
            is Action.SubmitRetrySendingWorkflow -> submitRetrySendingWorkflow()
            is Action.SubmitFingerprintsForVerification -> submitFingerprintsForVerification(action.fingerCaptureResult)
            is Action.SubmitPassphraseForVerification -> submitPassphraseForVerification(action.passcodeSubmission)
            is Action.SubmitWelcome -> submitWelcome()
            is Action.EndWorkflow -> { lastClickedWorkflowId?.also { endWorkflow(it) } ?: return}
            is Action.SubmitDemographicsUpdate -> submitDemographicsUpdate(action.result)
            is Action.SubmitDocumentUpload -> submitDocumentUpload(action.result)
            is Action.SubmitWebViewResult -> submitWebViewResult(action.result)
            is Action.SubmitPaymentResponse -> submitPaymentResponse(action.paymentResponse)
            is Action.SubmitScannedIDResult -> submitScannedIDResult(action.scannedIDResult)
            is Action.SkipIDScanning -> skipIDScanning()
        }
    }

    /**
     * Looks the id up among the active workflow requests. If it is missing, KS3Exception is thrown
     * before lastClickedWorkflowId changes, so EndWorkflow still targets the previous workflow.
     */
    fun startWorkflow(workflowUIModel: WorkflowUIModel){
        val wf = EdgeWalletWrapper.Storage.activeWorkflowRequests
        val workflowRequest = wf.find { it.workflowId == workflowUIModel.id }
            ?: throw KS3Exception("workflowRequest not found")
        Logger.d("Start custom flow")
        // Recorded before startFlow, so an EndWorkflow sent during the flow ends this workflow.
        lastClickedWorkflowId = workflowUIModel.id
        EdgeWalletWrapper.CustomFlow.startFlow(workflowRequest) {
            Logger.d("Custom flow step: ${it.javaClass.name}")
            // Every step from this flow is handled with the request captured at start.
            handleStep(it, workflowRequest)
        }
    }

    /**
     * Unlike the overload above, this uses the given request without checking the active requests,
     * and its body runs inside launch.
     */
    fun startWorkflow(workflowRequest: WorkflowRequest) = launch {
        Logger.d("Start custom flow")
        lastClickedWorkflowId = workflowRequest.workflowId
        EdgeWalletWrapper.CustomFlow.startFlow(workflowRequest) {
            Logger.d("Custom flow step: ${it.javaClass.name}")
            handleStep(it, workflowRequest)
        }
    }

}
