package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.utils.Logger
import com.evtavio.interactions.domain.mappers.toUIModel
import com.evtavio.interactions.presentation.facecapture.FaceCaptureUIModel
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureUIModel
import com.evtavio.interactions.presentation.workflow.demographicsupdate.ProofCustomFieldModel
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
import com.evtavio.interactions.presentation.workflow.webview.WebViewAction
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.interactions.presentation.workflow.welcome.WorkflowWelcomeUIModel
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ui.models.HeaderTextStringModel
import com.evtavio.ui.models.customfield.CustomFormUIModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Turns each workflow step into screen state: every branch sets one screen flag and its UI model
 * on the shared state, taking only the first configured screen, first tip and first action label
 * of the step.
 */
class WorkflowViewModel : BaseViewModel() {

    /**
     * Each step only sets its own flag to true, and this class never clears flags on a new step.
     */
    private val _state: MutableStateFlow<State>

    /**
     * A step of a type not listed here leaves the state unchanged, because of the empty else
     * branch.
     */
    private fun handleStep(currentStep: FlowStep, workflowRequest: WorkflowRequest) {
        when (currentStep) {
            is CustomFlowStep.Welcome -> {
                // A step without screens still shows the welcome screen, with empty strings for
                // the title and branding fields.
                val firstScreen = currentStep.workflowStep.screens?.firstOrNull()
                // update is an atomic compare-and-set on the StateFlow, so the copy lambda may run
                // more than once under contention. It only reads values fixed before the call.
                _state.update {
                    it.copy(
                        workflowWelcome = true,
                        workflowWelcomeUIModel = WorkflowWelcomeUIModel(
                            title = firstScreen?.title ?: "",
                            description = firstScreen?.description,
                            workflowName = workflowRequest.branding?.organizationName ?: "",
                            organizationLogo = workflowRequest.branding?.organizationLogo ?: "",
                            backgroundImage = workflowRequest.workflowBackgroundImage ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            warnings = firstScreen?.tips?.firstOrNull()?.title,
                            warningsDescription = firstScreen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.PidScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                val description = screen?.description
                _state.update {
                    it.copy(
                        showShareIdentityScreen = true,
                        shareIdentityUIModel = ShareIdentityUIModel(
                            workflowGreeting = workflowRequest.branding?.organizationName ?: "",
                            screenTitle = screen?.title ?: "",
                            description = description ?: "",
                            attributesAutoApproved = currentStep.listFields?.map {
                                // Every listed field is auto-approved, and
                                // attributesWithUserApproval is always an empty list here.
                                it.toIdentityAttribute()
                            }?.toList() ?: emptyList(),
                            attributesWithUserApproval = emptyList(),
                            notAllowedCredentialType = currentStep.notAllowedCredentialType,
                            notAllowedAttributes = currentStep.notAllowedCredentialAttributes?.map {
                                it.toIdentityAttribute()
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription
                                ?: "",
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description,
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: ""
                        )
                    )
                }
            }

            is CustomFlowStep.DemographicsUpdateScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                // Fields are mapped to UI models before being wrapped in ProofCustomFieldModel. A
                // missing screen or field list gives an empty form rather than null.
                val fields = screen?.fields?.map { it.toUIModel() } ?: emptyList()

                _state.update {
                    it.copy(
                        showDemographicsUpdateScreen = true,
                        proofCustomFormUIModel = ProofCustomFormUIModel(
                            screenTitle = screen?.title ?: "",
                            description = screen?.description,
                            fields = fields.map { field ->
                                ProofCustomFieldModel(field)
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription ?: "",
                            approveLabel = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.CustomFields -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                val fields = screen?.fields?.map { it.toUIModel() } ?: emptyList()
                // Logged at error level, although this branch is a normal step.
                Logger.e("onNewStep(): CustomFlowStep.CustomFields")
                // Unlike the other branches, this update runs in a coroutine after a 100 ms delay,
                // so handleStep returns before the custom fields flag is set. A synchronous update
                // made by a later handleStep call within those 100 ms is applied first, and this
                // copy is applied on top of it.
                launch {
                    // Short delay before the custom fields screen is shown
                    delay(100)
                    _state.update {
                        it.copy(
                            showCustomFieldScreen = true,
                            customFormUIModel = CustomFormUIModel(
                                screenTitle = screen?.title ?: "",
                                description = screen?.description,
                                fields = fields,
                                approvalRequired = currentStep.workflowStep.approvalRequired,
                                approvalDescription = currentStep.workflowStep.approvalDescription
                                    ?: "",
                                approveLabel = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                    ?: "",
                                warnings = screen?.tips?.firstOrNull()?.title,
                                warningsDescription = screen?.tips?.firstOrNull()?.description
                            )
                        )
                    }
                }
            }

            is CustomFlowStep.DocumentSigningScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        signDocumentScreen = true,
                        signDocumentUIModel = SignDocumentUIModel(
                            screenTitle = currentStep.workflowStep.screens?.firstOrNull()?.title
                                ?: "",
                            description = currentStep.workflowStep.screens?.firstOrNull()?.description
                                ?: "",
                            approveLabel = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            documents = currentStep.documentSigningText.map {
                                HeaderTextStringModel(
                                    it.title ?: "",
                                    it.text ?: "",
                                )
                            },
                            approvalRequired = currentStep.workflowStep.approvalRequired,
                            approvalDescription = currentStep.workflowStep.approvalDescription ?: "",
                            showApproveButton = currentStep.workflowStep.signatureRequired,
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.SignatureSpecimenScreen -> {
                _state.update {
                    // The screen is read inside the update lambda here, so a retried update reads
                    // it again. The step does not change between retries, so the result is the
                    // same.
                    val screen = currentStep.workflowStep.screens?.firstOrNull()
                    it.copy(
                        drawSignatureScreen = true,
                        drawSignatureUIModel = DrawSignatureUIModel(
                            title = screen?.title,
                            description = screen?.description ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.BiometricFaceScanning -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        faceCaptureScreen = true,
                        faceCaptureUIModel = FaceCaptureUIModel(
                            screenTitle = screen?.title ?: "",
                            scanDescription = screen?.description ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            showInstructions = screen?.showInstructions ?: false,
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description,
                            enableLivenessCheck = screen?.enableLivenessCheck ?: true
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyFaceScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        workflowVerificationFaceScreen = true,
                        workflowVerificationUIModel = WorkflowVerificationUIModel(
                            screenTitle = screen?.title ?: "",
                            description = screen?.description ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyFingerprintsScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        workflowVerificationFingerprintsScreen = true,
                        workflowVerificationFingerprintsUIModel = WorkflowVerificationUIModel(
                            screenTitle = screen?.title ?: "",
                            description = screen?.description ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerifyPassphraseScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        workflowVerificationPassphraseScreen = true,
                        workflowVerificationPassphraseUIModel = WorkflowVerificationUIModel(
                            screenTitle = screen?.title ?: "",
                            description = screen?.description ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                        )
                    )
                }
            }

            is CustomFlowStep.VerificationFailedScreen -> {
                // This branch reads no screen. The verification type, retry availability and
                // attempts left come straight from the step.
                _state.update {
                    it.copy(
                        isVerificationFailedScreen = true,
                        verificationFailedUIModel = VerificationFailedUIModel(
                            verificationType = currentStep.verificationType,
                            isTryAgainAvailable = currentStep.isTryAgainAvailable,
                            attemptsLeft = currentStep.attemptsLeft
                        )
                    )
                }
            }

            is CustomFlowStep.SendingWorkflowResponseScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        informationSubmittedScreen = true,
                        informationSubmittedUIModel = InformationSubmittedUIModel(
                            screenTitle = screen?.title ?: "",
                            description = screen?.description ?: "",
                            finishScreenTitle = screen?.title ?: "",
                            finishScreenDescription = screen?.description ?: "",
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.BiometricFingerScanning -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        fingerCaptureScreen = true,
                        fingerCaptureUIModel = FingerCaptureUIModel(
                            screenTitle = screen?.title,
                            scanDescription = screen?.description,
                            getStarted = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            recommendedFingers = screen?.fingerPositionsList?.mapNotNull { position ->
                                NistPosCode.fromName(position)?.pos
                            },
                            showInstructions = screen?.showInstructions ?: false,
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description
                        )
                    )
                }
            }

            is CustomFlowStep.FailSendingRetryScreen -> {
                // The log records the error message, while the screen shows its description. When
                // the error or its description is null, the fixed fallback text is shown instead.
                Logger.e("Custom flow FailSendingRetryScreen: ${currentStep.error?.message}")
                _state.update {
                    it.copy(
                        workflowFailedRetryScreen = true,
                        workflowFailedFailedUIModel = WorkflowFailedUIModel(
                            warnings = currentStep.error?.description ?: "Something went wrong",
                            getStarted = true
                        )
                    )
                }
            }

            is CustomFlowStep.DocumentUploadScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        documentScanScreen = true,
                        documentScanUIModel = DocumentScanUIModel(
                            screenTitle = screen?.documentName ?: "",
                            documentCategoryCode = screen?.documentCategoryCode ?: "",
                            documentCompressionRatio = screen?.documentCompressionRatio?.toFloatOrNull(),
                            description = screen?.description,
                            approveLabel = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description,
                        )
                    )
                }
            }

            is CustomFlowStep.WebViewScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        workflowWebViewScreen = true,
                        workflowWebViewUIModel = WorkflowWebViewUIModel(
                            url = screen?.webviewUrl,
                            title = screen?.title,
                            actions = screen?.webviewActions?.map { WebViewAction.toUiModel(it) }
                        )
                    )
                }
            }

            is CustomFlowStep.SendSubmittedStepsScreen -> {
                // onDismiss() runs before the update below, so the submit flag is set on whatever
                // state onDismiss() leaves behind. The same order applies to both payment
                // branches.
                onDismiss()
                _state.update {
                    it.copy(
                        workflowSubmitInfo = true
                    )
                }
            }

            is CustomFlowStep.PaymentScreen -> {
                onDismiss()
                // A missing payment request becomes an empty string, so the payment model is
                // always built.
                val paymentRequest = currentStep.paymentRequest ?: ""
                _state.update {
                    it.copy(
                        paymentScreen = true,
                        workflowPaymentUIModel = WorkflowPaymentUIModel(paymentRequest)
                    )
                }
            }

            is CustomFlowStep.PaymentResultScreen -> {
                onDismiss()
                _state.update {
                    it.copy(
                        paymentResultScreen = true,
                        paymentResultUIModel = WorkflowPaymentResultUIModel(
                            amount = currentStep.paymentResponseAck ?: ""
                        ),
                    )
                }
            }

            is CustomFlowStep.IDScanningScreen -> {
                val screen = currentStep.workflowStep.screens?.firstOrNull()
                _state.update {
                    it.copy(
                        idScanningScreen = true,
                        idScanningUIModel = IDScanningUIModel(
                            screenTitle = screen?.title,
                            description = screen?.description,
                            approveLabel = currentStep.workflowStep.workflowStepActions.firstOrNull()?.label
                                ?: "",
                            warnings = screen?.tips?.firstOrNull()?.title,
                            warningsDescription = screen?.tips?.firstOrNull()?.description,
                            documentTypes = screen?.availableDocumentTypes ?: emptyList(),
                            scanBothSides = screen?.scanBothSides ?: false,
                            possibleToSkip = screen?.isPossibleToSkip ?: false,
                            showInstructions = screen?.showInstructions ?: true,
                        )
                    )
                }
            }

            is Success -> {
                // Success only calls onDismiss() and sets no screen flag of its own.
                onDismiss()
            }

            else -> {}
        }
    }
}
