/*
 * Builds the More tab: it gathers state from three view models (the screen's own, an SSO flow and
 * a passcode scan flow), draws a scrollable menu of entries, and overlays bottom sheets whose
 * visibility comes only from boolean flags in those states. A tap sends an action to the owning
 * view model rather than changing anything locally, and each sheet's dismiss callback sends an
 * action back, so the flag and the visible sheet cannot drift apart. One-off events from
 * MoreViewModel, logout and errors, are consumed in a long-running effect. The SSO entry hands
 * control to the caller's onSSoClick, while the scan entry talks to its view model directly.
 */
package com.evtavio.more.presentation.more

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.ScreenState.Companion.isLoading
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderBottomSheet
import com.evtavio.interactions.presentation.cryptoscan.CryptoReaderBottomSheet
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityBottomSheet
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityUIModel
import com.evtavio.more.presentation.about.AboutBottomSheet
import com.evtavio.more.presentation.account.MyAccountBottomSheet
import com.evtavio.more.presentation.crypto.scan.CryptographResultBottomSheet
import com.evtavio.more.presentation.crypto.scan.CryptographScanFlowViewModel
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationScreen
import com.evtavio.more.presentation.logout.LogoutBottomSheet
import com.evtavio.more.presentation.profile.ProfileBottomSheet
import com.evtavio.more.presentation.settings.SettingsBottomSheet
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.evtavio.more.presentation.sso.success.SubmittInformationBottomSheet
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.settings.section.SettingSection
import com.evtavio.ui.components.settings.section.SettingSectionUIModel
import com.evtavio.ui.components.topbar.HomeTopBar
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text16
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.toImageBitmap
import com.evtavio.ui.R

/**
 * Only cryptoscanViewModel has a default, obtained through Hilt; the More and SSO view models must
 * be passed in by the caller. The three navigation callbacks are not called directly by the menu:
 * onLogout runs on a LoggedOut event, goToWelcomeScreen runs from the account sheet, and
 * onSSoClick runs from the digital-spaces entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreScreen(
    paddingValues: PaddingValues,
    viewModel: MoreViewModel,
    ssoFlowViewModel: SSOFlowViewModel,
    cryptoscanViewModel: CryptographScanFlowViewModel = hiltViewModel(),
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    onLogout: () -> Unit,
    goToWelcomeScreen: () -> Unit,
    onSSoClick: () -> Unit,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates made while the screen is in the background show up once it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val ssoState by ssoFlowViewModel.state.collectAsStateWithLifecycle()
    val cryptoState by cryptoscanViewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition: it marks the More
    // item as selected in the shared bottom bar and asks for the profile, whose loading state
    // drives the loader in MoreScreenContent.
    LaunchedEffect(Unit) {
        setScaffoldConfig(
            ScaffoldConfig(
                bottomBarItemIndex = BottomNavItem.More.index
            )
        )
        viewModel.perform(MoreViewModel.Action.LoadUserProfile)
    }

    // A separate effect is needed because collect suspends for as long as the screen is composed;
    // placed in the first effect it would block nothing there but would tie both jobs to one
    // coroutine. LoggedOut hands off to the caller, ShowError shows the event's message as a short
    // toast using the captured context.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is MoreViewModel.Event.LoggedOut -> onLogout()
                is MoreViewModel.Event.ShowError ->
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The scan click is forwarded as an action to the scan view model instead of going through
    // onAction, because the scan sheets read that view model's state, not MoreViewModel's.
    MoreScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        onSSoClick = onSSoClick,
        onScanCryptoClick = { cryptoscanViewModel.perform(CryptographScanFlowViewModel.Action.ShowCryptographScanner) }
    )

    // Bottom Sheets
    BottomSheets(
        state = state,
        onAction = viewModel::perform,
        goToWelcomeScreen = goToWelcomeScreen
    )

    // Each flow's sheets are composed next to the content and read only their own view model's
    // state, so the three groups open and close independently of each other.
    SSOFlowBottomSheets(
        state = ssoState,
        onAction = ssoFlowViewModel::perform,
    )

    CryptographScanBottomSheets(
        state = cryptoState,
        onAction = cryptoscanViewModel::perform
    )

}

/**
 * All sheet states are remembered unconditionally at the top, before any if, so every remember
 * call keeps the same position across recompositions and each sheet keeps its state while hidden.
 * Only the logout sheet sets skipPartiallyExpanded to false, so it may rest half open; the others
 * always open fully. Each sheet is composed only while its flag in state is true, and every exit
 * path sends the matching ShowHide action with false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheets(
    state: MoreViewModel.State,
    onAction: (MoreViewModel.Action) -> Unit,
    goToWelcomeScreen: () -> Unit
) {
    // Logout BottomSheet
    val logoutSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Settings BottomSheet
    val settingsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // My Account BottomSheet
    val myAccountSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Profile BottomSheet
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // About BottomSheet
    val aboutSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // LOGOUT
    if (state.showLogoutBottomSheet) {
        // On a confirmed logout the sheet flag is cleared first and Logout is sent second, so the
        // sheet is gone from state before the logout work starts.
        LogoutBottomSheet(
            sheetState = logoutSheetState,
            onDismiss = {
                onAction(MoreViewModel.Action.ShowHideLogoutBottomSheet(false))
            },
            onSuccessLogout = {
                onAction(MoreViewModel.Action.ShowHideLogoutBottomSheet(false))
                onAction(MoreViewModel.Action.Logout)
            }
        )
    }
    // SETTINGS
    if (state.showSettingsBottomSheet) {
        SettingsBottomSheet(
            sheetState = settingsSheetState,
            onDismiss = {
                onAction(MoreViewModel.Action.ShowHideSettingsBottomSheet(false))
            }
        )
    }
    // MY ACCOUNT
    if (state.showMyAccountBottomSheet) {
        // Leaving for the welcome screen also clears the account sheet's flag before navigating,
        // so the sheet is not still marked open if this screen comes back.
        MyAccountBottomSheet(
            sheetState = myAccountSheetState,
            onDismiss = {
                onAction(MoreViewModel.Action.ShowHideMyAccountBottomSheet(false))
            },
            goToWelcomeScreen = {
                onAction(MoreViewModel.Action.ShowHideMyAccountBottomSheet(false))
                goToWelcomeScreen()
            }
        )
    }
    // PROFILE
    if (state.showProfileBottomSheet) {
        ProfileBottomSheet(
            sheetState = profileSheetState,
            onDismiss = {
                onAction(MoreViewModel.Action.ShowHideProfileBottomSheet(false))
            }
        )
    }
    // ABOUT
    if (state.showAboutBottomSheet) {
        AboutBottomSheet(
            sheetState = aboutSheetState,
            onDismiss = {
                onAction(MoreViewModel.Action.ShowHideAboutBottomSheet(false))
            }
        )
    }
}

/**
 * Four sheets, one per step of the SSO flow, each shown while its own flag in
 * SSOFlowViewModel.State is true. Every step dismisses with the same Dismiss action, while the
 * submit callbacks send a step-specific action carrying that step's result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SSOFlowBottomSheets(
    state: SSOFlowViewModel.State,
    onAction: (SSOFlowViewModel.Action) -> Unit
) {
    // Barcode Reader Bottom Sheet
    val barcodeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Selective Disclosure Bottom Sheet
    val selectiveSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Face Verification
    val faceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Submit Information
    val submitSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)


    if (state.showBarcodeScanningScreen) {
        // The scanner is told it is scanning for SSO_LOGIN, and whatever it returns is passed
        // unchanged in SubmitBarcodeData.
        BarcodeReaderBottomSheet(
            sheetState = barcodeSheetState,
            scanningFor = ScanningFor.SSO_LOGIN,
            onDismiss = {
                onAction(SSOFlowViewModel.Action.Dismiss)
            },
            onSubmit = {
                onAction(SSOFlowViewModel.Action.SubmitBarcodeData(it))
            }
        )
    }

    // The model is rebuilt on each recomposition from state.requiredAttributes. Organization name and
    // title use the same string. Optional attributes are always empty for this flow.
    if (state.showSelectiveDisclosureScreen) {
        val disclosureModel = ShareIdentityUIModel(
            organizationName = stringResource(id = R.string.ks3UI_access_digital_spaces),
            title = stringResource(id = R.string.ks3UI_access_digital_spaces),
            description = stringResource(id = R.string.ks3UI_access_digital_spaces_description),
            requiredAttributes = state.requiredAttributes,
            optionalAttributes = emptyList(),
            buttonTitle = stringResource(R.string.ks3UI_buttons_proceed),
            requireAuthorizeSharing = false,
        )
        // SubmitSelectiveDisclosure carries no payload, so nothing chosen in the sheet travels
        // back with it; the view model already holds requiredAttributes.
        ShareIdentityBottomSheet(
            sheetState = selectiveSheetState,
            shareIdentityUIModel = disclosureModel,
            onDismiss = {
                onAction(SSOFlowViewModel.Action.Dismiss)
            },
            onSubmit = {
                onAction(
                    SSOFlowViewModel.Action.SubmitSelectiveDisclosure
                )
            },
            endWorkflow = { },
        )
    }

    if (state.showFaceVerificationScreen) {
        // Both outcomes of face verification end in the same action, SubmitFaceVerified, with true
        // for success and false for failure, leaving the view model to decide what each result
        // means.
        val faceVerificationUIModel = state.faceVerificationUIModel
        SSOFaceVerificationScreen(
            modalBottomSheetState = faceSheetState,
            dismiss = {
                onAction(SSOFlowViewModel.Action.Dismiss)
            },
            onSuccess = {
                onAction(
                    SSOFlowViewModel.Action.SubmitFaceVerified(
                        true
                    )
                )
            },
            onFail = {
                onAction(
                    SSOFlowViewModel.Action.SubmitFaceVerified(
                        false
                    )
                )
            },
            uiModel = faceVerificationUIModel
        )
    }

    if (state.showSubmitInformationScreen) {
        // This last step offers only a dismiss callback, so leaving it goes through the same
        // Dismiss action as the earlier steps.
        SubmittInformationBottomSheet(
            modalBottomSheetState = submitSheetState,
            dismiss = {
                onAction(SSOFlowViewModel.Action.Dismiss)
            },
        )
    }

}

/**
 * The scanner and its result each have their own sheet, driven by two flags in the scan flow's
 * state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CryptographScanBottomSheets(
    state: CryptographScanFlowViewModel.State,
    onAction: (CryptographScanFlowViewModel.Action) -> Unit
) {
    // Crypto Reader Bottom Sheet
    val scanSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The third argument is the confirm-value-change check: refusing any change to Hidden means
    // swiping down or tapping the scrim cannot hide the result sheet. It closes only when the view
    // model clears showResultsScreen, for example after the sheet's own onDismiss sends Dismiss.
    val resultSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ) { newValue -> newValue != SheetValue.Hidden }

    if (state.showBarcodeScanningScreen) {
        // The scanner runs in CRYPTO_DECODE mode, and the scanned value goes into
        // SubmitCryptographData as received.
        CryptoReaderBottomSheet(
            sheetState = scanSheetState,
            scanningFor = ScanningFor.CRYPTO_DECODE,
            onDismiss = {
                onAction(CryptographScanFlowViewModel.Action.Dismiss)
            },
            onSubmit = {
                onAction(CryptographScanFlowViewModel.Action.SubmitCryptographData(it))
            }
        )
    }

    if (state.showResultsScreen) {
        CryptographResultBottomSheet(
            sheetState = resultSheetState,
            onDismiss = {
                onAction(CryptographScanFlowViewModel.Action.Dismiss)
            }
        )
    }
}

/**
 * The header and description are always drawn; below them the screen shows either a full-size
 * loader or the menu, chosen by screenState.isLoading(). It is internal rather than private and
 * takes plain callbacks instead of view models, so the previews at the end can render it with a
 * hand-built State.
 */
@Composable
internal fun MoreScreenContent(
    paddingValues: PaddingValues,
    state: MoreViewModel.State,
    onAction: (MoreViewModel.Action) -> Unit,
    onSSoClick: () -> Unit,
    onScanCryptoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HomeTopBar(
            title = stringResource(id = R.string.ks3UI_tabBar_tab_more),
        )

        Text(
            text = stringResource(id = R.string.ks3UI_tabBar_tab_more_description),
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    bottom = size8
                ),
            color = Colors.colorScheme.topBarTitleTextColorLight,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = text16
            ),
        )

        // While loading, none of the entries are composed, so no menu action can be sent until the
        // profile request has finished.
        if (state.screenState.isLoading()) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                FadeLoader(
                    size = FadeLoaderSize.Large
                )
            }
        } else {
            Content(
                paddingValues = paddingValues,
                state = state,
                onAction = onAction,
                onSSoClick = onSSoClick,
                onScanCryptoClick = onScanCryptoClick
            )
        }
    }
}

@Composable
private fun TopBar(paddingValues: PaddingValues) {
    TitleTopBar(
        title = stringResource(R.string.ks3UI_more_title),
        modifier = Modifier
            .padding(
                horizontal = size20,
                top = paddingValues.calculateTopPadding() + size16
            ),
    )

    Text(
        modifier = Modifier.padding(horizontal = size20, top = size20),
        text = stringResource(R.string.ks3UI_more_description),
        fontWeight = FontWeight.Normal,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Draws nothing at all when userName is null, which also removes the tappable area that opens the
 * profile sheet. With a blank but non-null name, for example "", the row still shows the picture
 * and the view-profile link but leaves out the name line.
 */
@Composable
private fun ProfileInfoBar(
    modifier: Modifier = Modifier,
    state: MoreViewModel.State,
) {
    state.userName?.let { pidUsername ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no profilePictureBitmap in state, the bundled profile drawable is converted to
            // a bitmap so Image always gets one.
            Image(
                bitmap = state.profilePictureBitmap ?: painterResource(id = R.drawable.ic_profile)
                    .toImageBitmap(),
                contentDescription = "PID Image",
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.standard),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .padding(start = size12),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                if (pidUsername.isNotBlank()) {
                    Text(
                        text = pidUsername,
                        color = Colors.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = text14,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                Text(
                    text = stringResource(R.string.ks3UI_more_view_profile),
                    modifier = Modifier
                        .padding(top = size4),
                    color = Colors.colorScheme.appOrange,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}

/**
 * The menu is a white card with rounded corners that scrolls on its own. Padding comes before
 * background in the modifier chain, so the outer spacing stays outside the card. The bottom
 * padding adds the scaffold's bottom inset to size16, keeping the last entry clear of the bottom
 * bar.
 */
@Composable
private fun Content(
    paddingValues: PaddingValues,
    state: MoreViewModel.State,
    onAction: (MoreViewModel.Action) -> Unit,
    onSSoClick: () -> Unit,
    onScanCryptoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = size16,
                top = size12,
                bottom = paddingValues.calculateBottomPadding() + size16
            )
            .wrapContentSize()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(size16)
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip comes before clickable, so the touch ripple follows the rounded shape, and padding
        // comes after it, so the padded area is still part of the touch target. Only this handler
        // is wrapped in onDebounceClick; the entries below pass plain lambdas.
        ProfileInfoBar(
            modifier = Modifier
                .fillMaxWidth()
                .clip(BoxShape.Rounded.standard)
                .clickable(
                    onClick = onDebounceClick {
                        onAction(MoreViewModel.Action.ShowHideProfileBottomSheet(true))
                    }
                )
                .padding(all = size12),
            state = state
        )

        // My Account and the digital-spaces entry below both depend on isMyAccountAvailable, so
        // they appear and disappear together.
        if (state.isMyAccountAvailable) {
            val myAccountModel = SettingSectionUIModel(
                titleResId = R.string.ks3UI_my_account_title,
                descriptionResId = R.string.ks3UI_my_account_description,
                iconResId = R.drawable.ic_profile,

                )
            SettingSection(
                settingSectionUIModel = myAccountModel,
                onClick = {
                    onAction(
                        MoreViewModel.Action.ShowHideMyAccountBottomSheet(
                            true
                        )
                    )
                }
            )
        }

        // Settings, About, passcode scan and the logout button are always composed, whatever
        // isMyAccountAvailable says.
        val settingsModel = SettingSectionUIModel(
            titleResId = R.string.ks3UI_settings_title,
            descriptionResId = R.string.ks3UI_settings_description,
            iconResId = R.drawable.icon_gear,

            )
        SettingSection(
            settingSectionUIModel = settingsModel,
            onClick = {
                onAction(
                    MoreViewModel.Action.ShowHideSettingsBottomSheet(
                        true
                    )
                )
            }
        )
        val helpModel = SettingSectionUIModel(
            titleResId = R.string.ks3UI_about_title,
            descriptionResId = R.string.ks3UI_about_description,
            iconResId = R.drawable.icon_help,

            )

        SettingSection(
            settingSectionUIModel = helpModel,
            onClick = {
                onAction(
                    MoreViewModel.Action.ShowHideAboutBottomSheet(
                        true
                    )
                )
            }
        )

        if (state.isMyAccountAvailable) {
            // Unlike the other entries, this one does not send an action to MoreViewModel; it
            // calls the caller's onSSoClick, which is how the SSO sheets owned by the other view
            // model get started.
            val ssoModel = SettingSectionUIModel(
                titleResId = R.string.ks3UI_access_digital_spaces,
                descriptionResId = R.string.ks3UI_access_digital_spaces_description,
                iconResId = R.drawable.ic_sso,

                )
            SettingSection(
                settingSectionUIModel = ssoModel,
                onClick = {
                    onSSoClick()
                }
            )
        }

        val cryptoModel = SettingSectionUIModel(
            titleResId = R.string.ks3UI_access_scan_SevisPasscode,
            descriptionResId = R.string.ks3UI_access_scan_SevisPasscode_description,
            iconResId = R.drawable.verify_id,

            )
        // The scan entry calls onScanCryptoClick, which MoreScreen routes to the scan view model,
        // so MoreViewModel never learns about it.
        SettingSection(
            settingSectionUIModel = cryptoModel,
            onClick = { onScanCryptoClick() }
        )

        // The button only opens the confirmation sheet; the Logout action itself is sent from that
        // sheet's success callback in BottomSheets.
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size16)
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_logout),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {
                onAction(
                    MoreViewModel.Action.ShowHideLogoutBottomSheet(
                        true
                    )
                )
            },
        )
    }
}

/**
 * Shows the loaded menu with a user name, so the profile row is drawn.
 */
@Preview
@Composable
private fun MoreScreenContentPreview() {
    PreviewTheme {
        MoreScreenContent(
            paddingValues = PaddingValues(),
            state = MoreViewModel.State(
                screenState = ScreenState.Content,
                userName = "John Doe",
            ),
            onAction = {},
            onSSoClick = {},
            onScanCryptoClick = {},
        )
    }
}

/**
 * Shows the loading state: the header and description stay and the loader replaces the menu, even
 * though a user name is set.
 */
@Preview
@Composable
private fun MoreScreenContentLoadingPreview() {
    PreviewTheme {
        MoreScreenContent(
            paddingValues = PaddingValues(),
            state = MoreViewModel.State(
                screenState = ScreenState.Loading,
                userName = "John Doe",
            ),
            onAction = {},
            onSSoClick = {},
            onScanCryptoClick = {},
        )
    }
}


/**
 * With userName set to null the profile row renders nothing, so the card starts directly with the
 * menu entries.
 */
@Preview
@Composable
private fun MoreScreenContentUserNameEmptyPreview() {
    PreviewTheme {
        MoreScreenContent(
            paddingValues = PaddingValues(),
            state = MoreViewModel.State(
                screenState = ScreenState.Content,
                userName = null,
            ),
            onAction = {},
            onSSoClick = {},
            onScanCryptoClick = {},
        )
    }
}
