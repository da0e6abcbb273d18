/*
 * Shows a custom form inside a modal bottom sheet, driven by CustomFormViewModel.
 * CustomFormBottomSheet passes the given form model to the view model, collects its one-time
 * events, and sends every dismissal through a Clear action before calling the caller's callback.
 * ScreenContent draws the title, description, fields, submit button and optional tip from the view
 * model state. It has no state of its own and reports each edit and the submit tap back as
 * Actions. The finished form reaches the caller only through a ReturnSubmittedFieldsModel event,
 * never directly from the submit button.
 */
package com.evtavio.interactions.presentation.workflow.customfields

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.customfield.CustomFormUIModel
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pause, in milliseconds, between asking the keyboard to hide and sending SubmitClick, so a tap
 * waits 100 ms before the view model hears of it.
 */
private const val DELAY_BEFORE_SUBMIT_MS = 100L

@Composable
fun CustomFormBottomSheet(
    viewModel: CustomFormViewModel = hiltViewModel(),
    sheetState: SheetState,
    onDismiss: () -> Unit,
    customFormUIModel: CustomFormUIModel,
    onSubmit: (CustomFormUIModel) -> Unit,
) {
    // Collected with lifecycle awareness; while the state holds no customFormUIModel (for example
    // before the seeding effect below has run), ScreenContent draws nothing.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so the form is seeded only when this composable enters composition; a new
    // customFormUIModel argument passed while the sheet stays shown is not forwarded to the view
    // model.
    LaunchedEffect(Unit) {
        viewModel.perform(CustomFormViewModel.Action.SetCustomFieldsUIModel(customFormUIModel))
    }
    // A separate effect so that collecting events, which suspends for as long as the sheet is
    // composed, does not hold up the seeding effect above.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.ErrorMessage -> context.showToast(event.message)
                is CustomFormViewModel.ReturnSubmittedFieldsModel -> {
                    // Clear runs before onSubmit, so the view model's form is reset before the
                    // caller reacts, the same order both dismiss paths use.
                    viewModel.perform(CustomFormViewModel.Action.Clear)
                    onSubmit(event.customFormUIModel)
                }

                else -> {}
            }
        }
    }

    // The modifier pads the sheet below the status bar, while the insets lambda subtracts the
    // status bars from themselves and so yields empty insets, leaving that padding as the only top
    // offset.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        shape = BoxShape.TopRounded.large,
        onDismiss = {
            viewModel.perform(CustomFormViewModel.Action.Clear)
            onDismiss()
        },
        sheetState = sheetState,
    ) {
        // onDismiss repeats the sheet's own dismiss lambda, so the Cancel button and a swipe or
        // outside tap both clear the view model before the caller is told.
        ScreenContent(
            state = state,
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(CustomFormViewModel.Action.Clear)
                onDismiss()
            },
        )
    }
}

/**
 * Stateless renderer: every value shown comes from state, and every user change leaves through
 * onAction or onDismiss.
 */
@Composable
internal fun ScreenContent(
    state: CustomFormViewModel.State,
    onAction: (CustomFormViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val customFormUIModel = state.customFormUIModel
    // Nothing at all is drawn until the view model holds a form model.
    if (customFormUIModel != null) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            color = Colors.colorScheme.background,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top bar sits outside the scrolling Column below, so the title and Cancel
                // stay fixed while the fields scroll; a title longer than one line scrolls
                // sideways via the marquee instead of wrapping.
                CustomTopBar(
                    modifier = Modifier.padding(end = size16),
                    centerContent = {
                        Text(
                            modifier = Modifier.basicMarquee(),
                            text = customFormUIModel.dialogTitle,
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    },
                    endContent = {
                        PrimaryButton(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.ks3UI_buttons_cancel),
                            buttonStyle = ButtonStyle.Text(),
                            onClick = { onDismiss() },
                        )
                    },
                )
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    customFormUIModel.dialogDescription?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = size20),
                            text = it,
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.titleMedium,
                            textAlign = TextAlign.Start,
                        )
                    }

                    // isLastFieldInList is decided by position in the full list, hidden fields included. If
                    // the last field is invisible, no visible field gets isLastFieldInList.
                    customFormUIModel.fields.forEachIndexed { index, field ->
                        AnimatedVisibility(field.isVisible) {
                            // Edits are not kept here; each value goes out as an Action and comes
                            // back through a new state with the updated field.
                            CustomField(
                                modifier = Modifier.padding(
                                    top = size20,
                                    bottom = size24,
                                ),
                                customFieldModel = field,
                                onEnterFieldValue = {
                                    onAction(CustomFormViewModel.Action.EnterFieldValue(it))
                                },
                                onEnterCombinedFieldValue = {
                                    onAction(CustomFormViewModel.Action.EnterCombinedFieldValue(it))
                                },
                                isLastFieldInList = index == customFormUIModel.fields.lastIndex,
                            )
                        }
                    }
                    // Navigation bar padding goes on the button only when no tip follows it;
                    // otherwise the HintBox is the bottom-most element and carries that padding,
                    // so it is applied exactly once.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = size20,
                                bottom = size24,
                            )
                            .applyIf(customFormUIModel.tipDescription == null) {
                                navigationBarsPadding()
                            },
                        text = customFormUIModel.buttonTitle,
                        onClick = {
                            scope.launch {
                                // The launch runs in the composition's coroutine scope, so if this
                                // content leaves composition during the delay, SubmitClick is
                                // never sent.
                                keyboardController?.hide()
                                delay(DELAY_BEFORE_SUBMIT_MS)
                                onAction(CustomFormViewModel.Action.SubmitClick)
                            }
                        },
                    )
                    // The tip block appears only when tipDescription is present; a missing
                    // tipTitle falls back to the generic tip string resource.
                    customFormUIModel.tipDescription?.let { tipDescription ->
                        HintBox(
                            modifier = Modifier
                                .padding(
                                    top = size20,
                                    bottom = size24,
                                    end = size24,
                                )
                                .navigationBarsPadding(),
                            title = customFormUIModel.tipTitle
                                ?: stringResource(R.string.ks3UI_tip),
                            description = tipDescription,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ScreenContentPreview() {
    PreviewTheme {
    }
}
