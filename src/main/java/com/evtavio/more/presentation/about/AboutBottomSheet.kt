/*
 * Shows an About sheet with an app description and three tappable rows, each of which opens its
 * own nested sheet. AboutBottomSheet collects the view model's state and places both Content and
 * BottomSheets inside one BottomSheet. Taps in Content send a ShowHide action with true, and the
 * boolean flags in the collected state decide which nested sheet BottomSheets composes. Closing a
 * nested sheet sends the matching ShowHide action with false. Closing the outer sheet sends Clear
 * first and then calls the caller's onDismiss.
 */
package com.evtavio.more.presentation.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.registration.agreedialogs.IAgreeBottomSheet
import com.evtavio.more.presentation.about.version.VersionInfoBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.settings.title.SettingTitleLarge
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape

@Composable
fun AboutBottomSheet(
    sheetState: SheetState,
    viewModel: AboutViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // sheet stops reading state while the screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Both ways of closing run the same steps in the same order: a dismiss from the sheet itself
    // and the Done button in Content. Each performs Clear on the view model before calling the
    // caller's onDismiss.
    BottomSheet(
        onDismiss = {
            viewModel.perform(AboutViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large
    ) {
        Content(
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(AboutViewModel.Action.Clear)
                onDismiss()
            }
        )
        // Composed after Content in the same sheet body, so any nested sheet whose flag is set is
        // emitted on top of the About content.
        BottomSheets(
            state = uiState,
            onAction = viewModel::perform
        )
    }
}


/**
 * Stateless: it only forwards user intents through onAction and onDismiss, and reads no view model
 * state.
 */
@Composable
fun Content(onAction: (AboutViewModel.Action) -> Unit, onDismiss: () -> Unit) {
    Surface(modifier = Modifier
        .fillMaxSize()
        .imePadding(),
        color = Colors.colorScheme.background) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The centre slot is left empty, and the end slot holds a text-style Done button that
            // closes the whole About sheet.
            CustomTopBar(
                centerContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss
                    )
                },
                modifier = Modifier.padding(end = size16)
            )
            Text(
                text = stringResource(id = R.string.ks3UI_about_app_description),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal,
                color = Colors.colorScheme.textSecondary,
                modifier = Modifier.padding(horizontal = size20)
            )

            // The three rows are separated by background-coloured dividers indented by size20 from
            // the start. Each row only requests that its nested sheet be shown.
            PrimaryCard(modifier = Modifier.padding(horizontal = size20, vertical = size24)) {
                SettingTitleLarge(
                    title = stringResource(id = R.string.ks3UI_about_version_info_title),
                    description = stringResource(id = R.string.ks3UI_about_version_info_description),
                    onClick = { onAction(AboutViewModel.Action.ShowHideVersionInfoBottomSheet(true)) }
                )
                HorizontalDivider(modifier = Modifier.padding(start = size20),
                    thickness = sizeBorder,
                    color = Colors.colorScheme.background)
                SettingTitleLarge(
                    title = stringResource(id = R.string.ks3UI_about_privacy_policy_title),
                    description = stringResource(id = R.string.ks3UI_about_privacy_policy_description),
                    onClick = { onAction(AboutViewModel.Action.ShowHidePrivacyPolicyBottomSheet(true)) }
                )
                HorizontalDivider(modifier = Modifier.padding(start = size20),
                    thickness = sizeBorder,
                    color = Colors.colorScheme.background)
                SettingTitleLarge(
                    title = stringResource(id = R.string.ks3UI_about_terms_of_service_title),
                    description = stringResource(id = R.string.ks3UI_about_terms_of_service_description),
                    onClick = { onAction(AboutViewModel.Action.ShowHideTermsOfServiceBottomSheet(true)) }
                )
            }
        }
    }
}


@Composable
private fun BottomSheets(
    state: AboutViewModel.State,
    onAction: (AboutViewModel.Action) -> Unit
) {
    // The three sheet states are remembered unconditionally, before the flag checks, so each keeps
    // its identity across recompositions while its sheet is hidden. skipPartiallyExpanded = true
    // makes each sheet open fully expanded.
    val versionInfoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val privacyPolicySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val termsOfServiceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The flags are checked independently rather than as one choice, so if several are true at
    // once, several sheets are composed together.
    if (state.showVersionInfoBottomSheet) {
        VersionInfoBottomSheet(
            sheetState = versionInfoSheetState,
            onDismiss = { onAction(AboutViewModel.Action.ShowHideVersionInfoBottomSheet(false)) }
        )
    }
    if (state.showPrivacyPolicyBottomSheet) {
        // The Accept button is hidden here; the sheet shows state.privacyPolicyContent and closes
        // only through onDismissRequest, which clears the flag.
        IAgreeBottomSheet(
            sheetState = privacyPolicySheetState,
            title = stringResource(R.string.ks3UI_create_account_privacy_policy),
            description = state.privacyPolicyContent,
            showAcceptButton = false,
            onDismissRequest = { onAction(AboutViewModel.Action.ShowHidePrivacyPolicyBottomSheet(false)) }
        )
    }
    if (state.showTermsOfServiceBottomSheet) {
        // Uses the same sheet as the privacy policy, differing only in its sheet state, title,
        // terms content and the flag it clears on dismiss.
        IAgreeBottomSheet(
            sheetState = termsOfServiceSheetState,
            title = stringResource(R.string.ks3UI_create_account_terms_of_service),
            description = state.termsOfServiceContent,
            showAcceptButton = false,
            onDismissRequest = { onAction(AboutViewModel.Action.ShowHideTermsOfServiceBottomSheet(false)) }
        )
    }
}


@Preview(showBackground = true, heightDp = 1200, widthDp = 350)
@Composable
private fun AboutScreenPreview() {
    PreviewTheme {
    }
}
