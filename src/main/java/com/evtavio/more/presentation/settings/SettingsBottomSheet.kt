/*
 * Renders a full-height settings sheet whose content is driven by one state object from
 * SettingsViewModel, with every user input sent back as a SettingsViewModel.Action through a
 * single perform callback. SettingsBottomSheet owns the view model, requests settings once when
 * composed and clears view-model state before any dismissal. Content chooses between an error box,
 * a loader and the settings lists by screenState. A nested selection sheet is layered inside the
 * main sheet and is shown only while the state carries both its visibility flag and its UI model.
 */
package com.evtavio.more.presentation.settings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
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
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.selection.SettingSelectionBottomSheet
import com.evtavio.ui.components.selection.SettingSelectionItem
import com.evtavio.ui.components.settings.SettingListItem
import com.evtavio.ui.components.settings.list.SettingsListCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState

/**
 * Entry point; callers supply the sheet state and dismissal callback, while the view model
 * defaults to a Hilt-provided instance so previews and tests can bypass it by calling Content
 * directly.
 */
@Composable
fun SettingsBottomSheet(
    sheetState: SheetState,
    viewModel: SettingsViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // sheet shows the latest value only while visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once each time the sheet enters composition, so reopening the sheet
    // reloads settings.
    LaunchedEffect(Unit) { viewModel.perform(SettingsViewModel.Action.LoadSettings) }
    // Clear runs before the caller's onDismiss, and both the swipe/scrim dismissal and the Done
    // button use this lambda, so either path resets view-model state.
    val onDismissAction = {
        viewModel.perform(SettingsViewModel.Action.Clear)
        onDismiss()
    }
    // statusBarsPadding on the modifier plus zero window insets (status bars minus themselves)
    // keeps the sheet below the status bar once, without double padding from the sheet's own
    // insets.
    BottomSheet(
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        onDismiss = onDismissAction,
        modifier = Modifier.statusBarsPadding(),
        dragHandle = null,
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        }
    ) {
        // The selection sheet is composed after the main content inside the same sheet, so it
        // draws on top when shown.
        Content(state, viewModel::perform, onDismissAction)
        BottomSheets(state = state, onAction = viewModel::perform)
    }
}

/**
 * Error replaces the whole column, top bar included; Loading keeps the top bar with its Done
 * button and swaps only the body for a loader.
 */
@Composable
internal fun Content(
    state: SettingsViewModel.State,
    onAction: (SettingsViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        if (state.screenState is ScreenState.Error) {
            // The error state is turned into display text by asErrorMessageText, and an empty
            // string is passed if the cast yields null.
            ErrorContent((state.screenState as? ScreenState.Error)?.asErrorMessageText() ?: "")
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomTopBar(
                    modifier = Modifier.padding(end = size16),
                    centerContent = { Text(text = stringResource(R.string.ks3UI_settings_title)) }
                ) {
                    PrimaryButton(
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        modifier = Modifier.wrapContentWidth(),
                        onClick = remember(onDismiss) { { onDismiss() } },
                        buttonStyle = ButtonStyle.Text()
                    )
                }
                if (state.screenState is ScreenState.Loading) {
                    LoadingContent()
                } else {
                    SettingsContent(state, onAction)
                }
            }
        }
    }
}

/**
 * Lays out, top to bottom, a description, the security heading with its conditional toggles, the
 * cloud-upload toggle card and the app section with the language row.
 */
@Composable
private fun SettingsContent(
    state: SettingsViewModel.State,
    onAction: (SettingsViewModel.Action) -> Unit,
) {
    val context = LocalContext.current
    Text(
        modifier = Modifier.padding(start = size20),
        text = stringResource(R.string.ks3UI_settings_screen_description),
        color = Colors.colorScheme.textSecondary,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.titleMedium
    )
    Text(
        modifier = Modifier.padding(start = size20, top = size24),
        text = stringResource(R.string.ks3UI_settings_security_title),
        color = Colors.colorScheme.textTertiary,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.titleMedium
    )
    SettingsListCard(
        modifier = Modifier.padding(top = size20, bottom = size8),
        settingItems = getSecurityPrivacySettingsList(
            state, onAction
        ),
    )
    // Each toggle emits the new Boolean value wrapped in ToggleUploadCredentialsToCloud rather
    // than flipping state locally, so the view model stays the single source of the isSelected
    // value.
    val onUploadToggle = remember(onAction) { { value: Boolean ->
        onAction(SettingsViewModel.Action.ToggleUploadCredentialsToCloud(value))
    }}
    SettingsListCard(
        modifier = Modifier.padding(top = size20, bottom = size8),
        settingItems = listOf(
            SettingListItem.Toggle(
                title = stringResource(R.string.ks3UI_settings_security_upload_credentials_to_cloud),
                isSelected = state.isUploadCredentialsToCloudSelected,
                onToggle = onUploadToggle
            )
        )
    )
    Text(
        modifier = Modifier.padding(start = size20, top = size24),
        text = stringResource(R.string.ks3UI_settings_app_title),
        color = Colors.colorScheme.textTertiary,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.titleMedium
    )
    // navigationBarsPadding on the last card keeps it clear of the navigation bar at the bottom of
    // the scroll.
    SettingsListCard(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(top = size20, bottom = size8, end = size24),
        settingItems = listOf(
            SettingListItem.Title(
                title = stringResource(R.string.ks3UI_settings_app_language),
                value = stringResource(state.selectedLanguage.typeNameResId),
                onClick = remember(onAction, context) { {
                    // The title is resolved with context.getString at click time because
                    // stringResource is composable and cannot be called inside this plain click
                    // lambda.
                    onAction(SettingsViewModel.Action.ShowLanguageSelection(
                        title = context.getString(R.string.ks3UI_settings_app_language)
                    ))
                }}
            )
        ),
    )
}

/**
 * Builds zero, one or two toggles: for example showAppBiometricSettings true and
 * showPassPhraseLogin false yields only the biometric toggle. Each toggle's change is forwarded as
 * its own action with the new value.
 */
@Composable
private fun getSecurityPrivacySettingsList(
    state: SettingsViewModel.State,
    onAction: (SettingsViewModel.Action) -> Unit
) = buildList {
    val context = LocalContext.current
    if (state.showAppBiometricSettings) {
        add(SettingListItem.Toggle(
            title = context.getString(R.string.ks3UI_settings_security_biometric_login),
            isSelected = state.isBiometricLoginEnabled,
            onToggle = remember(onAction) { { value: Boolean ->
                onAction(SettingsViewModel.Action.ToggleBiometricLogin(value))
            }}
        ))
    }
    if (state.showPassPhraseLogin)
        add(SettingListItem.Toggle(
            title = context.getString(R.string.ks3UI_settings_security_passphrase_login),
            isSelected = state.isPassphraseLoginEnabled,
            onToggle = remember(onAction) { { value: Boolean ->
                onAction(SettingsViewModel.Action.TogglePassphraseLogin(value))
            }}
        ))
}

/**
 * Wraps the biometric modality action with a localized title and dispatches it immediately; it
 * returns whatever onAction returns, which is Unit.
 */
private fun showBiometricModalitySelection(
    onAction: (SettingsViewModel.Action) -> Unit,
    context: Context
) = onAction(
    SettingsViewModel.Action.ShowBiometricModalitySelection(
        title = context.getString(R.string.ks3UI_settings_security_biometric_modality)
    )
)

@Composable
private fun ColumnScope.LoadingContent() {
    Spacer(modifier = Modifier.weight(1f))
    FadeLoader(
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        size = FadeLoaderSize.Large
    )
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
private fun ErrorContent(errorText: String) {
    // The error box is centred in the full available area, offset down by size24 at the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .padding(top = size24),
        contentAlignment = Alignment.Center
    ) {
        InfoBox(
            modifier = Modifier.fillMaxWidth(),
            image = ImageVector.vectorResource(R.drawable.ic_failure),
            description = errorText
        )
    }
}

/**
 * The sheet state is remembered unconditionally, so it survives while the selection sheet is
 * hidden and shown again. The sheet appears only when showSettingSelectionBottomSheet is true and
 * settingSelectionUIModel is non-null.
 */
@Composable
private fun BottomSheets(
    state: SettingsViewModel.State,
    onAction: (SettingsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    if (state.showSettingSelectionBottomSheet) {
        state.settingSelectionUIModel?.let {
            SettingSelectionBottomSheet(
                sheetState = sheetState,
                settingSelectionUIModel = it,
                onDismiss = remember(onAction) { { onAction(SettingsViewModel.Action.ShowHideSettingSelectionBottomSheet(false, null)) }},
                onSelectedItem = remember(onAction) {
                    { item: SettingSelectionItem? ->
                        item?.let { onAction(SettingsViewModel.Action.OnSettingSelectionItemSelected(it.selectionType, it.value)) }
                    }
                }
            )
        }
    }
}

/**
 * Renders Content with the sample settings state and no-op callbacks, so taps in the preview do
 * nothing.
 */
@Preview
@Composable
private fun SettingsPreview() {
    PreviewTheme {
        Content(
            state = SettingsViewModel.SampleStateSettings,
            onAction = {},
            onDismiss = {}
        )
    }
}

/**
 * Uses the sample loading state to preview the top bar with the centred loader.
 */
@Preview
@Composable
private fun SettingsLoadingPreview() {
    PreviewTheme {
        Content(
            state = SettingsViewModel.SampleStateLoading,
            onAction = {},
            onDismiss = {}
        )
    }
}

/**
 * Uses the sample error state to preview the full-screen error box without the top bar.
 */
@Preview
@Composable
private fun SettingsErrorPreview() {
    PreviewTheme {
        Content(
            state = SettingsViewModel.SampleStateError,
            onAction = {},
            onDismiss = {}
        )
    }
}
