/*
 * Shows one stored credential as a swipeable set of card faces, with a row of dots under them and
 * bottom sheets that open on request. `CredentialDetailsScreen` collects the view model's state,
 * sizes a shared `PagerState` from `state.pageCount` and asks for a `Fetch` once. It then passes
 * the state and callbacks to the stateless `CredentialDetailsScreenContent`. Every user action
 * goes back through `viewModel.perform`, and the screen redraws from the state that comes out. The
 * sheets are driven only by flags in that state, and closing a sheet sends an action that clears
 * its flag.
 */
package com.evtavio.credentials.presentation.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.IDUIModel
import com.evtavio.credentials.presentation.sd.SelectiveDisclosureBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.document.pid.DotIndicator
import com.evtavio.ui.components.document.qualified.attestations.AdditionalCredentialFrontCard
import com.evtavio.ui.components.document.qualified.attestations.DrivingLicenseBackCard
import com.evtavio.ui.components.document.qualified.attestations.DrivingLicenseFrontCard
import com.evtavio.ui.components.document.qualified.attestations.DrivingLicenseFrontVerticalCard
import com.evtavio.ui.components.document.qualified.attestations.WeaponPermitBackCard
import com.evtavio.ui.components.document.qualified.attestations.WeaponPermitFrontCard
import com.evtavio.ui.components.document.qualified.attestations.WeaponPermitFrontVerticalCard
import com.evtavio.ui.components.screen.DisableScreenshots
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.DefaultPreview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.utils.padding

@Composable
fun CredentialDetailsScreen(
    paddingValues: PaddingValues,
    idUIModel: IDUIModel,
    viewModel: CredentialDetailsViewModel,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    goBack: () -> Unit,
) {
    // Collection is lifecycle-aware, so state updates are not collected while the screen's
    // lifecycle is below started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The page count is passed as a lambda, so the pager reads it again when the state changes
    // instead of keeping the value from the first composition.
    val pagerState = rememberPagerState(
        pageCount = { state.pageCount })
    // This stays in composition only while the flag is set; when the flag turns false it leaves
    // composition.
    if (state.disableScreenShots) {
        DisableScreenshots(false, false)
    }
    // The `Unit` key means the fetch runs once when the screen enters composition. Recomposing, or
    // passing a different `idUIModel` without leaving composition, does not fetch again.
    LaunchedEffect(Unit) {
        viewModel.perform(CredentialDetailsViewModel.Action.Fetch(idUIModel))
    }
    // `onCryptographClick` ignores the `IDUIModel` it receives and only sets the sheet flag. The
    // sheet later takes its image from `state.idUIModel`.
    CredentialDetailsScreenContent(
        paddingValues = paddingValues,
        state = state,
        idUIModel = idUIModel,
        pagerState = pagerState,
        onAction = viewModel::perform,
        animatedVisibilityScope = animatedVisibilityScope,
        sharedTransitionScope = sharedTransitionScope,
        goBack = goBack,
        onCryptographClick = { viewModel.perform(CredentialDetailsViewModel.Action.ShowHideCryptographBottomSheet(true)) })

    BottomSheets(state = state, onAction = viewModel::perform)
}

@Composable
private fun BottomSheets(
    state: CredentialDetailsViewModel.State,
    onAction: (CredentialDetailsViewModel.Action) -> Unit,
) {
    // Both sheet states are remembered outside the `if` blocks below, so they survive while their
    // sheets are hidden. The selective disclosure sheet skips the half-open position; the
    // cryptograph sheet can rest there.
    val selectiveDisclosureState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val cryptographyState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // The flag alone is not enough: if it is true but `sdUIModel` is null, nothing is shown.
    if (state.showSelectiveDisclosureBottomSheet) {
        state.sdUIModel?.let { sdModel ->
            SelectiveDisclosureBottomSheet(
                sheetState = selectiveDisclosureState,
                selectiveDisclosureRequest = sdModel,
                sharePresentation = { id ->
                    onAction(CredentialDetailsViewModel.Action.SharePresentation(id))
                },
                onDismiss = {
                    onAction(CredentialDetailsViewModel.Action.ShowHideSelectiveDisclosureBottomSheet(false))
                }
            )
        }
    }

    if (state.showCryptographBottomSheet) {
        // This reads `idUIModel` from state, not from the screen parameter, and passes its `vc`
        // field as the image.
        state.idUIModel?.let { model ->
            FullScreenCryptographBottomSheet(
                sheetState = cryptographyState,
                cryptographImage = model.vc,
                onDismiss = {
                    onAction(CredentialDetailsViewModel.Action.ShowHideCryptographBottomSheet(false))
                }
            )
        }
    }
}

/**
 * The content takes everything as parameters and holds no view model, so callers can give fixed
 * state. With the default null scopes, no animation scope has to be supplied.
 */
@Composable
internal fun CredentialDetailsScreenContent(
    paddingValues: PaddingValues = PaddingValues(),
    state: CredentialDetailsViewModel.State,
    idUIModel: IDUIModel,
    pagerState: PagerState,
    onAction: (CredentialDetailsViewModel.Action) -> Unit,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    goBack: () -> Unit,
    onCryptographClick: (IDUIModel) -> Unit,
) {
    val scrollState = rememberScrollState()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
                .padding(top = size16, bottom = paddingValues.calculateBottomPadding() + size16),
        ) {
            CustomTopBar(
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { goBack() })
                }
            )
            // Each pager gets `weight(1f)`, so it fills the height left between the top bar and
            // the dots.
            state.drivingLicenseUIModel?.let {
                HorizontalPager(state = pagerState, modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()) { index ->
                    when (index) {
                        // Only the front face is wired to the cryptograph callback. It also gets
                        // the general `idUIModel` along with the licence data.
                        0 -> DrivingLicenseFrontCard(
                            state.drivingLicenseUIModel,
                            state.idUIModel,
                            onCryptographClick = onCryptographClick)

                        1 -> DrivingLicenseFrontVerticalCard(state.drivingLicenseUIModel)
                        2 -> DrivingLicenseBackCard(state.drivingLicenseUIModel)
                    }
                }
            }
            state.weaponsPermitUIModel?.let {
                HorizontalPager(state = pagerState, modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()) { index ->
                    when (index) {
                        0 -> WeaponPermitFrontCard(
                            state.weaponsPermitUIModel,
                            state.idUIModel,
                            onCryptographClick = onCryptographClick)

                        1 -> WeaponPermitFrontVerticalCard(state.weaponsPermitUIModel)
                        // The weapon permit back face is given no data.
                        2 -> WeaponPermitBackCard()
                    }
                }
            }
            // This branch depends on the flags of the `idUIModel` parameter, not on state. Only
            // page 0 has content, so any other index leaves an empty page.
            if (!idUIModel.isDrivingLicenseCredential && !idUIModel.isWeaponPermissionCredential) {
                HorizontalPager(state = pagerState, modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()) { index ->
                    when (index) {
                        0 -> AdditionalCredentialFrontCard(
                            state.idUIModel,
                        )
                    }
                }
            }

            // The dots use the same page count and the pager's current page, so the highlighted
            // dot follows each swipe.
            DotIndicator(
                state.pageCount,
                currentPage = pagerState.currentPage,
                Modifier
                    .padding(vertical = size16)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}

@DefaultPreview
@Composable
private fun CredentialDetailsScreenContentPreview() {
    PreviewTheme {
    }
}
