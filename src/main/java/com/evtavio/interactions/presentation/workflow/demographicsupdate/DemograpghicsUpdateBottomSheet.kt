/*
 * Shows a full-height bottom sheet in which the user edits a list of custom form fields and
 * submits them, with a document-proof attachment step for some fields. The entry composable hands
 * the caller's UI model to the view model once, collects the view model's one-off events through
 * UpdateEventCollector, and renders ScreenContent plus a nested document-scan sheet from the view
 * model's State. Every user interaction goes back as a DemographicsUpdateViewModel.Action through
 * perform, so the view model owns all form state and the composables only read it. CustomField
 * picks an input composable for each field type and adds an attach button for proof-required
 * fields whose value has changed.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.interactions.presentation.workflow.customfields.CustomCheckboxField
import com.evtavio.interactions.presentation.workflow.customfields.CustomCountryPickerField
import com.evtavio.interactions.presentation.workflow.customfields.CustomDatePickerField
import com.evtavio.interactions.presentation.workflow.customfields.CustomDropdownField
import com.evtavio.interactions.presentation.workflow.customfields.CustomPhoneNumberField
import com.evtavio.interactions.presentation.workflow.customfields.CustomTextField
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanBottomSheet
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
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

/**
 * The caller's uiModel reaches the screen only by way of the view model: ScreenContent reads
 * customFormUIModel from State, not the uiModel parameter, and onSubmit is reached only through
 * the event collector.
 */
@Composable
fun DemographicsUpdateBottomSheet(
    viewModel: DemographicsUpdateViewModel = hiltViewModel(),
    sheetState: SheetState,
    onDismiss: () -> Unit,
    uiModel: ProofCustomFormUIModel,
    onSubmit: (DemographicsUpdateResult) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new State value recomposes
    // the sheet content.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so this runs once when the sheet enters composition; a different uiModel
    // passed in later recompositions is not sent to the view model again.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(DemographicsUpdateViewModel.Action.SetUIModel(uiModel))
    }

    // Kept in its own effect because collect suspends for as long as the flow keeps running, which
    // would hold up anything placed after it in the same block; collection is cancelled when the
    // sheet leaves composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect(UpdateEventCollector(context, viewModel, onSubmit))
    }

    // Used for both the sheet's own dismiss and the Cancel button, so either path sends Clear to
    // the view model before the caller is told the sheet closed.
    val onDismissAndClear = {
        viewModel.perform(DemographicsUpdateViewModel.Action.Clear)
        onDismiss()
    }

    // Excluding statusBars from itself leaves zero window insets, so the sheet adds none itself;
    // the top inset comes only from the statusBarsPadding modifier.
    BottomSheet(
        onDismiss = onDismissAndClear,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            ScreenContent(
                state = uiState,
                onAction = viewModel::perform,
                onDismiss = onDismissAndClear
            )

            BottomSheets(
                state = uiState,
                onAction = viewModel::perform
            )
        }
    )
}

@Composable
private fun BottomSheets(
    state: DemographicsUpdateViewModel.State,
    onAction: (DemographicsUpdateViewModel.Action) -> Unit
) {
    // Remembered even while no scan sheet is shown, so the same state object is reused each time
    // the scan sheet reopens; skipPartiallyExpanded makes it open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Both conditions must hold: if the flag is set but documentScanUIModel is null, nothing is
    // shown and no dismiss action is sent.
    if (state.showDocumentScanBottomSheet) {
        state.documentScanUIModel?.let {
            DocumentScanBottomSheet(
                sheetState = sheetState,
                uiModel = it,
                onDocumentScanned = { result ->
                    onAction(
                        DemographicsUpdateViewModel.Action.OnDocumentScanned(
                            result
                        )
                    )
                },
                onDismiss = {
                    onAction(DemographicsUpdateViewModel.Action.DismissDocumentScanBottomSheet)
                }
            )
        }
    }
}

@Composable
internal fun ScreenContent(
    state: DemographicsUpdateViewModel.State,
    onAction: (DemographicsUpdateViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    // Until SetUIModel has filled customFormUIModel in the state, the sheet body draws nothing.
    val uiModel = state.customFormUIModel ?: return

    // imePadding shrinks the surface by the keyboard height so the scrolling column below can
    // still reach fields under the keyboard.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The top bar sits outside the scrolling column, so the title and Cancel button stay
            // fixed while the form scrolls; the one-line title scrolls as a marquee when it is too
            // long to fit.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    Text(
                        text = uiModel.dialogTitle,
                        modifier = Modifier.basicMarquee(),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                endContent = {
                    PrimaryButton(
                        text = stringResource(id = R.string.ks3UI_buttons_cancel),
                        onClick = onDismiss,
                        buttonStyle = ButtonStyle.Text(),
                        modifier = Modifier.wrapContentWidth()
                    )
                }
            )
            Column(
                modifier = Modifier
                    .verticalScroll(
                        state = rememberScrollState()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                uiModel.dialogDescription?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(horizontal = size20),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // Each field's value change and attach click become actions carrying that field's
                // model; the last-field flag is true only for the final index, and CustomField
                // forwards it only to the text and phone fields.
                uiModel.fields.forEachIndexed { index, field ->
                    CustomField(
                        modifier = Modifier.padding(null, size20, null, size24),
                        model = field,
                        onEnterFieldValue = {
                            onAction(DemographicsUpdateViewModel.Action.EnterFieldValue(it))
                        },
                        onAttachFileClick = {
                            onAction(DemographicsUpdateViewModel.Action.AttachFileClick(it))
                        },
                        isLastFieldInList = index == uiModel.fields.lastIndex
                    )
                }
                // The navigation bar inset goes on whichever element ends the column: this button
                // when there is no tip, otherwise the HintBox below, so the inset is added exactly
                // once.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth()
                        .padding(null, size20, null, size24)
                        .applyIf(uiModel.tipDescription == null) { navigationBarsPadding() },
                    text = uiModel.buttonTitle,
                ) {
                    onAction(DemographicsUpdateViewModel.Action.SubmitClick)
                }
                // A tip appears only when tipDescription is set; a missing tipTitle falls back to
                // the generic tip string resource.
                uiModel.tipDescription?.let {
                    HintBox(
                        modifier = Modifier.padding(null, size20, null, size24, size24)
                            .navigationBarsPadding(),
                        title = uiModel.tipTitle ?: stringResource(id = R.string.ks3UI_tip),
                        description = it
                    )
                }
            }
        }
    }
}

/**
 * Renders one field's input control and, where proof is required, a button that asks for a
 * supporting document once the value differs from its preselected one.
 */
@Composable
private fun CustomField(
    modifier: Modifier = Modifier,
    model: ProofCustomFieldModel,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
    onAttachFileClick: (ProofCustomFieldModel) -> Unit,
    isLastFieldInList: Boolean
) {
    val customFieldModel = model.customFieldModel
    // Nullable because no software keyboard controller may be available, which is why it is used
    // with a safe call when attach is tapped.
    val keyboard = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Field types not listed here fall to else and render no input, but the proof button below
        // can still appear for them.
        when (val fieldType = customFieldModel.type) {
            is CustomFieldType.TextField -> {
                CustomTextField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue,
                    isLastFieldInList = isLastFieldInList
                )
            }

            is CustomFieldType.PhoneField -> {
                CustomPhoneNumberField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue,
                    isLastFieldInList = isLastFieldInList
                )
            }

            is CustomFieldType.DatePicker -> {
                CustomDatePickerField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue
                )
            }

            is CustomFieldType.CountryPicker -> {
                CustomCountryPickerField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue
                )
            }

            is CustomFieldType.Dropdown -> {
                CustomDropdownField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue
                )
            }

            is CustomFieldType.Checkbox -> {
                CustomCheckboxField(
                    modifier = Modifier,
                    customFieldModel = customFieldModel,
                    type = fieldType,
                    onEnterFieldValue = onEnterFieldValue
                )
            }

            else -> Unit
        }
        // Visibility compares the current submitted value with the field's preselected one: with
        // "A" preselected, entering "B" slides the button in, and changing back to "A" hides it
        // again.
        if (customFieldModel.proofRequired) {
            AnimatedVisibility(
                visible = customFieldModel.submittedValue != model.preselectedValue
            ) {
                // With no attachedFileId the button uses the "click to attach" text, the
                // add-document icon and the error outline; once a file id is set it switches to
                // the "attached" text, the small document icon and the regular outline. A null
                // proofRequiredName fills the text placeholder with an empty string.
                PrimaryButton(
                    modifier = Modifier.padding(top = size8).fillMaxWidth(),
                    text = if (model.attachedFileId == null) stringResource(
                        id = R.string.ks3UI_scan_document_click_to_attach,
                        model.customFieldModel.proofRequiredName ?: ""
                    ) else stringResource(
                        id = R.string.ks3UI_scan_document_attached,
                        model.customFieldModel.proofRequiredName ?: ""
                    ),
                    icon = if (model.attachedFileId == null) ImageVector.vectorResource(
                        id = R.drawable.ic_add_document
                    ) else ImageVector.vectorResource(
                        id = R.drawable.ic_document_small
                    ),
                    buttonStyle = if (model.attachedFileId == null) ButtonStyle.ErrorOutlined else ButtonStyle.RegularOutlined
                ) {
                    // The keyboard, if present, is hidden before the attach action is sent.
                    keyboard?.hide()
                    onAttachFileClick(model)
                }
            }
        }

    }
}

@Composable
private fun ScreenContentPreview() {
    PreviewTheme {
    }
}
