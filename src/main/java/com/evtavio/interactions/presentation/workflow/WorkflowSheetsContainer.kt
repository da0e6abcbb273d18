/*
 * Renders the workflow's modal bottom sheets from one view-model state. WorkflowSheetsContainer
 * gets a WorkflowViewModel through Hilt, collects its state with lifecycle awareness, and hands
 * that state plus the view model's perform function to WorkflowBottomSheets. WorkflowBottomSheets
 * creates one sheet state per sheet. For each step, it composes the matching sheet only when that
 * step's show flag is true and its UI model is non-null. Every outcome inside a sheet (submit,
 * retry, skip, end or dismiss) becomes a WorkflowViewModel.Action sent back through onAction, so
 * only the view model changes the flags that decide which sheet appears next.
 */
package com.evtavio.interactions.presentation.workflow

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.facecapture.FaceCaptureBottomSheet
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureBottomSheet
import com.evtavio.interactions.presentation.workflow.customfields.CustomFormBottomSheet
import com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateBottomSheet
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanBottomSheet
import com.evtavio.interactions.presentation.workflow.error.WorkflowFailedBottomSheet
import com.evtavio.interactions.presentation.workflow.idscanning.IDScanningBottomSheet
import com.evtavio.interactions.presentation.workflow.payment.WorkflowPaymentBottomSheet
import com.evtavio.interactions.presentation.workflow.payment.result.WorkflowPaymentResultBottomSheet
import com.evtavio.interactions.presentation.workflow.sendingsteps.SendingSubmittedStepsBottomSheet
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityBottomSheet
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureBottomSheet
import com.evtavio.interactions.presentation.workflow.signdocument.signdocument.SignDocumentBottomSheet
import com.evtavio.interactions.presentation.workflow.success.InformationSubmittedBottomSheet
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedBottomSheet
import com.evtavio.interactions.presentation.workflow.verification.face.WorkflowFaceVerificationScreen
import com.evtavio.interactions.presentation.workflow.verification.fingerprint.WorkflowFingerprintVerificationScreen
import com.evtavio.interactions.presentation.workflow.verification.passphrase.WorkflowPassphraseVerificationScreen
import com.evtavio.interactions.presentation.workflow.webview.sheet.WorkflowWebViewBottomSheet
import com.evtavio.interactions.presentation.workflow.welcome.WorkflowWelcomeBottomSheet

/**
 * Wires the view model into the stateless sheet renderer. The parameter defaults to the
 * Hilt-provided instance for the current ViewModelStoreOwner, but a caller can pass its own
 * instance instead.
 */
@Composable
internal fun WorkflowSheetsContainer(
    workflowViewModel: WorkflowViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // state emitted while the screen is in the background is picked up when it returns. Reading
    // through the delegate makes each change trigger recomposition.
    val state by workflowViewModel.state.collectAsStateWithLifecycle()
    // perform is passed as a bound method reference, so every callback below ends in one call on
    // this same view model instance.
    WorkflowBottomSheets(
        state = state,
        onAction = workflowViewModel::perform
    )
}

/**
 * Reads only the state it is given and reports only through onAction, so it can be composed
 * without a view model. All sheet states are created before any branch, so each remember call runs
 * on every composition in the same order. Each state therefore lives as long as this composable
 * stays in composition, not only while its sheet is visible.
 */
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun WorkflowBottomSheets(
    state: WorkflowViewModel.State,
    onAction: (WorkflowViewModel.Action) -> Unit,
) {
    // The sheets refuse to be hidden by gestures; they close only through their dismiss callbacks.
    val customFormSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    // skipPartiallyExpanded = true makes each sheet open straight to full height with no
    // half-expanded stop. This setting and the Hidden veto are the same for every state below
    // except the web view one.
    val fingerCaptureSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val faceCaptureSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    // The verification sheets get states of their own, separate from the capture states above, so
    // a capture sheet and a verification sheet never share one expanded or hidden position.
    val faceVerificationSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val fingerprintVerificationSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val passphraseVerificationSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val verificationFailedSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val shareIdentitySheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val informationSubmittedSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val signDocumentSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val drawSignatureSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val welcomeSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val workflowFailedSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val demographicsUpdateSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val documentScanSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    // The web view sheet rejects every gesture-driven state change.
    val webViewSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false }
    )
    // This state returns to the Hidden-only veto that every state uses except the web view one.
    val sendingSubmittedStepsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val paymentSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val paymentResultSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    val idScanningSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value -> value != SheetValue.Hidden }
    )
    // Each block below follows one pattern: the show flag gates the sheet, and the let call
    // supplies the non-null UI model. If the flag is true but the model is null, nothing is drawn
    // and no action is sent. Nothing here stops two flags from being true together; in that case
    // each qualifying sheet is composed, in the order written.
    if (state.showCustomFormBottomSheet) {
        // The sheet renders this model and returns a submitted form model, which is wrapped
        // unchanged in SubmitCustomForm.
        state.customFormUIModel?.let { customFormUIModel ->
            CustomFormBottomSheet(
                sheetState = customFormSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                customFormUIModel = customFormUIModel,
                onSubmit = { submittedFormUIModel ->
                    onAction(WorkflowViewModel.Action.SubmitCustomForm(submittedFormUIModel))
                }
            )
        }
    }

    // Face capture for the workflow step itself. The face verification block further down draws a
    // different sheet and sends SubmitFaceForVerification rather than SubmitCapturedFace.
    if (state.showFaceCaptureBottomSheet) {
        state.faceCaptureUIModel?.let { faceCaptureUIModel ->
            FaceCaptureBottomSheet(
                sheetState = faceCaptureSheetState,
                uiModel = faceCaptureUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onFaceCaptured = { faceCapturedResult ->
                    onAction(WorkflowViewModel.Action.SubmitCapturedFace(faceCapturedResult))
                }
            )
        }
    }

    // Share identity is one of two sheets here with three exits. Besides dismiss and submit, it
    // can send EndWorkflow, which is a separate action from Dismiss.
    if (state.showShareIdentityBottomSheet) {
        state.shareIdentityUIModel?.let { shareIdentityUIModel ->
            ShareIdentityBottomSheet(
                sheetState = shareIdentitySheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                shareIdentityUIModel = shareIdentityUIModel,
                onSubmit = { submitShareIdentityResult ->
                    onAction(WorkflowViewModel.Action.SubmitShareIdentity(submitShareIdentityResult))
                },
                endWorkflow = { onAction(WorkflowViewModel.Action.EndWorkflow) }
            )
        }
    }

    // This sheet has no submit callback, so closing it is the acknowledgement. Its dismiss lambda
    // makes two separate perform calls, so the view model handles ConfirmSubmittedInformation
    // before it handles Dismiss.
    if (state.showInformationSubmittedBottomSheet) {
        state.informationSubmittedUIModel?.let { informationSubmittedUIModel ->
            InformationSubmittedBottomSheet(
                sheetState = informationSubmittedSheetState,
                onDismiss = {
                    onAction(WorkflowViewModel.Action.ConfirmSubmittedInformation)
                    onAction(WorkflowViewModel.Action.Dismiss)
                },
                informationSubmittedUIModel = informationSubmittedUIModel
            )
        }
    }

    // The sign-and-submit callback yields a url, which is passed on as-is inside
    // SubmitDocumentSigning.
    if (state.showDocumentSigningScreen) {
        state.documentSigningUIModel?.let { documentSigningUIModel ->
            SignDocumentBottomSheet(
                sheetState = signDocumentSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                signDocumentUIModel = documentSigningUIModel,
                onSignAndSubmit = { url ->
                    onAction(WorkflowViewModel.Action.SubmitDocumentSigning(url))
                }
            )
        }
    }

    // The face, fingerprint and passphrase verification sheets each report the captured input
    // through their own Submit...ForVerification action. Whether verification passes is not
    // decided in this file.
    if (state.showFaceVerificationBottomSheet) {
        state.faceVerificationUIModel?.let { faceVerificationUIModel ->
            WorkflowFaceVerificationScreen(
                workflowFaceVerificationUIModel = faceVerificationUIModel,
                sheetState = faceVerificationSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onFaceCapturedEvent = { faceCapturedResult ->
                    onAction(WorkflowViewModel.Action.SubmitFaceForVerification(faceCapturedResult))
                }
            )
        }
    }

    // The fingerprint result goes into SubmitFingerprintsForVerification, a different action from
    // the SubmitCapturedFinger sent by the finger capture block below.
    if (state.showFingerprintVerificationBottomSheet) {
        state.fingerprintVerificationUIModel?.let { fingerprintVerificationUIModel ->
            WorkflowFingerprintVerificationScreen(
                uiModel = fingerprintVerificationUIModel,
                sheetState = fingerprintVerificationSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onFingerprintsCaptured = { fingerCaptureResult ->
                    onAction(
                        WorkflowViewModel.Action.SubmitFingerprintsForVerification(
                            fingerCaptureResult
                        )
                    )
                }
            )
        }
    }

    // The value entered in the sheet is forwarded unchanged in SubmitPassphraseForVerification.
    if (state.showPassphraseVerificationBottomSheet) {
        state.passphraseVerificationUIModel?.let { passphraseVerificationUIModel ->
            WorkflowPassphraseVerificationScreen(
                uiModel = passphraseVerificationUIModel,
                sheetState = passphraseVerificationSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onPassphraseEntered = { passcodeSubmission ->
                    onAction(WorkflowViewModel.Action.SubmitPassphraseForVerification(passcodeSubmission))
                }
            )
        }
    }

    // Try again sends SubmitVerificationFailed rather than Dismiss, so the view model receives a
    // retry as a different action from a close.
    if (state.showVerificationFailedBottomSheet) {
        state.verificationFailedUIModel?.let { verificationFailedUIModel ->
            VerificationFailedBottomSheet(
                sheetState = verificationFailedSheetState,
                uiModel = verificationFailedUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onTryAgain = { onAction(WorkflowViewModel.Action.SubmitVerificationFailed) }
            )
        }
    }

    // The value the sheet reports, named signatureBase64, is forwarded unchanged in
    // SubmitSignatureSpecimen; nothing here decodes or checks it.
    if (state.showDrawSignatureBottomSheet) {
        state.drawSignatureUIModel?.let { drawSignatureUIModel ->
            DrawSignatureBottomSheet(
                sheetState = drawSignatureSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                drawSignatureUIModel = drawSignatureUIModel,
                onSubmit = { signatureBase64 ->
                    onAction(WorkflowViewModel.Action.SubmitSignatureSpecimen(signatureBase64))
                }
            )
        }
    }

    // Finger capture for the workflow step itself. Its result is sent as SubmitCapturedFinger,
    // separately from the fingerprint verification path above.
    if (state.showFingerCaptureBottomSheet) {
        state.fingerCaptureUIModel?.let { fingerCaptureUIModel ->
            FingerCaptureBottomSheet(
                sheetState = fingerCaptureSheetState,
                uiModel = fingerCaptureUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onFingersCaptured = { fingerCaptureResult ->
                    onAction(WorkflowViewModel.Action.SubmitCapturedFinger(fingerCaptureResult))
                }
            )
        }
    }

    // Continue sends SubmitWelcome. The sheet receives nothing but its UI model and these two
    // callbacks.
    if (state.showWelcomeBottomSheet) {
        state.welcomeBottomSheetUIModel?.let { welcomeBottomSheetUIModel ->
            WorkflowWelcomeBottomSheet(
                sheetState = welcomeSheetState,
                uiModel = welcomeBottomSheetUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onContinueClick = { onAction(WorkflowViewModel.Action.SubmitWelcome) }
            )
        }
    }

    // Try again sends SubmitRetrySendingWorkflow, while dismiss sends the shared Dismiss action.
    if (state.showWorkflowFailedUIModel) {
        state.workflowFailedUIModel?.let { workflowFailedUIModel ->
            WorkflowFailedBottomSheet(
                sheetState = workflowFailedSheetState,
                uiModel = workflowFailedUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onTryAgain = { onAction(WorkflowViewModel.Action.SubmitRetrySendingWorkflow) }
            )
        }
    }

    // The demographics result returned by the sheet is wrapped unchanged in
    // SubmitDemographicsUpdate.
    if (state.showDemographicsUpdateBottomSheet) {
        state.demographicsUpdateUIModel?.let { uiModel ->
            DemographicsUpdateBottomSheet(
                sheetState = demographicsUpdateSheetState,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                uiModel = uiModel,
                onSubmit = { result ->
                    onAction(WorkflowViewModel.Action.SubmitDemographicsUpdate(result))
                }
            )
        }
    }

    // The flag and model are named for document uploading, but the sheet drawn is
    // DocumentScanBottomSheet. The scanned document goes out in SubmitDocumentUpload.
    if (state.showDocumentUploadingScreen) {
        state.documentUploadingUIModel?.let { documentUploadingUIModel ->
            DocumentScanBottomSheet(
                sheetState = documentScanSheetState,
                uiModel = documentUploadingUIModel,
                onDocumentScanned = { scannedDocument ->
                    onAction(WorkflowViewModel.Action.SubmitDocumentUpload(scannedDocument))
                },
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) }
            )
        }
    }

    // This sheet uses webViewSheetState, the only state built with confirmValueChange = { false }.
    // Its result is sent in SubmitWebViewResult.
    if (state.showWorkflowWebViewBottomSheet) {
        state.workflowWebViewUIModel?.let { workflowWebViewUIModel ->
            WorkflowWebViewBottomSheet(
                sheetState = webViewSheetState,
                uiModel = workflowWebViewUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                onWebViewResult = { result ->
                    onAction(WorkflowViewModel.Action.SubmitWebViewResult(result))
                }
            )
        }
    }

    // Only the flag gates this sheet, since it takes no UI model. Dismiss is its only exit.
    if (state.showSendingSubmittedStepsBottomSheet) {
        SendingSubmittedStepsBottomSheet(
            sheetState = sendingSubmittedStepsSheetState,
            onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) }
        )
    }

    // The payload returned by the payment sheet is wrapped in SubmitPaymentResponse. The result
    // sheet below is drawn only when its own flag and model are set.
    if (state.showWorkflowPaymentBottomsSheet) {
        state.workflowPaymentUIModel?.let { workflowPaymentUIModel ->
            WorkflowPaymentBottomSheet(
                sheetState = paymentSheetState,
                uiModel = workflowPaymentUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) },
                submitPaymentResponse = { payload ->
                    onAction(WorkflowViewModel.Action.SubmitPaymentResponse(payload))
                }
            )
        }
    }
    // The result sheet only displays: the one action it can send is Dismiss.
    if (state.showWorkflowPaymentResultBottomSheet) {
        state.workflowPaymentResultUIModel?.let { workflowPaymentResultUIModel ->
            WorkflowPaymentResultBottomSheet(
                sheetState = paymentResultSheetState,
                uiModel = workflowPaymentResultUIModel,
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) }
            )
        }
    }
    // ID scanning is the other sheet with three exits. Alongside the scan result and dismiss, it
    // can send SkipIDScanning, which lets the view model move on without a scanned ID.
    if (state.showIDScanningScreen) {
        state.idScanningUIModel?.let { idScanningUIModel ->
            IDScanningBottomSheet(
                sheetState = idScanningSheetState,
                uiModel = idScanningUIModel,
                onIDScanned = { result ->
                    onAction(WorkflowViewModel.Action.SubmitScannedIDResult(result))
                },
                onSkip = {
                    onAction(WorkflowViewModel.Action.SkipIDScanning)
                },
                onDismiss = { onAction(WorkflowViewModel.Action.Dismiss) }
            )
        }
    }
}
