/*
 * Hosts the share-identity workflow in a modal sheet and drives it through ShareIdentityViewModel.
 * The sheet seeds the view model with the incoming model, hands its one-shot events to
 * ShareIdentityEventCollector, and renders the collected state. Every user input becomes an Action
 * passed to viewModel.perform, and new State flows back to redraw the screen. ScreenContent shows
 * the sharing page: read-only required attributes, selectable optional attributes, an optional
 * approval checkbox, and either an inline done button or a pinned authorize button that opens face
 * verification. WarningDialogs lays two independent dialogs over the content when their state
 * flags are set.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.verification.face.FaceVerificationWithLogicBottomSheet
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.document.identityattribute.IdentityAttribute
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size86
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding
import com.evtavio.ui.R

/**
 * The viewModel parameter defaults to a Hilt-provided instance. shareIdentityUIModel is only
 * forwarded once, by the first LaunchedEffect below, so a different model passed on a later
 * recomposition does not reach the view model.
 */
@Composable
fun ShareIdentityBottomSheet(
    viewModel: ShareIdentityViewModel = hiltViewModel(),
    sheetState: SheetState,
    onDismiss: () -> Unit,
    shareIdentityUIModel: ShareIdentityUIModel,
    onSubmit: (ShareIdentityUIModel) -> Unit,
    endWorkflow: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new State value triggers recomposition of everything below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once each time the sheet enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(ShareIdentityViewModel.Action.SetShareIdentityModel(shareIdentityUIModel))
    }
    // Kept in its own effect because collect suspends for as long as the flow stays active. The
    // collector is cancelled when the sheet leaves composition, so events emitted after that are
    // not routed to onSubmit, endWorkflow or onDismiss.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect(
            ShareIdentityEventCollector(
                viewModel = viewModel,
                onSubmit = onSubmit,
                endWorkflow = endWorkflow,
                onDismiss = onDismiss
            )
        )
    }

    // Remembered on viewModel and onDismiss so the same lambda instance survives recomposition.
    // Clear is sent before the parent's onDismiss, so the view model is reset before the caller
    // removes the sheet. Both the Cancel button and the sheet's own dismissal go through this
    // lambda.
    val onDismissWithClear = remember(viewModel, onDismiss) {
        {
            viewModel.perform(ShareIdentityViewModel.Action.Clear)
            onDismiss()
        }
    }

    // statusBars.exclude(statusBars) subtracts the insets from themselves, so the sheet gets zero
    // window insets and its top spacing comes only from the statusBarsPadding modifier.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        onDismiss = onDismissWithClear,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        ScreenContent(
            state = state,
            onDismiss = onDismissWithClear,
            onAction = viewModel::perform
        )
        // Composed inside the sheet content after ScreenContent, so any visible dialog belongs to
        // the sheet and follows its lifetime.
        WarningDialogs(state, viewModel::perform)
    }
}

/**
 * The two flags are checked separately, so if both are true, both dialogs are composed at once.
 */
@Composable
private fun WarningDialogs(
    state: ShareIdentityViewModel.State,
    onAction: (ShareIdentityViewModel.Action) -> Unit
) {
    if (state.showNotAllowedCredentialDialog) {
        // Proceed only clears the dialog flag and lets the user carry on with the workflow. Cancel
        // sends EndWorkflow instead.
        val onHideNotAllowedCredentialDialog = remember(onAction) {
            { onAction(ShareIdentityViewModel.Action.ShowHideNotAllowedCredentialDialog(false)) }
        }
        val onEndWorkflow = remember(onAction) {
            { onAction(ShareIdentityViewModel.Action.EndWorkflow) }
        }
        // Falls back to an empty organization name when the state has no model yet.
        NotAllowedCredentialTypeDialog(
            organizationName = state.shareIdentityUIModel?.organizationName.orEmpty(),
            onProceedClick = onHideNotAllowedCredentialDialog,
            onCancelClick = onEndWorkflow
        )
    }

    if (state.showNotAllowedAttributesDialog) {
        val onHideNotAllowedCredentialDialog = remember(onAction) {
            { onAction(ShareIdentityViewModel.Action.ShowHideNotAllowedAttributesDialog(false)) }
        }
        val onEndWorkflow = remember(onAction) {
            { onAction(ShareIdentityViewModel.Action.EndWorkflow) }
        }
        // Falls back to an empty attribute list when the state holds no model.
        NotAllowedCredentialAttributesDialog(
            organizationName = state.shareIdentityUIModel?.organizationName.orEmpty(),
            credentialAttributes = state.shareIdentityUIModel?.notAllowedCredentialAttributes ?: emptyList(),
            onProceedClick = onHideNotAllowedCredentialDialog,
            onCancelClick = onEndWorkflow
        )
    }
}

/**
 * Draws nothing at all, including the face-verification sheet, while state.shareIdentityUIModel is
 * null. It is public and stateless, so the preview can drive it with a fixed State and no-op
 * callbacks.
 */
@Composable
fun ScreenContent(
    state: ShareIdentityViewModel.State,
    onDismiss: () -> Unit,
    onAction: (ShareIdentityViewModel.Action) -> Unit
) {
    state.shareIdentityUIModel?.let { shareIdentity ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            color = Colors.colorScheme.background
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title uses the model's title when present and otherwise the default
                // share-identity string resource.
                CustomTopBar(
                    modifier = Modifier.padding(end = size16),
                    centerContent = {
                        Text(
                            text = shareIdentity.title
                                ?: stringResource(R.string.ks3UI_workflow_share_identity_title),
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    },
                    endContent = {
                        PrimaryButton(
                            text = stringResource(R.string.ks3UI_buttons_cancel),
                            buttonStyle = ButtonStyle.Text(),
                            modifier = Modifier.wrapContentWidth(),
                            onClick = { onDismiss() }
                        )
                    },
                )
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                ) {
                    // When requireAuthorizeSharing is true, the authorize footer is overlaid at
                    // the bottom of the Box. The size86 bottom padding lets the last scrolled item
                    // move clear of it. When it is false there is no footer, so the padding is
                    // sizeDefault.
                    Column(
                        modifier = Modifier
                            .padding(
                                horizontal = size20,
                                top = size16,
                                bottom = if (state.shareIdentityUIModel?.requireAuthorizeSharing == true) size86 else sizeDefault
                            )
                            .navigationBarsPadding()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = shareIdentity.description,
                            modifier = Modifier,
                            color = Colors.colorScheme.textPrimary,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )
                        // Each attribute section, heading included, is left out entirely when its
                        // list is empty.
                        if (shareIdentity.requiredAttributes.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.ks3UI_workflow_share_identity_required_attr),
                                color = Colors.colorScheme.textPrimary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleLarge,
                                modifier = Modifier.padding(top = size24)
                            )
                            // Required rows get no onSelectedChanged callback, unlike the optional
                            // rows below, so no selection action is ever sent for them.
                            PrimaryCard(
                                modifier = Modifier.padding(top = size16),
                                content = {
                                    shareIdentity.requiredAttributes.forEachIndexed { index, identityAttribute ->
                                        IdentityAttribute(
                                            identityAttributeUIModel = identityAttribute,
                                            modifier = Modifier.padding(
                                                vertical = size16,
                                                horizontal = size20
                                            ),
                                        )
                                        // Dividers go only between rows. For three attributes,
                                        // indexes 0 and 1 get a divider and index 2, the
                                        // lastIndex, does not.
                                        if (index != shareIdentity.requiredAttributes.lastIndex) {
                                            HorizontalDivider(
                                                modifier = Modifier.padding(start = size20),
                                                color = Colors.colorScheme.background
                                            )
                                        }
                                    }
                                }
                            )
                        }
                        // Optional attributes are the only rows wired to SelectUnselectAttribute.
                        if (shareIdentity.optionalAttributes.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.ks3UI_workflow_share_identity_optional_attr),
                                color = Colors.colorScheme.textPrimary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleLarge,
                                modifier = Modifier.padding(top = size24)
                            )
                            // The selection lambda is remembered per row position and receives the
                            // attribute as an argument, so the same lambda shape serves every row.
                            // The view model decides what a toggle changes.
                            PrimaryCard(
                                modifier = Modifier.padding(top = size16),
                                content = {
                                    shareIdentity.optionalAttributes.forEachIndexed { index, identityAttribute ->
                                        IdentityAttribute(
                                            identityAttributeUIModel = identityAttribute,
                                            onSelectedChanged = remember(onAction) {
                                                { attribute: IdentityAttributeUIModel, isChecked: Boolean ->
                                                    onAction(
                                                        ShareIdentityViewModel.Action.SelectUnselectAttribute(
                                                            attribute,
                                                            isChecked
                                                        )
                                                    )
                                                }
                                            },
                                            modifier = Modifier.padding(
                                                vertical = size16,
                                                horizontal = size20
                                            ),
                                        )
                                        if (index != shareIdentity.optionalAttributes.lastIndex) {
                                            HorizontalDivider(
                                                modifier = Modifier.padding(start = size20),
                                                color = Colors.colorScheme.background
                                            )
                                        }
                                    }
                                }
                            )
                        }
                        // The checkbox appears only when approval is required and an
                        // approvalDescription is present. Its checked state comes from
                        // state.isApproved, and toggling it sends SelectUnselectApproved with the
                        // new value.
                        if (shareIdentity.approvalRequired) {
                            shareIdentity.approvalDescription?.let { description ->
                                CheckBox(
                                    isChecked = state.isApproved,
                                    onChecked = remember(onAction) {
                                        { onAction(ShareIdentityViewModel.Action.SelectUnselectApproved(it)) }
                                    },
                                    modifier = Modifier.padding(top = size24),
                                ) {
                                    Text(text = description)
                                }
                            }
                        }
                        // Without authorization, this inline button sends SuccessVerification
                        // directly and skips face verification. The text uses the model's
                        // buttonTitle, or the default done string resource if none is set.
                        if (!state.shareIdentityUIModel.requireAuthorizeSharing) {
                            PrimaryButton(
                                text = state.shareIdentityUIModel.buttonTitle
                                    ?: stringResource(R.string.ks3UI_buttons_done),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = size20,
                                        top = size24,
                                        bottom = if (shareIdentity.tipDescription == null) size24 else sizeDefault
                                    )
                                    .applyIf(shareIdentity.tipDescription == null) {
                                        // When there is no tip, this button is the last item in
                                        // the column, so it takes size24 bottom padding and the
                                        // navigation-bar inset. When a tip follows, the HintBox
                                        // supplies the bottom spacing instead.
                                        navigationBarsPadding()
                                    },
                                onClick = remember(onAction) {
                                    { onAction(ShareIdentityViewModel.Action.SuccessVerification) }
                                }
                            )
                        }
                        // The tip box is shown only when tipDescription is non-null. Its title
                        // falls back to the default tip string resource.
                        if (shareIdentity.tipDescription != null) {
                            HintBox(
                                modifier = Modifier.padding(top = size24, bottom = size24),
                                title = shareIdentity.tipTitle ?: stringResource(R.string.ks3UI_tip),
                                description = shareIdentity.tipDescription
                            )
                        }
                    }
                    // The footer is drawn after the scrolling Column inside the same Box and
                    // aligned BottomCenter, so it stays pinned above the content while the content
                    // scrolls underneath it.
                    if (state.shareIdentityUIModel.requireAuthorizeSharing) {
                        // Footer Button
                        Surface(
                            modifier = Modifier.align(Alignment.BottomCenter)
                                .shadow(elevation = size2, spotColor = Colors.colorScheme.shadow),
                            color = Colors.colorScheme.surface
                        ) {
                            // The button is enabled only once state.isApproved is true. The
                            // loading indicator follows screenState while the request is in
                            // progress.
                            PrimaryButton(
                                text = stringResource(R.string.ks3UI_workflow_share_identity_authorize),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = size20, top = size20, bottom = size20
                                    )
                                    .navigationBarsPadding(),
                                icon = ImageVector.vectorResource(R.drawable.ic_faceid),
                                loading = ScreenState.isLoading(state.screenState),
                                enabled = state.isApproved,
                                buttonStyle = ButtonStyle.RegularOutlined,
                                onClick = remember(onAction) {
                                    { onAction(ShareIdentityViewModel.Action.ShowFaceVerificationBottomSheet) }
                                }
                            )
                        }
                    }
                }
            }
        }
        // The sheet state is created on every composition of this block, even while the face sheet
        // is hidden, so it is kept across showing and hiding. skipPartiallyExpanded makes the
        // sheet open fully expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Visibility follows the state flag set by ShowFaceVerificationBottomSheet and cleared by
        // HideFaceVerificationBottomSheet.
        if (state.showFaceVerificationBottomSheet) {
            FaceVerificationWithLogicBottomSheet(
                sheetState = sheetState,
                goBack = remember(onAction) {
                    { onAction(ShareIdentityViewModel.Action.HideFaceVerificationBottomSheet) }
                },
                onMatchSuccess = remember(onAction) {
                    {
                        // The success result is sent before the hide action, so the view model
                        // records the verification outcome before the face sheet flag is cleared.
                        onAction(ShareIdentityViewModel.Action.SuccessVerification)
                        onAction(ShareIdentityViewModel.Action.HideFaceVerificationBottomSheet)
                    }
                },
                onMatchFailure = remember(onAction) {
                    {
                        // Failure follows the same order as success: FailedVerification is sent
                        // first, then the sheet is hidden.
                        onAction(ShareIdentityViewModel.Action.FailedVerification)
                        onAction(ShareIdentityViewModel.Action.HideFaceVerificationBottomSheet)
                    }
                }
            )
        }
    }
}

/**
 * Renders ScreenContent with the fixed State.Preview and callbacks that discard every action, so
 * controls can be seen but do nothing.
 */
@Composable
private fun ShareIdentityContentPreview() {
    PreviewTheme {
        ScreenContent(
            state = ShareIdentityViewModel.State.Preview,
            onDismiss = {},
            onAction = {}
        )
    }
}
