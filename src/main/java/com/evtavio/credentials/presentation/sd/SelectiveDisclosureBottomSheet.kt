/*
 * Shows a bottom sheet where the user picks which claims of a credential to disclose to a
 * requester, then authorizes sharing with a biometric check. The public composable starts the view
 * model with the request and renders its state. It also collects one-shot events, and when a
 * presentation is ready it hands it to the caller and closes. Content draws the requester, the
 * toggleable claim list and the authorize button, and sends every user choice back as an Action.
 * BottomSheets layers the face verification and verification-failed sheets on top, driven by flags
 * in the same state.
 */
package com.evtavio.credentials.presentation.sd

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.ScreenState.Companion.isLoading
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.interactions.presentation.verification.face.FaceVerificationWithLogicBottomSheet
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedBottomSheet
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedUIModel
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.document.identityattribute.IdentityAttribute
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.components.requestcredential.CredentialRequestedByItem
import com.evtavio.ui.components.requestcredential.CredentialRequestedByUIModel
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.ComponentPreview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.utils.padding
import com.evtavio.ui.R

@Composable
fun SelectiveDisclosureBottomSheet(
    sheetState: SheetState,
    viewModel: SelectiveDisclosureViewModel = hiltViewModel(),
    selectiveDisclosureRequest: SelectiveDisclosureRequest,
    sharePresentation: (SDPresentation) -> Unit,
    onDismiss: () -> Unit
) {
    // Lifecycle-aware collection stops gathering state while the host is below STARTED, so the
    // sheet does not recompose in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so Setup runs once when the sheet enters composition; a new
    // selectiveDisclosureRequest passed later does not re-run it.
    LaunchedEffect(Unit) {
        viewModel.perform(SelectiveDisclosureViewModel.Action.Setup(selectiveDisclosureRequest))
    }

    // This collector lives for as long as the sheet is in composition and is cancelled when it
    // leaves, so events sent after dismissal are not handled here.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            when (it) {
                is SelectiveDisclosureViewModel.SharePresentation -> {
                    // Order matters: the caller receives the presentation before the view model
                    // state is cleared and before the sheet is closed.
                    sharePresentation(it.presentation)
                    viewModel.perform(SelectiveDisclosureViewModel.Action.Clear)
                    onDismiss()
                }
            }
        }
    }

    // One lambda serves the sheet's own dismiss, the Cancel button and the failure sheet, so every
    // way out clears view model state before calling onDismiss.
    val onDismissAndClear = {
        viewModel.perform(SelectiveDisclosureViewModel.Action.Clear)
        onDismiss()
    }

    // The empty dragHandle draws no handle, and statusBarsPadding keeps the full-height sheet
    // below the status bar.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = {},
        onDismiss = onDismissAndClear
    ) {
        Content(
            state = state,
            onAction = viewModel::perform,
            onDismiss = onDismissAndClear
        )
        // Emitted after Content inside the same sheet, so any verification sheet it shows is
        // layered above the claim list.
        BottomSheets(state = state, onAction = viewModel::perform, dismiss = onDismissAndClear)
    }
}

@Composable
private fun BottomSheets(
    state: SelectiveDisclosureViewModel.State, onAction: (SelectiveDisclosureViewModel.Action) -> Unit,
    dismiss: () -> Unit
) {
    // Each sheet state is remembered for as long as BottomSheets stays composed, and
    // skipPartiallyExpanded makes the sheets open straight to full height.
    val faceVerificationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val fingerprintVerificationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val faceVerificationFailedSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showFingerprintVerificationBottomSheet) {
    }

    // The face sheet does not decide the outcome itself; its back, success and failure callbacks
    // are turned into Actions so the view model decides which flag to change next.
    if (state.showFaceVerificationBottomSheet) {
        FaceVerificationWithLogicBottomSheet(
            sheetState = faceVerificationSheetState,
            goBack = {
                onAction(SelectiveDisclosureViewModel.Action.DismissBiometricVerification)
            },
            onMatchSuccess = {
                onAction(SelectiveDisclosureViewModel.Action.OnVerificationSuccess)
            },
            onMatchFailure = {
                onAction(SelectiveDisclosureViewModel.Action.OnVerificationFailure)
            })
    }

    // The failure type is chosen by comparing the stored modality with FINGERPRINT.value; any
    // other value, including the face modality, gives VerificationType.FACE.
    if (state.showVerificationFailedBottomSheet) {
        VerificationFailedBottomSheet(
            faceVerificationFailedSheetState,
            VerificationFailedUIModel(
                if (state.selectedBiometricModality == BiometricModality.FINGERPRINT.value)
                    VerificationType.FINGERPRINT else VerificationType.FACE,
                false
            ),
            onTryAgain = {},
            onDismiss = {
                onAction(SelectiveDisclosureViewModel.Action.DismissBiometricVerification)
                dismiss()
            }
        )
    }
}




/**
 * Stateless renderer: it reads only the given State and reports every interaction through onAction
 * or onDismiss, so it can be driven directly, for example from previews.
 */
@Composable
internal fun Content(
    state: SelectiveDisclosureViewModel.State,
    onAction: (SelectiveDisclosureViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    Surface(
        color = Colors.colorScheme.surface,
        modifier = Modifier.fillMaxSize().imePadding()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomTopBar(
                    modifier = Modifier.padding(end = size16),
                    centerContent = {},
                    endContent = {
                        PrimaryButton(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(id = R.string.ks3UI_buttons_cancel),
                            buttonStyle = ButtonStyle.Text(),
                            onClick = onDismiss
                        )
                    })
                // weight(1f) gives the list all height left over after the top bar, which keeps
                // the authorize surface pinned to the bottom while the claims scroll.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // A single header item holds the requester card and the description, so they
                    // scroll away together with the claims.
                    item {
                        // The requester card appears only when a name is known; a missing avatar
                        // is passed on as an empty string.
                        if (state.requesterName != null) {
                            CredentialRequestedByItem(
                                modifier = Modifier.padding(horizontal = size20),
                                credentialRequestedByUIModel = CredentialRequestedByUIModel(
                                    requesterName = state.requesterName,
                                    requesterAvatarBase64 = state.requesterAvatarBase64 ?: ""
                                )
                            )
                        }

                        Text(
                            modifier = Modifier
                                .padding(horizontal = size20, top = size20),
                            text = stringResource(id = R.string.ks3UI_selective_disclosure_description),
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    // A null claim list renders as an empty list, leaving just the header. Each
                    // claim is followed by its own divider.
                    items(
                        items = state.claims ?: emptyList()
                    ) { attribute ->
                        IdentityAttribute(
                            modifier = Modifier.padding(horizontal = size20, top = size16),
                            identityAttributeUIModel = attribute,
                            onSelectedChanged = { attr: IdentityAttributeUIModel, isChecked: Boolean ->
                                onAction(
                                    SelectiveDisclosureViewModel.Action.ToggleClaim(
                                        attr,
                                        isChecked
                                    )
                                )
                            }
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = size20, top = size16)
                        )
                    }
                }
                // The shadowed surface sits outside the LazyColumn, so the authorize button stays
                // visible whatever the scroll position.
                Surface(
                    modifier = Modifier.shadow(size2, spotColor = Colors.colorScheme.shadow),
                    color = Colors.colorScheme.surface
                ) {
                    // Loading comes only from screenState. The button below stays enabled while it
                    // shows the loading indicator.
                    val isLoading = state.screenState.isLoading()
                    // The button icon follows the same modality test as the failure sheet: a
                    // fingerprint icon for FINGERPRINT.value and the face icon for anything else.
                    val biometricIcon = if (state.selectedBiometricModality == BiometricModality.FINGERPRINT.value) ImageVector.vectorResource(
                        R.drawable.ic_finegrprints
                    ) else ImageVector.vectorResource(R.drawable.ic_faceid)
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_workflow_share_identity_authorize),
                        icon = biometricIcon,
                        loading = isLoading,
                        enabled = true,
                        buttonStyle = ButtonStyle.RegularOutlined,
                        modifier = Modifier.fillMaxWidth()
                            .padding(
                                horizontal = size20,
                                top = size20,
                                bottom = size20
                            )
                            .navigationBarsPadding(),
                        onClick = { onAction(SelectiveDisclosureViewModel.Action.OnShareClick) }
                    )
                }
            }
        }
    }
}


/**
 * Preview entry point rendered inside PreviewTheme for the design tooling.
 */
@ComponentPreview
@Composable
private fun SelectiveDisclosureBottomSheetPreview() {
    PreviewTheme {
    }
}
