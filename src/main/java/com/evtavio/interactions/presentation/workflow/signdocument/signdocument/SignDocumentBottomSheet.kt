/*
 * Shows a bottom sheet that presents a document for the user to review, approve and sign, driven
 * by the state of SignDocumentViewModel. On first composition, the caller's model is pushed into
 * the view model and the view model's event flow is collected. A SignAndSubmit event clears the
 * view model and then hands the base64 signature to the caller. The main sheet renders
 * ScreenContent from the state, and BottomSheets layers the signature-drawing sheet on top
 * whenever the state flag is set. User input goes back to the view model only as Action values
 * passed to perform.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit.SignAndSubmitBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.HeaderTextStringModel
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

@Composable
fun SignDocumentBottomSheet(
    viewModel: SignDocumentViewModel = hiltViewModel(),
    sheetState: SheetState,
    onDismiss: () -> Unit,
    signDocumentUIModel: SignDocumentUIModel,
    onSignAndSubmit: (String) -> Unit
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the composable enters composition, so a different
    // signDocumentUIModel passed in a later recomposition is not sent to the view model.
    LaunchedEffect(Unit) {
        viewModel.perform(SignDocumentViewModel.Action.SetSignDocumentModel(signDocumentUIModel))
    }

    // Collection lasts as long as this composable stays in composition. Clear is performed before
    // the callback so the view model's state is already reset when the caller reacts to the
    // signature.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is SignDocumentViewModel.SignAndSubmit -> {
                    viewModel.perform(SignDocumentViewModel.Action.Clear)
                    onSignAndSubmit(event.signatureBase64)
                }
            }
        }
    }

    // Both dismiss paths, the sheet's own dismiss and the Cancel button, clear the view model
    // before notifying the caller. Excluding statusBars from itself leaves no sheet insets, so the
    // top spacing comes only from statusBarsPadding on the modifier.
    BottomSheet(
        onDismiss = {
            viewModel.perform(SignDocumentViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            ScreenContent(
                state = viewState,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(SignDocumentViewModel.Action.Clear)
                    onDismiss()
                }
            )
        }
    )
    // Emitted beside the main sheet rather than inside its content, so the signature sheet is a
    // separate modal shown over it.
    BottomSheets(
        state = viewState,
        onAction = viewModel::perform
    )
}

@Composable
private fun BottomSheets(
    state: SignDocumentViewModel.State,
    onAction: (SignDocumentViewModel.Action) -> Unit
) {
    // skipPartiallyExpanded = false lets the signature sheet rest half-expanded as well as fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // Visibility comes only from the state flag. Dismissing sends false to the view model instead
    // of hiding the sheet locally, so the view model remains the single source of truth.
    if (state.showHideDrawSignatureBottomSheet) {
        // The value produced by the drawing sheet is passed unchanged to the view model inside a
        // SignAndSubmit action.
        SignAndSubmitBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                onAction(SignDocumentViewModel.Action.ShowHideDrawSignatureBottomSheet(false))
            },
            onSignClick = {
                onAction(SignDocumentViewModel.Action.SignAndSubmit(it))
            },
        )
    }
}

@Composable
private fun ScreenContent(
    state: SignDocumentViewModel.State,
    onAction: (SignDocumentViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    // Until the model has been set in the view model, nothing renders and the sheet stays empty.
    // This happens on the frames before the first LaunchedEffect runs, and in the preview, which
    // passes null.
    val signDocumentUIModel = state.signDocumentUIModel ?: return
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
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    val title =
                        signDocumentUIModel.title
                            ?: stringResource(id = R.string.ks3UI_workflow_share_identity_title)
                    Text(
                        text = title,
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss
                    )
                }
            )
            // The scrolling column pads for the navigation bar, so its content is not drawn under
            // the system navigation area.
            Column(
                modifier = Modifier
                    .padding(horizontal = size20, top = size16)
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = signDocumentUIModel.description,
                    modifier = Modifier,
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium
                )
                PrimaryCard(modifier = Modifier.padding(top = size16)) {
                    // Spacing depends on position. With three sections, the first gets top 24 and
                    // bottom sizeDefault, the middle gets top 16 and bottom sizeDefault, and the
                    // last gets top 16 and bottom 24. A single section gets 24 on both sides, and
                    // an empty list leaves an empty card.
                    signDocumentUIModel.documentContent.forEachIndexed { index, headerTextStringModel ->
                        HeaderTextStringItem(
                            Modifier.padding(
                                horizontal = size24,
                                top = if (index == 0) size24 else size16,
                                bottom = if (index == signDocumentUIModel.documentContent.size - 1) size24 else sizeDefault
                            ), headerTextStringModel
                        )
                    }
                }
                // takeIf returns null when approvalRequired is false, so let is skipped and no
                // checkbox appears.
                signDocumentUIModel.approvalDescription.takeIf {
                    signDocumentUIModel.approvalRequired
                }?.let {
                    val approved = state.isApproved
                    // The checked state comes from the view model. Toggling sends the new value in
                    // SelectUnselectApproved and is shown only after the state updates.
                    CheckBox(
                        isChecked = approved,
                        onChecked = {
                            onAction(SignDocumentViewModel.Action.SelectUnselectApproved(it))
                        },
                        modifier = Modifier.padding(top = size24)
                    ) {
                        Text(
                            text = it,
                        )
                    }
                }
                // Without a tip, the button is the last element, so it takes the 24 bottom padding
                // and the navigation bar inset. With a tip, the HintBox below it provides that
                // bottom spacing instead.
                val buttonModifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = size20,
                        top = size24,
                        bottom = if (signDocumentUIModel.tipDescription == null) size24 else sizeDefault
                    )
                    .applyIf(signDocumentUIModel.tipDescription == null) {
                        navigationBarsPadding()
                    }
                // The label falls back to the generic done string. A click only sends Continue,
                // and what follows is decided by the view model.
                PrimaryButton(
                    modifier = buttonModifier,
                    text = signDocumentUIModel.buttonTitle
                        ?: stringResource(id = R.string.ks3UI_buttons_done),
                    onClick = {
                        onAction(SignDocumentViewModel.Action.Continue)
                    }
                )
                signDocumentUIModel.tipDescription?.let {
                    // When tipTitle is null, the generic tip string is used as the title. The hint
                    // box appears only when tipDescription is set.
                    HintBox(
                        Modifier.padding(
                            top = size24,
                            bottom = size24
                        ), title = signDocumentUIModel.tipTitle
                            ?: stringResource(id = R.string.ks3UI_tip), description = it
                    )
                }
            }
        }
    }
}

/**
 * Renders one document section as a bold title above a secondary-colored description, separated by
 * size8. The caller supplies the outer padding through modifier.
 */
@Composable
private fun HeaderTextStringItem(
    modifier: Modifier = Modifier,
    item: HeaderTextStringModel
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.title, color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = item.description,
            modifier = Modifier.padding(top = size8),
            color = Colors.colorScheme.textSecondary,
            textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The state here has no model, so ScreenContent returns early and the preview shows an empty
 * surface.
 */
@Composable
private fun ShareIdentityContentPreview() {
    PreviewTheme {
        ScreenContent(
            state = SignDocumentViewModel.State(
                signDocumentUIModel = null
            ),
            onAction = {},
            onDismiss = {}
        )
    }
}
