/*
 * Runs one custom workflow on screen. startWorkflow passes a WorkflowRequest to
 * EdgeWalletWrapper.CustomFlow, and CustomFlow's callback hands each FlowStep to handleStep.
 * handleStep builds a UI model from the step and raises that surface in _state. The UI replies
 * through perform, and each handler hides its surface and builds a submission for CustomFlow from
 * the user's result; the next step then comes back through the same callback. The exposed state
 * overlays screenState on _state, lastClickedWorkflowId links EndWorkflow to the run started last,
 * and confirming the success step sends the one-time WorkflowEnded event.
 */
package com.evtavio.interactions.presentation.workflow

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.SetPidRequestedUseCase
import com.evtavio.interactions.domain.mappers.toSubmission
import com.evtavio.interactions.domain.mappers.toUIModel
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.interactions.presentation.facecapture.FaceCaptureUIModel
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureUIModel
import com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateResult
import com.evtavio.interactions.presentation.workflow.demographicsupdate.ProofCustomFieldModel
import com.evtavio.interactions.presentation.workflow.demographicsupdate.ProofCustomFormUIModel
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanUIModel
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScannedModel
import com.evtavio.interactions.presentation.workflow.error.WorkflowFailedUIModel
import com.evtavio.interactions.presentation.workflow.idscanning.IDScanningUIModel
import com.evtavio.interactions.presentation.workflow.idscanning.ScannedIDResult
import com.evtavio.interactions.presentation.workflow.payment.WorkflowPaymentUIModel
import com.evtavio.interactions.presentation.workflow.payment.result.WorkflowPaymentResultUIModel
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityUIModel
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureUIModel
import com.evtavio.interactions.presentation.workflow.signdocument.signdocument.SignDocumentUIModel
import com.evtavio.interactions.presentation.workflow.success.InformationSubmittedUIModel
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedUIModel
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.interactions.presentation.workflow.webview.WebViewAction
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.interactions.presentation.workflow.welcome.WorkflowWelcomeUIModel
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.DocumentScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.IDScannedSubmission
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.ProofCustomFieldSubmission
import com.evtavio.ks3common.models.flowsubmission.SigningSubmission
import com.evtavio.ks3common.models.flowsubmission.WebviewSubmission
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.workflow.ValueModel
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.components.workflow.WorkflowActionUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.models.HeaderTextStringModel
import com.evtavio.ui.models.customfield.CustomFormUIModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val DELAY_BEFORE_DOCUMENT_SIGN_SUBMIT = 200L

/**
 * Turns each workflow step into screen state: every branch sets one screen flag and its UI model
 * on the shared state, taking only the first configured screen, first tip and first action label
 * of the step.
 *
 * Each submit handler clears the screen flag and step in state, then submits to the custom flow
 * only if its current step has the expected type.
 *
 * Holds the workflow's State type. A default State has every show flag false and every UI model
 * null, so no sheet or screen is shown until a copy sets one. Most sheets and screens pair a
 * Boolean flag with a nullable model. These are separate fields and nothing here keeps them in
 * step, so whoever sets a flag also supplies its model, and a model read before it was set is
 * null. The face, fingerprint and passphrase verification sheets share one model type,
 * WorkflowVerificationUIModel, but each has its own field. The sending-submitted-steps sheet is
 * the only one with a flag and no model. As a data class with only val fields, State compares by
 * value and changes by copying.
 *
 * Holds the state and events for one workflow run. A fresh State starts in ScreenState.Loading
 * with every sheet and screen hidden and no models set. Most surfaces pair a show flag with a
 * nullable model, and the two are separate fields: a model can stay set while its flag is false,
 * and nothing here keeps two flags from being true at once. Since State is an immutable data
 * class, any change means building a new one, usually with copy.
 * showSendingSubmittedStepsBottomSheet is the only flag with no model beside it.
 */
@HiltViewModel
class WorkflowViewModel @Inject constructor(
    private val setPidRequested: SetPidRequestedUseCase,
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
) : BaseViewModel() {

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
     * Emitted once the success screen is confirmed.
     * Ending the workflow is sent as an event, not kept in State. WorkflowEnded carries no data.
     * As a data object it has exactly one instance and prints its own name, so checking with == or
     * with is gives the same result.
     */
    data object WorkflowEnded : OneTimeEvent()

    // Actions that submit captured or entered workflow results, and the ones that dismiss, confirm, end or skip.
    sealed class Action {
        // Routes to onDismiss, which hides every sheet and screen and drops their models but keeps
        // the web view model; CustomFlow is not told anything.
        data object Dismiss : Action()

        // Acts only while CustomFlow's current step is SuccessScreen: that step is submitted, its
        // sheet is lowered and WorkflowEnded is then sent.
        data object ConfirmSubmittedInformation : Action()

        // Ends the workflow whose id a startWorkflow call stored last; when no id is stored,
        // perform returns without doing anything.
        data object EndWorkflow: Action()

        // Submits the current IDScanningScreen step with a null submission, whereas
        // SubmitScannedIDResult carries the category and the scanned sides.
        data object SkipIDScanning: Action()


        data class SubmitPassphraseForVerification(
            val passcodeSubmission: PasscodeSubmission
        ) : Action()

        data class SubmitFaceForVerification(
            val faceCapturedResult: FaceCapturedResult
        ) : Action()

        data class SubmitFingerprintsForVerification(
            val fingerCaptureResult: FingerCaptureResult
        ) : Action()

        // The handler sends only the fields whose submittedValue is set, so unanswered fields
        // produce no submission entry.
        data class SubmitCustomForm(
            val submittedFormUIModel: CustomFormUIModel
        ) : Action()

        data class SubmitScannedIDResult(
            val scannedIDResult: ScannedIDResult
        ) : Action()

        data class SubmitCapturedFace(
            val faceCapturedResult: FaceCapturedResult
        ) : Action()

        data class SubmitCapturedFinger(
            val fingerCaptureResult: FingerCaptureResult
        ) : Action()

        // Hides the failure sheet raised by FailSendingRetryScreen and then submits CustomFlow's
        // previousStep again, unchanged.
        data object SubmitRetrySendingWorkflow : Action()

        data class SubmitDocumentSigning(val signatureBase64: String) : Action()

        data class SubmitDocumentUpload(val result: DocumentScannedModel) : Action()

        data class SubmitDemographicsUpdate(
            val result: DemographicsUpdateResult
        ) : Action()

        // The string is forwarded unchanged as the paymentSubmission of the current PaymentScreen
        // step.
        data class SubmitPaymentResponse(
            val paymentResponse: String
        ) : Action()

        // The handler submits CustomFlow's current PidScreen step object unchanged and then lowers
        // the share identity flag.
        data class SubmitShareIdentity(
            val shareIdentityUIModel: ShareIdentityUIModel
        ) : Action()

        data class SubmitSignatureSpecimen(val signatureBase64: String) : Action()

        // Hides the failure sheet and resubmits the current VerificationFailedScreen step
        // unchanged.
        data object SubmitVerificationFailed : Action()

        // Only the Success variant of WebViewResult is accepted; its resultFromQueries becomes the
        // submission unless it is null or empty.
        data class SubmitWebViewResult(val result: WebViewResult.Success) : Action()

        data object SubmitWelcome : Action()
    }

    /**
     * Holds the id of the workflow last started by either startWorkflow overload; EndWorkflow
     * reads it and endWorkflow sets it back to null. Starting a second workflow overwrites it, so
     * EndWorkflow then ends the later one.
     */
    private var lastClickedWorkflowId: String? = null

    /**
     * Each step only sets its own flag to true, and this class never clears flags on a new step.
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
     * Dispatches each Action to its handler. The when covers the sealed Action class exhaustively,
     * so a new Action subclass will not compile until it gets a branch here. The document signing
     * and signature specimen handlers launch coroutines, so perform returns before their
     * submission happens.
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
     * Finds the active request whose workflowId equals the UI model's id and throws KS3Exception
     * when none matches, so the caller sees that failure directly. Unlike the WorkflowRequest
     * overload, this one is not launched in a coroutine. The id is stored before startFlow is
     * called, so EndWorkflow can reach this run.
     */
    fun startWorkflow(workflowUIModel: WorkflowUIModel){
        val wf = EdgeWalletWrapper.Storage.activeWorkflowRequests
        val workflowRequest = wf.find { it.workflowId == workflowUIModel.id }
            ?: throw KS3Exception("workflowRequest not found")
        Logger.d("Start custom flow")
        lastClickedWorkflowId = workflowUIModel.id
        // Every step that CustomFlow emits for this run goes to handleStep together with the same
        // request, which supplies the branding and the background image.
        EdgeWalletWrapper.CustomFlow.startFlow(workflowRequest) {
            Logger.d("Custom flow step: ${it.javaClass.name}")
            handleStep(it, workflowRequest)
        }
    }

    /**
     * Coroutine variant for callers that already hold the request. It does no lookup in
     * activeWorkflowRequests, so it cannot throw for a missing request, and the Job it returns
     * finishes once startFlow returns.
     */
    fun startWorkflow(workflowRequest: WorkflowRequest) = launch {
        Logger.d("Start custom flow")
        lastClickedWorkflowId = workflowRequest.workflowId
        EdgeWalletWrapper.CustomFlow.startFlow(workflowRequest) {
            Logger.d("Custom flow step: ${it.javaClass.name}")
            handleStep(it, workflowRequest)
        }
    }

    /**
     * Maps one FlowStep onto State. A branch raises its own flag and sets its model but never
     * lowers the previous step's flag; only the sending, payment, payment result and Success
     * branches call onDismiss first. Flags raised here stay raised until a submit handler or
     * onDismiss lowers them. Step types that no branch matches fall to else and leave State as it
     * is.
     */
    private fun handleStep(currentStep: FlowStep, workflowRequest: WorkflowRequest) {
        when (currentStep) {
            is CustomFlowStep.Welcome -> {
                // organizationName, organizationLogo and backgroundImage come from the request
                // rather than the step, so they become "" when the request has no branding;
                // description and both tip fields stay null when absent.
                val firstScreen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showWelcomeBottomSheet = true,
                        welcomeBottomSheetUIModel = WorkflowWelcomeUIModel(
                            title = firstScreen?.title ?: "",
                            description = firstScreen?.description,
                            organizationName = workflowRequest.branding?.organizationName ?: "",
                            organizationLogo = workflowRequest.branding?.organizationLogo ?: "",
                            backgroundImage = workflowRequest.workflowBackgroundImage ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            tipTitle = firstScreen?.tips?.firstOrNull()?.title,
                            tipDescription = firstScreen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.PidScreen -> {
                // Required attributes come from the step's listFields, each turned into a
                // title/value pair by toIdentityAttribute, which blanks photo fields.
                // optionalAttributes is always empty, and notAllowedCredentialAttributes stays
                // null when the step has none.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                val description = screen?.description
                _state.update {
                    it.copy(
                        showShareIdentityBottomSheet = true,
                        shareIdentityUIModel = ShareIdentityUIModel(
                            organizationName = workflowRequest.branding?.organizationName ?: "",
                            title = screen?.title ?: "",
                            description = description ?: "",
                            requiredAttributes = currentStep.listFields?.map {
                                it.toIdentityAttribute()
                            }?.toList() ?: emptyList(),
                            optionalAttributes = emptyList(),
                            notAllowedCredentialType = currentStep.notAllowedCredentialType,
                            notAllowedCredentialAttributes = currentStep.notAllowedCredentialAttributes?.map {
                                it.toIdentityAttribute()
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription
                                ?: "",
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description,
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: ""
                        )
                    )
                }
            }

            is CustomFlowStep.DemographicsUpdateScreen -> {
                // Fields are first converted with toUIModel and then each wrapped in
                // ProofCustomFieldModel; a missing screen or field list gives an empty form rather
                // than null.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                val fields = screen?.fields?.map { it.toUIModel() } ?: emptyList()

                _state.update {
                    it.copy(
                        showDemographicsUpdateBottomSheet = true,
                        demographicsUpdateUIModel = ProofCustomFormUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description,
                            fields = fields.map { field ->
                                ProofCustomFieldModel(field)
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.CustomFields -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                val fields = screen?.fields?.map { it.toUIModel() } ?: emptyList()
                Logger.e("onNewStep(): CustomFlowStep.CustomFields")
                // The screen and fields are read right away, but State changes only after the 100
                // ms pause inside the launched coroutine, so handleStep returns before the custom
                // form flag is raised.
                launch {
                    // Short delay before the custom fields screen is shown
                    delay(100)
                    _state.update {
                        it.copy(
                            showCustomFormBottomSheet = true,
                            customFormUIModel = CustomFormUIModel(
                                dialogTitle = screen?.title ?: "",
                                dialogDescription = screen?.description,
                                fields = fields,
                                approvalRequired = currentStep.workflowStep.approvalRequired,
                                approvalDescription = currentStep.workflowStep.approvalDescription
                                    ?: "",
                                buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                    ?: "",
                                tipTitle = screen?.tips?.firstOrNull()?.title,
                                tipDescription = screen?.tips?.firstOrNull()?.description
                            )
                        )
                    }
                }
            }

            is CustomFlowStep.DocumentSigningScreen -> {
                // title and description repeat the first-screen lookup already held in screen.
                // Each documentSigningText entry becomes a header/text pair, with a null title or
                // text turned into "".
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showDocumentSigningScreen = true,
                        documentSigningUIModel = SignDocumentUIModel(
                            title = currentStep.workflowStep.screens?.firstOrNull()?.title
                                ?: "",
                            description = currentStep.workflowStep.screens?.firstOrNull()?.description
                                ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            documentContent = currentStep.documentSigningText.map {
                                HeaderTextStringModel(
                                    it.title ?: "",
                                    it.text ?: "",
                                )
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription ?: "",
                            signatureRequired = currentStep.workflowStep.signatureRequired,
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.SignatureSpecimenScreen -> {
                // The screen is read inside the update lambda. update may run the lambda more than
                // once, and the lookup has no side effects, so a rerun does no harm. A missing
                // title stays null while a missing description becomes "".
                _state.update {
                    val screen = currentStep.workflowStep.screens?.firstOrNull()
                    it.copy(
                        showDrawSignatureBottomSheet = true,
                        drawSignatureUIModel = DrawSignatureUIModel(
                            title = screen?.title,
                            description = screen?.description ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.BiometricFaceScanning -> {
                // Liveness defaults to true and instructions default to false when the screen or
                // its setting is missing, so a step with no screens still gets liveness enabled.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showFaceCaptureBottomSheet = true,
                        faceCaptureUIModel = FaceCaptureUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            shouldShowInstructions = screen?.showInstructions ?: false,
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description,
                            enableLiveness = screen?.enableLivenessCheck ?: true
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyFaceScreen -> {
                // Only the title, description and first action label reach the verification sheet;
                // this branch reads no tips and no step data beyond these.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showFaceVerificationBottomSheet = true,
                        faceVerificationUIModel = WorkflowVerificationUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyFingerprintsScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showFingerprintVerificationBottomSheet = true,
                        fingerprintVerificationUIModel = WorkflowVerificationUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyPassphraseScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showPassphraseVerificationBottomSheet = true,
                        passphraseVerificationUIModel = WorkflowVerificationUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerificationFailedScreen -> {
                // The failure sheet is filled straight from the step with verificationType,
                // whether a retry is offered, and attemptsLeft; no screen configuration is read.
                _state.update {
                    it.copy(
                        showVerificationFailedBottomSheet = true,
                        verificationFailedUIModel = VerificationFailedUIModel(
                            verificationType = currentStep.verificationType,
                            isTryAgainAvailable = currentStep.isTryAgainAvailable,
                            attemptsLeft = currentStep.attemptsLeft
                        )
                    )
                }
            }

            is CustomFlowStep.SendingWorkflowResponseScreen -> {
                // Title and description fill both the dialog slots and the content slots.
                // Confirming this sheet goes through submitInformationSubmitted, which submits
                // only when CustomFlow's current step is SuccessScreen.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showInformationSubmittedBottomSheet = true,
                        informationSubmittedUIModel = InformationSubmittedUIModel(
                            dialogTitle = screen?.title ?: "",
                            dialogDescription = screen?.description ?: "",
                            contentTitle = screen?.title ?: "",
                            contentDescription = screen?.description ?: "",
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.BiometricFingerScanning -> {
                // Position names are turned into positions with NistPosCode.fromName, and
                // mapNotNull drops any name it does not recognise, so three names with one unknown
                // give two positions. The list is null, not empty, when the screen or its list is
                // missing.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showFingerCaptureBottomSheet = true,
                        fingerCaptureUIModel = FingerCaptureUIModel(
                            dialogTitle = screen?.title,
                            dialogDescription = screen?.description,
                            buttonTitle = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            fingerPositionsList = screen?.fingerPositionsList?.mapNotNull { position ->
                                NistPosCode.fromName(position)?.pos
                            },
                            shouldShowInstructions = screen?.showInstructions ?: false,
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.FailSendingRetryScreen -> {
                // The error's message is logged while its description is shown; when the error or
                // its description is null, the fixed fallback text is shown instead. A retry is
                // always offered, and SubmitRetrySendingWorkflow then resubmits CustomFlow's
                // previousStep.
                Logger.e("Custom flow FailSendingRetryScreen: ${currentStep.error?.message}")
                _state.update {
                    it.copy(
                        showWorkflowFailedUIModel = true,
                        workflowFailedUIModel = WorkflowFailedUIModel(
                            errorText = currentStep.error?.description ?: "Something went wrong",
                            isTryAgainAvailable = true
                        )
                    )
                }
            }

            is CustomFlowStep.DocumentUploadScreen -> {
                // documentCompressionRatio arrives as text and is parsed with toFloatOrNull: "0.5"
                // gives 0.5f, while a blank or non-numeric value gives null.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showDocumentUploadingScreen = true,
                        documentUploadingUIModel = DocumentScanUIModel(
                            documentName = screen?.documentName ?: "",
                            documentCategory = screen?.documentCategoryCode ?: "",
                            documentCompressionRatio = screen?.documentCompressionRatio?.toFloatOrNull(),
                            description = screen?.description,
                            buttonText = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description,
                        )
                    )
                }
            }

            is CustomFlowStep.WebViewScreen -> {
                // url, title and actions all stay null when the screen or its values are missing;
                // each configured action is converted with toUiModel.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showWorkflowWebViewBottomSheet = true,
                        workflowWebViewUIModel = WorkflowWebViewUIModel(
                            url = screen?.webviewUrl,
                            title = screen?.title,
                            actions = screen?.webviewActions?.map { WebViewAction.run { it.toUiModel() } }
                        )
                    )
                }
            }

            is CustomFlowStep.SendSubmittedStepsScreen -> {
                // onDismiss runs first, so every other sheet and its model is gone before the
                // sending sheet appears; the web view model survives that reset. This flag has no
                // model, and only a later onDismiss lowers it.
                onDismiss()
                _state.update {
                    it.copy(
                        showSendingSubmittedStepsBottomSheet = true
                    )
                }
            }

            is CustomFlowStep.PaymentScreen -> {
                // Everything is cleared first, as for the sending sheet; a null paymentRequest
                // becomes "", so the payment sheet always gets a model.
                onDismiss()
                val paymentRequest = currentStep.paymentRequest ?: ""
                _state.update {
                    it.copy(
                        showWorkflowPaymentBottomsSheet = true,
                        workflowPaymentUIModel = WorkflowPaymentUIModel(paymentRequest)
                    )
                }
            }

            is CustomFlowStep.PaymentResultScreen -> {
                // A null acknowledgement also becomes "", and onDismiss has already hidden the
                // payment sheet along with every other surface.
                onDismiss()
                _state.update {
                    it.copy(
                        showWorkflowPaymentResultBottomSheet = true,
                        workflowPaymentResultUIModel = WorkflowPaymentResultUIModel(
                            paymentResponseAck = currentStep.paymentResponseAck ?: ""
                        ),
                    )
                }
            }

            is CustomFlowStep.IDScanningScreen -> {
                // Unlike most screens, showInstructions defaults to true here, while skipping and
                // two-sided scanning default to false and the document types default to an empty
                // list.
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        showIDScanningScreen = true,
                        idScanningUIModel = IDScanningUIModel(
                            title = screen?.title,
                            description = screen?.description,
                            buttonText = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            tipTitle = screen?.tips?.firstOrNull()?.title,
                            tipDescription = screen?.tips?.firstOrNull()?.description,
                            availableDocumentTypes = screen?.availableDocumentTypes ?: emptyList(),
                            scanBothSides = screen?.scanBothSides ?: false,
                            isPossibleToSkip = screen?.isPossibleToSkip ?: false,
                            showInstructions = screen?.showInstructions ?: true,
                        )
                    )
                }
            }

            is Success -> {
                // Success is a flow-core type, not a CustomFlowStep. It closes every surface but
                // leaves lastClickedWorkflowId and CustomFlow as they are; only endWorkflow clears
                // those.
                onDismiss()
            }

            else -> {}
        }
    }

    /**
     * Runs in a coroutine. The PID flag is reset only when the id belongs to a workflow whose
     * typeWorkflow equals PID_DOCUMENT's typeName in the list from getWorkflowsStateUseCase. After
     * that the stored id, CustomFlow and the request are cleared in that order, and every surface
     * is hidden. Because the id is a parameter, a call can end a workflow other than
     * lastClickedWorkflowId and still null that field.
     */
    fun endWorkflow(workflowId: String) = launch {
        val pidWorkflow = getWorkflowsStateUseCase().filter {
            it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName
        }
        if (pidWorkflow.any { it.workflowId == workflowId }) {
            setPidRequested(false)
        }
        lastClickedWorkflowId = null
        EdgeWalletWrapper.CustomFlow.clear()
        EdgeWalletWrapper.AccountCreationFlow.endWorkflowRequest(workflowId)
        onDismiss()
    }

    /**
     * Starts the workflow through the throwing UI-model overload, so an id missing from
     * activeWorkflowRequests reaches the caller as KS3Exception.
     */
    fun onActionClick(
        workflowUIModel: WorkflowUIModel,
        workflowActionUIModel: WorkflowActionUIModel
    ) {
        startWorkflow(workflowUIModel)
    }

    /**
     * If the current step is not CustomFields, nothing is submitted and the state is left
     * unchanged.
     */
    private fun submitCustomForm(
        submittedCustomFormUIModel: CustomFormUIModel
    ) {
        // Fields with a null submittedValue are left out, so a form of four fields with one
        // unanswered sends three submissions. The sheet is hidden after submit, whereas the
        // demographics handler hides its sheet before checking the step.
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
                showCustomFormBottomSheet = false,
                customFormUIModel = null
            )
        }
    }

    /**
     * The sheet is hidden before the step check, so it closes even when CustomFlow is no longer on
     * DemographicsUpdateScreen and nothing is submitted.
     */
    private fun submitDemographicsUpdate(result: DemographicsUpdateResult) {
        _state.update {
            it.copy(
                showDemographicsUpdateBottomSheet = false,
                demographicsUpdateUIModel = null
            )
        }

        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DemographicsUpdateScreen
        val workflowStep = customFlowStep?.workflowStep ?: return

        // A field whose submitted value is null is skipped through return@mapNotNull null; every
        // other field keeps its attached file id and proof category. A null attachedFiles gives a
        // null documentsSubmission rather than an empty list.
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.DemographicsUpdateScreen(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                fieldsSubmission = result.proofCustomFieldsList.mapNotNull { field ->
                    val customFieldModel = field.customFieldModel.submittedValue?.toSubmission() ?: return@mapNotNull null
                    ProofCustomFieldSubmission(
                        customFieldSubmission = customFieldModel,
                        attachedFileId = field.attachedFileId,
                        proofCategoryCode = field.customFieldModel.proofCategoryCode,
                    )
                },
                documentsSubmission = result.attachedFiles?.map { attachedFile ->
                    DocumentScannedSubmission(
                        documentId = attachedFile.documentId,
                        documentName = attachedFile.documentName,
                        documentCategory = attachedFile.documentCategory,
                        documentBase64 = attachedFile.documentBase64,
                    )
                }
            )
        )
    }

    /**
     * Only the flag is lowered here, so faceCaptureUIModel keeps its value until onDismiss or the
     * next face step replaces it. The image bytes are passed through unchanged.
     */
    private fun submitCapturedFace(faceCapturedResult: FaceCapturedResult) {
        val customFlowStep =
            EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.BiometricFaceScanning
        val workflowStep = customFlowStep?.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.BiometricFaceScanning(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                biometricCaptureSubmission = BiometricCaptureSubmission(
                    faceCapturedResult.faceImageBytes
                )
            )
        )
        _state.update {
            it.copy(
                showFaceCaptureBottomSheet = false
            )
        }
    }

    /**
     * Follows the face capture handler: the fingerprint data is forwarded as captured and only the
     * flag is lowered, so fingerCaptureUIModel stays set.
     */
    private fun submitCapturedFinger(fingerCapturedResult: FingerCaptureResult) {
        val customFlowStep =
            EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.BiometricFingerScanning
        val workflowStep = customFlowStep?.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.BiometricFingerScanning(
                workflowStep = workflowStep,
                stepNumber = workflowStep.stepNumber,
                fingerprintsCaptureSubmission = FingerprintsCaptureSubmission(
                    fingerCapturedResult.fingerprintData
                )
            )
        )
        _state.update {
            it.copy(
                showFingerCaptureBottomSheet = false
            )
        }
    }

    /**
     * The step is rebuilt from the current SuccessScreen's own workflowStep and stepNumber.
     * WorkflowEnded is sent only after the submit and the flag change, and when the step is not
     * SuccessScreen nothing happens at all, including the event.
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
                showInformationSubmittedBottomSheet = false,
            )
        }
        notifyWorkflowEnded()
    }

    /**
     * sendEvent runs inside launch, so the event goes out as a separate coroutine after
     * submitInformationSubmitted has returned.
     */
    private fun notifyWorkflowEnded() = launch {
        sendEvent(WorkflowEnded)
    }

    /**
     * Submits the current PidScreen step object without adding any data to it. The flag is lowered
     * afterwards, and shareIdentityUIModel keeps its value.
     */
    private fun submitShareIdentity() {
        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.PidScreen ?: return
        EdgeWalletWrapper.CustomFlow.submit(customFlowStep)
        _state.update {
            it.copy(
                showShareIdentityBottomSheet = false,
            )
        }
    }

    /**
     * Hides the signing screen first and waits 200 ms before reading currentStep, so the step
     * checked is whichever one is current after the pause. When that step is not a
     * DocumentSigningScreen, nothing is submitted.
     */
    private  fun submitDocumentSigning(signatureBase64: String) = launch {
        _state.update {
            it.copy(
                showDocumentSigningScreen = false,
                documentSigningUIModel = null
            )
        }
        delay(200)
        val customFlowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DocumentSigningScreen

        // copy keeps every other field of the step and only sets the signing submission to the
        // drawn image.
        customFlowStep?.let { step ->
            EdgeWalletWrapper.CustomFlow.submit(
                step.copy(signingSubmission = SigningSubmission(signatureImage = signatureBase64))
            )
        }
    }

    /**
     * Follows submitDocumentSigning for the specimen sheet: hide the sheet, wait 200 ms, then
     * submit a copy of the current SignatureSpecimenScreen step carrying the image. It stops
     * without submitting when the step has changed.
     */
    private fun submitSignatureSpecimen(signatureBase64: String): Job = launch {
        _state.update { it.copy(showDrawSignatureBottomSheet = false, drawSignatureUIModel = null) }
        delay(200)
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.SignatureSpecimenScreen
            ?: return@launch
        EdgeWalletWrapper.CustomFlow.submit(
            flowStep.copy(
                signingSubmission = SigningSubmission(
                    signatureImage = signatureBase64
                )
            )
        )
    }

    /**
     * The sheet and its model are cleared before the type check, so a mismatched step still closes
     * them. The second ?: return stops when the step carries no workflowStep.
     */
    private fun submitFaceForVerification(faceCapturedResult: FaceCapturedResult) {
        _state.update { it.copy(showFaceVerificationBottomSheet = false, faceVerificationUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFaceScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyFaceScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                verifyFaceSubmission = BiometricCaptureSubmission(
                    biometricCaptureBytes = faceCapturedResult.faceImageBytes
                )
            )
        )
    }

    private fun submitVerificationFailed() {
        _state.update { it.copy(showVerificationFailedBottomSheet = false, verificationFailedUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerificationFailedScreen ?: return
        EdgeWalletWrapper.CustomFlow.submit(flowStep)
    }

    /**
     * Sends previousStep again rather than the current step; when there is no previous step, only
     * the failure sheet is hidden.
     */
    private fun submitRetrySendingWorkflow(){
        _state.update { it.copy(showWorkflowFailedUIModel = false, workflowFailedUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.previousStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(flowStep)
    }

    /**
     * Builds a new VerifyFingerprintsScreen from the current step's workflowStep and stepNumber
     * with the captured data. The sheet is closed whether or not a submission happens.
     */
    private fun submitFingerprintsForVerification(fingerCaptureResult: FingerCaptureResult) {
        _state.update { it.copy(showFingerprintVerificationBottomSheet = false, fingerprintVerificationUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFingerprintsScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyFingerprintsScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                fingerprintsCaptureSubmission = FingerprintsCaptureSubmission(
                    fingerprintData = fingerCaptureResult.fingerprintData
                )
            )
        )
    }

    /**
     * The PasscodeSubmission from the UI is forwarded unchanged inside a new
     * VerifyPassphraseScreen for the current step.
     */
    private fun submitPassphraseForVerification(passcodeSubmission: PasscodeSubmission) {
        _state.update { it.copy(showPassphraseVerificationBottomSheet = false, passphraseVerificationUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyPassphraseScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.VerifyPassphraseScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                passcodeSubmission = passcodeSubmission
            )
        )
    }

    /**
     * Submits a new Welcome step carrying only workflowStep and stepNumber; the welcome sheet and
     * its model are cleared up front.
     */
    private fun submitWelcome() {
        _state.update { it.copy(showWelcomeBottomSheet = false, welcomeBottomSheetUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.Welcome ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.Welcome(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber
            )
        )
    }

    /**
     * Arguments to copy are matched by position to State's declaration order: screenState first,
     * then a false/null pair for each surface, with workflowWebViewUIModel kept in its slot.
     * Adding or reordering a State field means updating this list, and a field added at the end
     * would keep its current value because copy defaults to it. CustomFlow is not notified.
     */
    private fun onDismiss() {
        // Clears every state field except the first one and the web view step
        _state.update {
            it.copy(
                it.screenState, false, null, false, null, false, null, false, null, false,
                null, false, null, false, null, false, null, false, null, false,
                null, false, null, false, null, false, null, false, null, false,
                null, false, it.workflowWebViewUIModel, false, false, null, false, null, false, null
            )
        }
    }

    /**
     * Builds the title/value pair shown on the share identity sheet; a null label becomes "".
     */
    private fun ValueModel.toIdentityAttribute(): IdentityAttributeUIModel {
        return IdentityAttributeUIModel(
            title = label ?: "",
            value = getFilteredIdentityAttributeValue(this)
        )
    }

    /**
     * A field whose name contains "photo" in any case, such as "Photo" or "userPHOTO", gets an
     * empty value. Any other field uses value.toString(), which gives the text "null" for a null
     * value.
     */
    private fun getFilteredIdentityAttributeValue(pidField: ValueModel): String {
        return if (pidField.name?.contains("photo", ignoreCase=true) == true) {
            ""
        }
        else{
            pidField.value.toString()
        }
    }

    private fun submitDocumentUpload(result: DocumentScannedModel) {
        _state.update { it.copy(showDocumentUploadingScreen = false, documentUploadingUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.DocumentUploadScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        // Arguments are passed by position: the step, the step number, then a document submission
        // built from id, name, category and Base64 content in that order.
        EdgeWalletWrapper.CustomFlow.submit(CustomFlowStep.DocumentUploadScreen(submittedStep,submittedStep.stepNumber, documentSubmission = DocumentScannedSubmission(result.documentId, result.documentName, result.documentCategory, result.documentBase64)))
    }

    /**
     * Unlike most handlers, the sheet is hidden only after the type check passes, so with a
     * mismatched step it stays open. A null or empty resultFromQueries submits the step with a
     * null webViewSubmission.
     */
    private fun submitWebViewResult(result: WebViewResult.Success) {
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.WebViewScreen
        val submittedStep = flowStep?.workflowStep

        if (submittedStep != null) {
            EdgeWalletWrapper.CustomFlow.submit(
                step = CustomFlowStep.WebViewScreen(
                    workflowStep = submittedStep,
                    stepNumber = submittedStep.stepNumber,
                    webViewSubmission = if (result.resultFromQueries.isNullOrEmpty()) null else
                        WebviewSubmission(
                            resultFromQueries = result.resultFromQueries
                        )

                )
            )
            _state.update { it.copy(showWorkflowWebViewBottomSheet = false, workflowWebViewUIModel = null) }
        }
    }

    /**
     * Follows the web view handler: the sheet closes only when a PaymentScreen step is current,
     * and the response string is sent unchanged.
     */
    private fun submitPaymentResponse(paymentResponse: String) {
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.PaymentScreen
        val submittedStep = flowStep?.workflowStep

        if (submittedStep != null) {
            EdgeWalletWrapper.CustomFlow.submit(
                step = CustomFlowStep.PaymentScreen(
                    workflowStep = submittedStep,
                    stepNumber = submittedStep.stepNumber,
                    paymentSubmission = paymentResponse
                )
            )
            _state.update { it.copy(showWorkflowPaymentBottomsSheet = false, workflowPaymentUIModel = null) }
        }
    }

    /**
     * The category and both sides are forwarded as they arrive; backSideBase64 is passed through
     * whatever scanBothSides was set to.
     */
    private fun submitScannedIDResult(scannedIDResult: ScannedIDResult) {
        _state.update { it.copy(showIDScanningScreen = false, idScanningUIModel = null) }
        val flowStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.IDScanningScreen ?: return
        val submittedStep = flowStep.workflowStep ?: return
        EdgeWalletWrapper.CustomFlow.submit(
            CustomFlowStep.IDScanningScreen(
                workflowStep = submittedStep,
                stepNumber = submittedStep.stepNumber,
                submission = IDScannedSubmission(
                    documentCategory = scannedIDResult.documentCategory,
                    frontSideBase64 = scannedIDResult.frontSideBase64,
                    backSideBase64 = scannedIDResult.backSideBase64
                )
            )
        )
    }

    /**
     * Skipping submits the same step type as a scan but with a null submission, and the screen
     * closes before the step check.
     */
    private fun skipIDScanning() {
        _state.update { it.copy(showIDScanningScreen = false, idScanningUIModel = null) }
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
