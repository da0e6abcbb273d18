/*
 * Shows a modal bottom sheet that submits information through SSOFlowViewModel and reports the
 * outcome. The public composable connects the view model, starts the submission and handles
 * dismissal. The private Content draws only from the State it is given and picks a layout from
 * submitInformationScreenState. Every way out of the sheet runs the same three steps in order:
 * send Clear to the view model, unlock screen orientation, then call the caller's dismiss. This
 * holds for the sheet's own dismiss and for either Done button. The previews call Content directly
 * with fixed states, so they need no view model.
 */
package com.evtavio.more.presentation.sso.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.unlockOrientation
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * viewModel defaults to the instance that hiltViewModel resolves for the nearest
 * ViewModelStoreOwner, and a caller can pass its own. The caller owns the sheet state and decides
 * when the sheet is shown.
 */
@Composable
fun SubmittInformationBottomSheet(
    modalBottomSheetState: SheetState,
    viewModel: SSOFlowViewModel = hiltViewModel(),
    dismiss: () -> Unit,
) {
    val context = LocalContext.current
    // The state is collected with lifecycle awareness, so collection pauses while the host is
    // below STARTED, and each new State recomposes the sheet.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Submit the collected information once when the sheet is first shown.
    LaunchedEffect(Unit) {
        viewModel.perform(SSOFlowViewModel.Action.SubmitInformation)
    }

    // The drag handle is null, so none is drawn. The window insets exclude the status bars from
    // themselves, which leaves the sheet no insets of its own, so the top spacing comes only from
    // statusBarsPadding on the modifier.
    BottomSheet(
        dragHandle = null,
        onDismiss = {
            viewModel.perform(SSOFlowViewModel.Action.Clear)
            context.unlockOrientation()
            dismiss()
        },
        sheetState = modalBottomSheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        modifier = Modifier.statusBarsPadding(),
        content = {
            Content(uiState) {
                // These are the same steps as onDismiss, in the same order: Clear reaches the view
                // model and orientation is unlocked before the caller's dismiss runs.
                viewModel.perform(SSOFlowViewModel.Action.Clear)
                context.unlockOrientation()
                dismiss()
            }
        },
    )
}

/**
 * Stateless rendering of one State. The single onDismiss callback serves both Done buttons.
 */
@Composable
private fun Content(
    state: SSOFlowViewModel.State,
    onDismiss: () -> Unit,
) {
    // imePadding keeps the content above the on-screen keyboard when it is open.
    Surface(
        modifier =
            Modifier
                .fillMaxSize()
                .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier =
                Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This Done button sits in the top bar whatever the screen state, so the sheet can be
            // closed while sending is still loading or after an error.
            CustomTopBar(modifier = Modifier.padding(end = size16)) {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(R.string.ks3UI_buttons_done),
                    buttonStyle = ButtonStyle.Text(),
                    onClick = onDismiss,
                )
            }
            PrimaryCard(
                modifier =
                    Modifier
                        .padding(horizontal = size20, bottom = size20),
            ) {
                // Loading shows a sending title with a large loader. ShowContent shows a success
                // message plus a second, outlined Done button. Error shows a fixed failure message
                // and never reads the ErrorType it carries. Any other ScreenState leaves the card
                // empty.
                when (state.submitInformationScreenState) {
                    is ScreenState.Loading -> {
                        Text(
                            text = stringResource(id = R.string.ks3UI_workflow_success_sending),
                            color = Colors.colorScheme.textPrimary,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(top = size24),
                        )
                        FadeLoader(
                            modifier = Modifier.padding(size64),
                            size = FadeLoaderSize.Large,
                        )
                    }
                    is ScreenState.ShowContent,
                    -> {
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            image = ImageVector.vectorResource(id = R.drawable.ic_check),
                            title = stringResource(R.string.ks3UI_login_with_fayda_pass),
                            description = stringResource(id = R.string.ks3UI_login_with_fayda_pass_success),
                        )
                        PrimaryButton(
                            modifier =
                                Modifier.fillMaxWidth().padding(horizontal = size24, top = size24),
                            text = stringResource(id = R.string.ks3UI_buttons_done),
                            buttonStyle = ButtonStyle.RegularOutlined,
                            onClick = onDismiss,
                        )
                    }

                    is ScreenState.Error -> {
                        // The error layout has no button of its own, so the top bar Done or
                        // dismissing the sheet is the only way to close it.
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            image = ImageVector.vectorResource(id = R.drawable.ic_failure),
                            title = stringResource(R.string.ks3UI_failure),
                            description = stringResource(id = R.string.ks3UI_login_with_fayda_pass_failure),
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}

/**
 * Previews the success layout with a no-op dismiss.
 */
@Preview
@Composable
private fun InformationSubmittedBottomSheetPreview() {
    Content(
        SSOFlowViewModel.State(
            submitInformationScreenState = ScreenState.ShowContent,
        ),
        {},
    )
}

@Preview
@Composable
private fun InformationSubmittedBottomSheetLoadingPreview() {
    // Previews the sending state, with the title above the loader.
    Content(
        SSOFlowViewModel.State(
            submitInformationScreenState = ScreenState.Loading,
        ),
        {},
    )
}

@Preview
@Composable
private fun InformationSubmittedBottomSheetErrorPreview() {
    // Previews the failure layout. The message passed in the ErrorType never appears, because
    // Content does not display it.
    Content(
        SSOFlowViewModel.State(
            submitInformationScreenState = ScreenState.Error(ErrorType.WithMessage("Error message")),
        ),
        {},
    )
}
