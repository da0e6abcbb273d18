package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.SetPidRequestedUseCase
import com.evtavio.interactions.domain.mappers.toSubmission
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateResult
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.DocumentScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.ProofCustomFieldSubmission
import com.evtavio.ks3common.models.flowsubmission.SigningSubmission
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ui.components.workflow.WorkflowActionUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.models.customfield.CustomFormUIModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// This file shows part of the class WorkflowViewModel: the workflow end and the
// submission handlers. The listed members it uses are declared elsewhere in the class:
//   fun startWorkflow(workflowUIModel: WorkflowUIModel)
//   private fun onDismiss()
//   class State
@HiltViewModel
class WorkflowViewModel @Inject constructor(
    private val setPidRequested: SetPidRequestedUseCase,
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    private var lastClickedWorkflowId: String? = null

    /**
     * Emitted once the success screen is confirmed.
     */
    data object WorkflowEnded : OneTimeEvent()


    /**
     * Only a workflow whose id matches a PID-document workflow clears the PID-requested flag. Any
     * other workflow id leaves the flag as it is.
     */
    fun endWorkflow(workflowId: String) = launch {
        val pidWorkflow = getWorkflowsStateUseCase().filter {
            it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName
        }
        if (pidWorkflow.any { it.workflowId == workflowId }) {
            setPidRequested(false)
        }
        lastClickedWorkflowId = null
        /**
         * The custom flow is cleared before the end request is sent, so no step from this workflow
         * is left as current afterwards.
         */
        EdgeWalletWrapper.CustomFlow.clear()
        EdgeWalletWrapper.AccountCreationFlow.endWorkflowRequest(workflowId)
        onDismiss()
    }

    /**
     * The action model is not used. Any action starts the workflow itself.
     */
    fun onActionClick(
        workflowUIModel: WorkflowUIModel,
        workflowActionUIModel: WorkflowActionUIModel
    ) {
        startWorkflow(workflowUIModel)
    }

    /**
     * If the current step is not CustomFields, nothing is submitted and the state is left
     * unchanged, including inProgress.
     */
    private fun submitCustomForm(
        submittedCustomFormUIModel: CustomFormUIModel
    ) {
        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.CustomFields
        val workflowStep = customFlowStep?.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.CustomFields(
                workflowStep = workflowStep,
                submission = submittedCustomFormUIModel.fields.mapNotNull {
                    it.submittedValue?.toSubmission()
                },
                stepNumber = workflowStep.stepNumber
            )
        )
        _state.update {
            it.copy(
                customActionForm = null,
                inProgress = false
            )
        }
    }

    /**
     * The screen is hidden before the step check, so it closes even when the current step is not a
     * demographics update and nothing is submitted.
     */
    private fun submitDemographicsUpdate(result: DemographicsUpdateResult) {
        _state.update {
            it.copy(
                showDemographicsUpdateScreen = false,
                demographicsUpdateModel = null
            )
        }

        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DemographicsUpdateScreen
        val workflowStep = customFlowStep?.workflowStep ?: return

        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.DemographicsUpdateScreen(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                submission = result.proofCustomFieldsList.mapNotNull { field ->
                    val customFieldModel = field.customFieldModel.submittedValue?.toSubmission() ?: return@mapNotNull null
                    ProofCustomFieldSubmission(
                        customFieldModel = customFieldModel,
                        attachedFileId = field.attachedFileId,
                        categoryCode = field.customFieldModel.proofCategoryCode,
                    )
                },
                attachedFiles = result.attachedFiles?.map { attachedFile ->
                    DocumentScannedSubmission(
                        documentId = attachedFile.documentId,
                        documentType = attachedFile.documentName,
                        documentCode = attachedFile.documentCategory,
                        documentBase64 = attachedFile.documentBase64,
                    )
                }
            )
        )
    }

    /**
     * The capture screen is hidden only after a matching step is submitted. On a step mismatch it
     * stays open.
     */
    private fun submitCapturedFace(faceCapturedResult: FaceCapturedResult) {
        val customFlowStep =
            EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.BiometricFaceScanning
        val workflowStep = customFlowStep?.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.BiometricFaceScanning(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                submission = BiometricCaptureSubmission(
                    faceCapturedResult.faceImageBytes
                )
            )
        )
        _state.update {
            it.copy(
                showFaceCaptureScreen = false
            )
        }
    }

    /**
     * Same rule as face capture: the screen stays open when the current step is not finger
     * scanning.
     */
    private fun submitCapturedFinger(fingerCapturedResult: FingerCaptureResult) {
        val customFlowStep =
            EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.BiometricFingerScanning
        val workflowStep = customFlowStep?.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.BiometricFingerScanning(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                submission = FingerprintsCaptureSubmission(
                    fingerCapturedResult.fingerprintData
                )
            )
        )
        _state.update {
            it.copy(
                showFingerCaptureScreen = false
            )
        }
    }

    /**
     * This re-submits the success step with its own values, hides the success screen, then emits
     * WorkflowEnded.
     */
    private fun submitInformationSubmitted() {
        val customFlowStep =
            EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.SuccessScreen ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.SuccessScreen(
                workflowStep = customFlowStep.workflowStep,
                stepNumber = customFlowStep.stepNumber
            )
        )
        _state.update {
            it.copy(
                showSuccessfulInformationSubmitted = false,
            )
        }
        notifyWorkflowEnded()
    }

    /**
     * The event is sent from launch, so the caller returns before it is delivered.
     */
    private fun notifyWorkflowEnded() = launch {
        sendEvent(this@WorkflowViewModel, WorkflowEnded)
    }

    private fun submitShareIdentity() {
        // The current PID step is submitted unchanged. No user data is added.
        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.PidScreen ?: return
        EdgeWalletWrapper.CustomFlow.submit(customFlowStep)
        _state.update {
            it.copy(
                showIdentityShareScreen = false,
            )
        }
    }

    /**
     * The signing screen is closed first, then the current step is read only after a 200 ms pause.
     * If no signing step is current by then, the signature is dropped and the screen stays closed.
     */
    private  fun submitDocumentSigning(signatureBase64: String) = launch {
        _state.update {
            it.copy(
                showDocumentSigningScreen = false,
                documentSigningModel = null
            )
        }
        delay(200)
        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DocumentSigningScreen

        customFlowStep?.let { step ->
            EdgeWalletWrapper.CustomFlow.submit(
                step.copy(submission = SigningSubmission(signatureBase64 = signatureBase64))
            )
        }
    }
}
