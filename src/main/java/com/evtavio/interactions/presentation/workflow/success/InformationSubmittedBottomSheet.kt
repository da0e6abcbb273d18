/*
 * Shows the result of a submission in a bottom sheet. It asks the view model to set itself up
 * once, then watches its state and shows a loading, success or error layout inside a card. Closing
 * the sheet by gesture and pressing the success button run the same three steps: clear the view
 * model, unlock screen orientation, then call the caller's onDismiss. Content holds no state of
 * its own and gets everything through its parameters, so the previews can draw it directly.
 */
package com.evtavio.interactions.presentation.workflow.success

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.unlockOrientation
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InformationSubmittedBottomSheet(
    sheetState: SheetState,
    viewModel: InformationSubmittedViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    informationSubmittedUIModel: InformationSubmittedUIModel,
) {

    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least STARTED. Reading state.value inside the
    // sheet makes Content recompose on each new state.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The sheet gets its status-bar spacing from this modifier. The windowInsets lambda below
    // subtracts the status bars from themselves, which leaves zero insets, so the spacing is not
    // applied twice.
    val modifier = Modifier.statusBarsPadding()

    // A Unit key makes Setup run once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(InformationSubmittedViewModel.Action.Setup)
    }

    // This dismiss sequence is repeated word for word in the Content call below, so a change to
    // one must be made to both. Clear runs before onDismiss so the view model is reset before the
    // caller reacts.
    BottomSheet(
        onDismiss = {
            viewModel.perform(InformationSubmittedViewModel.Action.Clear)
            context.unlockOrientation()
            onDismiss()
        },
        sheetState = sheetState,
        modifier = modifier,
        shape = BoxShape.TopRounded.large,
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
    ) {
        // Only the current state value is passed in, which keeps Content free of the view model.
        Content(
            state = state.value,
            onDismiss = {
                viewModel.perform(InformationSubmittedViewModel.Action.Clear)
                context.unlockOrientation()
                onDismiss()
            },
            informationSubmittedUIModel = informationSubmittedUIModel,
        )
    }
}

@Composable
internal fun Content(
    state: InformationSubmittedViewModel.State,
    onDismiss: () -> Unit,
    informationSubmittedUIModel: InformationSubmittedUIModel,
) {
    // imePadding moves the layout above the on-screen keyboard when the keyboard is open.
    Surface(
        modifier = Modifier.fillMaxSize().imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            PrimaryCard(modifier = Modifier.padding(horizontal = size20, top = size64)) {
                // The subject is bound to screenState so the Error branch can use the smart-cast
                // value. Any other ScreenState falls to the else branch and leaves the card empty.
                when (val screenState = state.screenState) {
                    is ScreenState.Loading -> {
                        // In the loading state the text and spinner do not use the UI model.
                        Text(
                            text = stringResource(R.string.ks3UI_workflow_success_sending),
                            modifier = Modifier.padding(top = size24),
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        FadeLoader(
                            modifier = Modifier.padding(size64),
                            size = FadeLoaderSize.Large,
                        )
                    }

                    is ScreenState.ShowContent -> {
                        // The success title and description come from the caller's UI model, not
                        // from the view model state.
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            image = ImageVector.vectorResource(id = R.drawable.ic_check),
                            title = informationSubmittedUIModel.contentTitle,
                            description = informationSubmittedUIModel.contentDescription,
                        )
                        // The bottom spacing depends on whether a hint follows. With no
                        // tipDescription the button gets size24 below it. With a tip it gets
                        // sizeDefault, because the HintBox below adds its own size24 padding all
                        // around.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth()
                                .padding(
                                    horizontal = size24,
                                    bottom = if (informationSubmittedUIModel.tipDescription == null) size24 else sizeDefault,
                                ),
                            text = informationSubmittedUIModel.buttonTitle,
                            onClick = { onDismiss() },
                        )
                        // Do not show information if tip is missing
                        if (informationSubmittedUIModel.tipDescription != null) {
                            // If tipTitle is null, the generic tip string is used as the title.
                            // The hint only shows when tipDescription is present.
                            HintBox(
                                modifier = Modifier.padding(size24),
                                title = informationSubmittedUIModel.tipTitle ?: stringResource(R.string.ks3UI_tip),
                                description = informationSubmittedUIModel.tipDescription,
                            )
                        }
                    }

                    is ScreenState.Error -> {
                        // This branch has no button, so the user can only close the sheet through
                        // the sheet's own dismissal.
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            image = ImageVector.vectorResource(id = R.drawable.ic_failure),
                            title = stringResource(R.string.ks3UI_failure),
                            description = screenState.asErrorMessageText(),
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

@Composable
private fun InformationSubmittedBottomSheetPreview() {
    PreviewTheme {

    }
}

@Composable
private fun InformationSubmittedBottomSheetLoadingPreview() {
    // The tip fields set here do not appear, because the Loading branch ignores the UI model.
    Content(
        onDismiss = {},
        state = InformationSubmittedViewModel.State(ScreenState.Loading),
        informationSubmittedUIModel = InformationSubmittedUIModel(
            dialogTitle = "dialogTitle",
            dialogDescription = null,
            contentTitle = "contentTitle",
            contentDescription = "contentDescription",
            buttonTitle = "buttonTitle",
            tipTitle = "tipTitle",
            tipDescription = "tipDescription",
        ),
    )
}

@Composable
private fun InformationSubmittedBottomSheetErrorPreview() {
    // ErrorType.WithMessage carries the text that asErrorMessageText shows as the description.
    Content(
        onDismiss = {},
        state = InformationSubmittedViewModel.State(
            screenState = ScreenState.Error(
                type = ErrorType.WithMessage("Error message"),
            ),
        ),
        informationSubmittedUIModel = InformationSubmittedUIModel(
            dialogTitle = "dialogTitle",
            dialogDescription = null,
            contentTitle = "contentTitle",
            contentDescription = "contentDescription",
            buttonTitle = "buttonTitle",
            tipTitle = "tipTitle",
            tipDescription = "tipDescription",
        ),
    )
}
