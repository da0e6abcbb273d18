/*
 * Shows the result of sending submitted workflow steps inside a bottom sheet.
 * SendingSubmittedStepsBottomSheet collects the view model's state and hands it to Content.
 * Content draws one of two layouts: a failure box with a done button, or a success title with a
 * loader. The sheet's own dismissal and the done button run the same three steps in the same
 * order: send Clear to the view model, unlock screen orientation, then call the caller's
 * onDismiss. The previews call Content directly with fixed states, so they need no view model.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.unlockOrientation
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

@Composable
fun SendingSubmittedStepsBottomSheet(
    sheetState: SheetState,
    viewModel: SendingSubmittedStepsViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle gathers updates only while the lifecycle is at least STARTED,
    // and each new State recomposes the sheet.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The dismiss lambda here and the callback passed to Content repeat the same Clear, unlock and
    // onDismiss steps, so a change to one path probably belongs in the other. The windowInsets
    // lambda excludes the status bars from themselves, which leaves no insets. The top gap
    // therefore comes only from statusBarsPadding on the modifier.
    BottomSheet(
        onDismiss = {
            viewModel.perform(SendingSubmittedStepsViewModel.Action.Clear)
            context.unlockOrientation()
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        // This trailing lambda becomes Content's onDismiss, and inside Content only the done
        // button in the error branch calls it.
        Content(state) {
            viewModel.perform(SendingSubmittedStepsViewModel.Action.Clear)
            context.unlockOrientation()
            onDismiss()
        }
    }
}

@Composable
internal fun Content(
    state: SendingSubmittedStepsViewModel.State,
    onDismiss: () -> Unit
) {
    // imePadding shrinks the surface while the on-screen keyboard is open, so the content stays
    // above it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card only tests whether screenState is Error. Every other ScreenState, Idle
            // included, falls into the success branch.
            PrimaryCard(
                modifier = Modifier.padding(top = size20, bottom = size64),
                content = {
                    if (state.screenState is ScreenState.Error) {
                        // The failure title and image are fixed. Only the description changes, and
                        // asErrorMessageText takes it from the error state.
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            title = stringResource(id = R.string.ks3UI_failure),
                            description = state.screenState.asErrorMessageText(),
                            image = ImageVector.vectorResource(id = R.drawable.ic_failure)
                        )

                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = size24, horizontal = size24)
                                ,
                            text = stringResource(id = R.string.ks3UI_buttons_done),
                            onClick = {
                                onDismiss()
                            }
                        )
                    } else {
                        // In this branch the success title and the loader appear together, with no
                        // button. Leaving the sheet here therefore goes through the sheet's own
                        // dismissal.
                        Text(
                            modifier = Modifier.padding(top = size24),
                            text = stringResource(R.string.ks3UI_workflow_success_sending),
                            style = MaterialTheme.typography.titleLarge,
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                        FadeLoader(
                            modifier = Modifier.padding(size64),
                            size = FadeLoaderSize.Large
                        )
                    }
                }
            )
        }

    }
}

/**
 * Passing Idle selects the non-error branch, so this preview shows the success title and the large
 * loader.
 */
@Preview
@Composable
private fun SendingSubmittedStepsLoadingPreview() {
    PreviewTheme {
        Content(
            state = SendingSubmittedStepsViewModel.State(screenState = ScreenState.Idle),
            onDismiss = {}
        )
    }
}

/**
 * Passing Error("Error") selects the failure branch, so the preview shows the info box and the
 * done button, whose onDismiss does nothing here.
 */
@Preview
@Composable
private fun SendingSubmittedStepsBottomSheetErrorPreview() {
    PreviewTheme {
        Content(
            state = SendingSubmittedStepsViewModel.State(
                screenState = ScreenState.Error("Error")
            ),
            onDismiss = {}
        )
    }
}
