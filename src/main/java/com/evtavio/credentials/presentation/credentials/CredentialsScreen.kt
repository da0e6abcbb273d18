/*
 * Draws the credentials tab and sends every user input back to CredentialsViewModel as an Action.
 * CredentialsScreen collects the view model's state with lifecycle awareness and runs one-time
 * effects: it sets the scaffold, loads credentials, collects workflow events and asks for the
 * notification permission. It then passes the same state snapshot to CredentialsScreenContent and
 * to four overlay composables. No composable here changes view-model state directly; each dialog
 * or sheet is shown from a boolean in State and closed by sending the matching hide action.
 * Content shows either the PID request flow, chosen by StatusRequest, or ContentWithPid, where a
 * scrolling list of additional credentials lies over the PID card and its scroll offset drives an
 * overlay and a title fade.
 */
package com.evtavio.credentials.presentation.credentials

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.components.screen.DisableScreenshots
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.HandleOnStop
import androidx.compose.material3.rememberModalBottomSheetState
import com.evtavio.credentials.presentation.credentials.pid.FullScreenPIDBottomSheet
import com.evtavio.credentials.presentation.credentials.sort.FiltersSortingBottomSheet
import com.evtavio.credentials.presentation.details.FullScreenCryptographBottomSheet
import com.evtavio.credentials.presentation.updatepid.UpdatePidModalDialog
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersBottomSheet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.topbar.LogoTopBarBig
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.utils.padding
import androidx.compose.foundation.layout.Box
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.evtavio.common.utils.Logger
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel.Action
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel.State
import com.evtavio.ui.components.document.pid.PidBox
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evtavio.ui.components.buttons.SmallButton
import com.evtavio.ui.components.document.id.IDsStackBox
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.text20
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.utils.normalized
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.utils.onDebounceClick
import kotlinx.coroutines.launch
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.utils.applyIf
import androidx.compose.ui.res.painterResource
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLargeWithGifImage
import com.evtavio.ui.designsystem.size200
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.PreviewThemes
import com.evtavio.ui.designsystem.size32
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import com.evtavio.common.model.ScreenState.Companion.isLoading
import com.evtavio.common.model.ScreenState.Companion.isShowContent
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.designsystem.size72
import com.evtavio.ui.models.BoxShape
import androidx.compose.ui.tooling.preview.Preview

private const val COEF_TEXT_HIDE_SPEED: Float = 5f

/**
 * Entry composable for the tab. It wires the view model to the stateless content and overlays, so
 * the navigation lambdas it receives are only called from those children. goToInvalidCredentials
 * may be null, and in that case the invalid-credentials buttons further down do nothing when
 * tapped.
 */
@Composable
fun CredentialsScreen(
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    viewModel: CredentialsViewModel,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    goToCredentialDetails: (IDUIModel) -> Unit,
    navigateToWorkflowWithID: (String) -> Unit,
    goToInvalidCredentials: (() -> Unit)? = null,
) {
    DisableScreenshots(false)

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    // state.value is read again on each recomposition, and the whole snapshot is handed to every
    // child below.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The result callback is empty, so nothing on this screen reacts whether the user grants or
    // denies notifications. The launcher is remembered so that it survives recomposition and is
    // registered before the effect below calls launch.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

    // Keyed on Unit, so this runs once each time CredentialsScreen enters composition, not on
    // every recomposition. It marks the Credentials item as the selected bottom-bar entry.
    LaunchedEffect(Unit) {
        setScaffoldConfig(
            ScaffoldConfig(
                bottomBarItemIndex = BottomNavItem.Credentials.index
            )
        )
    }

    // Runs once per entry into composition. A stop/start cycle that keeps this composable in
    // composition does not send LoadCredentials again, even though Clear is sent on stop below.
    LaunchedEffect(Unit) {
        viewModel.perform(CredentialsViewModel.Action.LoadCredentials)
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives, so events are handled until the screen
        // leaves composition. It has its own LaunchedEffect because code placed after a collect in
        // the same block would never run. Each event goes to a WorkflowEventCollector built around
        // navigateToWorkflowWithID.
        viewModel.eventFlow.collect(WorkflowEventCollector(navigateToWorkflowWithID))
    }

    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older
        // versions this block does nothing. The system dialog is requested only when the
        // permission is not yet granted, at most once per entry into composition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Sends Clear through HandleOnStop's onStop callback. The LoadCredentials effect above is
    // keyed on Unit and does not undo this on a plain restart.
    HandleOnStop(
        onStop = { viewModel.perform(CredentialsViewModel.Action.Clear) }
    )

    // Arguments are positional, so their order must match CredentialsScreenContent's parameter
    // list. goToCredentialDetails lands in onIDClick and goToInvalidCredentials comes last.
    CredentialsScreenContent(
        paddingValues,
        sharedTransitionScope,
        animatedVisibilityScope,
        state.value,
        viewModel::perform,
        goToAdd,
        goToProfile,
        goToCredentialDetails,
        goToInvalidCredentials
    )

    // The overlays are composed after the content and read the same state snapshot. Each one
    // decides from its own State flag whether anything appears, so several can be requested
    // independently.
    Dialogs(state.value, viewModel::perform)

    PidDigitalCopyBottomSheet(state.value, viewModel::perform)

    CryptographBottomSheet(state.value, viewModel::perform)

    PidIssuersBottomSheets(state.value, viewModel::perform)
}

/**
 * Hosts the PID-update dialog and the filters and sorting sheet. Both are driven only by State
 * flags, and each user choice in the sheet goes out as an action.
 */
@Composable
private fun Dialogs(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    // Remembered outside the if, so the sheet state outlives the sheet's visibility.
    // skipPartiallyExpanded = false lets this sheet rest half open, unlike the full-height sheets
    // below.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Only an update callback is passed. The dialog stays for as long as showPidUpdatedDialog is
    // true.
    if (state.showPidUpdatedDialog)
        UpdatePidModalDialog(onUpdateClick = { onAction(CredentialsViewModel.Action.UpdatePidAccepted) })

    if (state.showFiltersSortingBottomSheet) {
        // Needs both the flag and a non-null filtersSortingUIModel. With the flag set but no
        // model, nothing is shown and no hide action is sent.
        state.filtersSortingUIModel?.let {
            FiltersSortingBottomSheet(
                sheetState = sheetState,
                uiModel = it,
                onSortingTypeSelected = { onAction(CredentialsViewModel.Action.ChangeSortingType(it)) },
                onCategorySelectionChange = { onAction(CredentialsViewModel.Action.ChangeCategorySelection(it)) },
                onDismiss = { onAction(CredentialsViewModel.Action.HideFiltersSortingBottomSheet) }
            )
        }
    }
}

/**
 * Shows the PID's full-screen sheet while showPidDetailsBottomSheet is true. Its cryptograph
 * callback sends ShowHideCryptographBottomSheet(true, value) with the value the sheet reports,
 * which opens CryptographBottomSheet below. Dismissing sends ShowHidePidDetailsBottomSheet(false).
 */
@Composable
private fun PidDigitalCopyBottomSheet(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet go straight from hidden to fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showPidDetailsBottomSheet) {
        FullScreenPIDBottomSheet(
            sheetState = sheetState,
            onCryptographClick = {
                onAction(
                    CredentialsViewModel.Action.ShowHideCryptographBottomSheet(
                        true,
                        it
                    )
                )
            },
            onDismiss = {
                onAction(
                    CredentialsViewModel.Action.ShowHidePidDetailsBottomSheet(false)
                )
            }
        )
    }
}

/**
 * Shown while showCryptographBottomSheet is true and reads its image from state.cryptographImage.
 * Closing it sends false with a null second argument, the counterpart of the open call made from
 * PidDigitalCopyBottomSheet.
 */
@Composable
private fun CryptographBottomSheet(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showCryptographBottomSheet) {
        FullScreenCryptographBottomSheet(
            sheetState = sheetState,
            cryptographImage = state.cryptographImage,
            onDismiss = {
                onAction(CredentialsViewModel.Action.ShowHideCryptographBottomSheet(false, null))
            }
        )
    }
}

/**
 * The PID issuer picker, opened from ContentWithoutPid when more than one issuer is listed.
 * onProceed forwards the picked value as RequestPID, the same action ContentWithoutPid sends
 * directly when there is exactly one issuer.
 */
@Composable
private fun PidIssuersBottomSheets(
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (state.showPidIssuersBottomSheet) {
        PidIssuersBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                onAction(CredentialsViewModel.Action.ShowHidePidIssuersBottomSheet(false))
            },
            onProceed = {
                onAction(CredentialsViewModel.Action.RequestPID(it))
            }
        )
    }
}

/**
 * Logo plus the tab title. The round add button in the title's action slot appears only while
 * isRequestAdditionalCredentialAvailable is true, and tapping it calls goToAdd.
 */
@Composable
private fun TopBar(
    state: CredentialsViewModel.State,
    values: PaddingValues,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(bottom = size4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LogoTopBarBig()
        TitleTopBar(
            modifier = Modifier.padding(
                top = size20,
                bottom = size16,
                start = size4,
            ),
            title = stringResource(id = R.string.ks3UI_tabBar_tab_credentials_title),
            actionButton1 = {
                if (state.isRequestAdditionalCredentialAvailable) {
                    // size(size40) comes before clip(CircleShape), so the 40-sized box is clipped
                    // to a circle and the orange background fills only the circle.
                    IconButton(
                        modifier = Modifier
                            .size(size40)
                            .clip(CircleShape),
                        icon = Icons.Default.Add,
                        contentDescription = "Add",
                        background = Colors.colorScheme.appOrange,
                        tint = Colors.colorScheme.primary,
                        onClick = { goToAdd() }
                    )
                }
            }
        )
    }
}

/**
 * Picks the body below the search row. The scaffold's bottom padding is applied here, once, to the
 * whole column.
 */
@Composable
private fun Content(
    values: PaddingValues,
    scope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
    onIDClick: (IDUIModel) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(bottom = values.calculateBottomPadding())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branches on PID presence first. Without a PID, the request status chooses one of five
        // bodies. With a PID, statusRequest is not read at all.
        when (state.pid == null) {
            // statusRequest is bound to a val so the Initial branch can read isWaitingForLongTime
            // after the smart cast. Done, InProgress, NotInitiated and Fail are matched as single
            // values, Initial by type.
            true -> when (val statusRequest = state.statusRequest) {
                CredentialsViewModel.StatusRequest.Done -> ContentPidSubmitted()
                CredentialsViewModel.StatusRequest.InProgress -> ContentWithoutPidButRequested(
                    onAction = onAction
                )

                CredentialsViewModel.StatusRequest.NotInitiated -> ContentWithoutPid(
                    state = state,
                    onAction = onAction,
                )

                CredentialsViewModel.StatusRequest.Fail -> ContentFailPid(onAction)
                is CredentialsViewModel.StatusRequest.Initial -> {
                    ContentPidButRequestedLoading(statusRequest.isWaitingForLongTime)
                }
            }

            false -> ContentWithPid(
                animatedVisibilityScope = animatedVisibilityScope,
                sharedTransitionScope = scope,
                state = state,
                onAction = onAction,
                onRequestAdditionalCredentialClick = onRequestAdditionalCredentialClick,
                onOpenInvalidCredentialsClick = onOpenInvalidCredentialsClick,
                onIDClick = onIDClick,
            )
        }
    }
}

// Loading placeholder: a full-size centred fade loader.
@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(size = FadeLoaderSize.Large,
            modifier = Modifier.padding(size16)
        )
    }
}

/**
 * PID view with additional credentials. The PID column is drawn first, and when additional IDs
 * exist a full-size list layer is drawn over it in the same Box. Scrolling that list darkens the
 * layer and fades the outer title. Content calls this without paddingValues, so the default empty
 * PaddingValues applies on that path.
 */
@ExperimentalSharedTransitionApi
@Composable
private fun ContentWithPid(
    paddingValues: PaddingValues = PaddingValues(),
    animatedVisibilityScope: AnimatedVisibilityScope?,
    sharedTransitionScope: SharedTransitionScope?,
    state: State,
    onAction: (Action) -> Unit,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
    onIDClick: (IDUIModel) -> Unit,
) {
    // The scroll state of the list layer on top. scrollState further down belongs to the column
    // underneath that holds the PID card.
    val credentialsVerticalScrollState = rememberScrollState()
    // Starts with a transparent overlay and a fully opaque title, so before any scroll the PID
    // card shows through and the title is visible.
    var credentialsOverlayAlpha by remember { mutableFloatStateOf(0f) }
    var additionalCredsTitleAlpha by remember { mutableFloatStateOf(1f) }
    // Recompute the overlay and title alpha whenever the credentials list scrolls
    LaunchedEffect(credentialsVerticalScrollState.value) {
        // Worked example: with maxValue 1000 and value 100, percent is 0.1, so the overlay alpha
        // is 0.1 and the title alpha is 1 − 0.5 = 0.5 before normalized(). At value 200 the title
        // reaches 0, and from value 700 the overlay stays at 0.7.
        val percent = calcScrollPercent(credentialsVerticalScrollState)
        credentialsOverlayAlpha = calOverlayAlpha(percent)
        additionalCredsTitleAlpha = calcAdditionalCredsTextAlpha(percent)
    }
    val scrollState = rememberScrollState()
    // A Box draws its children in order, so the list layer composed last lies above the PID column
    // and takes taps over it. That is why it carries its own onPidBoxClick path to the PID details
    // sheet.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding() + size8)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (state.pid != null) {
                // The PID card is animated out while isSearching is true and back in when it turns
                // false.
                AnimatedVisibility(
                    visible = !state.isSearching
                ) {
                    // The top padding is size16 while showSearchBar is true and sizeDefault
                    // otherwise.
                    PidBox(
                        modifier = Modifier
                            .padding(
                                top = if (state.showSearchBar) size16 else sizeDefault
                            )
                            .clickable {
                                Logger.d("on pid box clicked3")
                                onAction(
                                    Action.ShowHidePidDetailsBottomSheet(
                                        true
                                    )
                                )
                            },
                        state.pid
                    )
                }
            }
            // This copy of the title sits under the list layer and fades with scrolling through
            // additionalCredsTitleAlpha. The list layer draws its own title at full alpha.
            if (state.additionalIds.isNotEmpty()) {
                AdditionalCredentialsTitle(additionalCredsTitleAlpha)
            }
            // Needs both no additional IDs and no search running. An empty search result therefore
            // shows neither this card nor a list, only an empty area.
            if (state.additionalIds.isEmpty() && !state.isSearching) {
                NoAdditionalCredential(
                    state,
                    onRequestAdditionalCredentialClick,
                    onOpenInvalidCredentialsClick
                )
            }
        }
        // The list layer exists only with at least one additional ID. Without it, nothing covers
        // the PID column and the PidBox's own clickable receives the tap.
        if (state.additionalIds.isNotEmpty()) {
            // Named and positional arguments are mixed. state, onIDClick, onPidBoxClick and
            // onOpenInvalidCredentialsClick rely on following the named ones in declaration order.
            AdditionalCredentialsList(
                paddingValues = paddingValues,
                animatedVisibilityScope = animatedVisibilityScope,
                sharedTransitionScope = sharedTransitionScope,
                credentialsOverlayAlpha = credentialsOverlayAlpha,
                credentialsVerticalScrollState = credentialsVerticalScrollState,
                state,
                onIDClick,
                onPidBoxClick = {
                    Logger.d("on pid box clicked2")
                    onAction(
                        Action.ShowHidePidDetailsBottomSheet(
                            true
                        )
                    )
                },
                onOpenInvalidCredentialsClick
            )
        }
    }
}

/**
 * alpha is applied after padding, so the whole padded title fades as one. Callers pass 1f for a
 * fixed title or the scroll-driven value.
 */
@Composable
private fun AdditionalCredentialsTitle(additionalCredsTextAlpha: Float) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size20, top = size24)
            .alpha(additionalCredsTextAlpha),
        text = stringResource(R.string.ks3UI_credentials_additional_creds),
        style = MaterialTheme.typography.titleMedium.copy(
            fontSize = text20,
            letterSpacing = 0.sp
        ),
        fontWeight = FontWeight.SemiBold,
        color = Colors.colorScheme.textPrimary,
    )
}

/**
 * The scrolling list of additional IDs, wrapped in PidOverlay so that taps the list does not
 * consume either scroll it back or open the PID details.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun AdditionalCredentialsList(
    paddingValues: PaddingValues,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    sharedTransitionScope: SharedTransitionScope?,
    credentialsOverlayAlpha: Float,
    credentialsVerticalScrollState: ScrollState,
    state: CredentialsViewModel.State,
    onIDClick: (IDUIModel) -> Unit,
    onPidBoxClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
) {
    // fillMaxSize makes the overlay cover the whole area of ContentWithPid. Its tinted background
    // and click handler then reach everywhere, including over the PID card underneath.
    val modifier = Modifier.fillMaxSize()
    PidOverlay(modifier, credentialsVerticalScrollState, credentialsOverlayAlpha, onPidBoxClick) {
        Column(
            modifier = Modifier.verticalScroll(credentialsVerticalScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The in-list title hides during a search, matching the PID card underneath.
            AnimatedVisibility(
                visible = !(state.isSearching),
                content = {
                    AdditionalCredentialsTitle(1f)
                }
            )
            // bottomContent adds the invalid-credentials button after the stack only while
            // isNotValidAdditionalCredentials is true. The bottom padding comes from
            // paddingValues, which is zero on the path from Content.
            IDsStackBox(
                list = state.additionalIds,
                animatedVisibilityScope = animatedVisibilityScope,
                sharedTransitionScope = sharedTransitionScope,
                onIDClick = onIDClick,
                bottomContent = {
                    if (state.isNotValidAdditionalCredentials) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = size20),
                            contentAlignment = Alignment.Center
                        ) {
                            SmallButton(
                                text = stringResource(R.string.ks3UI_buttons_view_invalid_credentials),
                                onClick = { onOpenInvalidCredentialsClick?.invoke() },
                            )
                        }
                    }
                },
                modifier = Modifier
                    .padding(
                        horizontal = size20,
                        vertical = size8,
                        bottom = paddingValues.calculateBottomPadding()
                    )
            )
        }
    }
}

/**
 * Full-size tappable layer whose background is the shadow colour at overlayAlpha. Child
 * composables that handle their own clicks keep them, so only taps on otherwise unhandled areas
 * reach this handler.
 */
@Composable
private fun PidOverlay(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    overlayAlpha: Float,
    onPidBoxClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // A remembered interaction source with indication = null gives the large overlay no visual
    // press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // A scope tied to this composition, needed to run the suspending animateScrollTo from a plain
    // click callback.
    val scope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .background(Colors.colorScheme.shadow.copy(alpha = overlayAlpha))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDebounceClick {
                    // A scrolled list is brought back first; only an unscrolled list passes the click on
                    if (scrollState.value > 0) {
                        // Scrolling back to 0 also brings the overlay alpha back to 0 and the
                        // outer title back to full alpha, through ContentWithPid's scroll-keyed
                        // effect.
                        scope.launch { scrollState.animateScrollTo(0) }
                    } else {
                        Logger.d("on pid box clicked1")
                        onPidBoxClick()
                    }
                }
            )
    ) {
        content()
    }
}

private fun calcScrollPercent(credentialsVerticalScrollState: ScrollState): Float {
    // Both values end up as floats, so the result runs from 0 at the top to 1 at the bottom; when
    // maxValue is 0 the list cannot scroll and the result is 0.
    if (credentialsVerticalScrollState.maxValue == 0) return 0f
    // Worked example: value 250 with maxValue 1000 gives 0.25, and value equal to maxValue gives
    // 1.0.
    return credentialsVerticalScrollState.value.toFloat() / credentialsVerticalScrollState.maxValue
}

private fun calcAdditionalCredsTextAlpha(scrollPercent: Float): Float {
    // The alpha falls five times faster than the scroll: percent 0 gives 1, 0.1 gives 0.5, 0.2
    // gives 0, and 0.5 gives −1.5 before normalized() is applied.
    return (1f - (scrollPercent * 5)).normalized()
}

@Composable
fun SearchBar(state: CredentialsViewModel.State, onAction: (CredentialsViewModel.Action) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.colorScheme.primary.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = size16, vertical = size16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the field the width left over after the 40-sized filter button and
            // the field's own 16 end padding.
            PrimaryTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = size16),
                value = state.searchingQuery,
                onValueChanged = { },
                hint = stringResource(R.string.ks3UI_credentials_search_creds),
                textFieldIconBehavior = TextFieldIconBehavior.Icon(ImageVector.vectorResource(R.drawable.ic_search))
            )
            IconButton(
                modifier = Modifier.size(size40),
                icon = ImageVector.vectorResource(R.drawable.ic_filter),
                contentDescription = "Filter",
                onClick = { },
            )
        }
    }
}

/**
 * The empty state for additional credentials. It offers a request button that calls
 * onRequestAdditionalCredentialClick, which is goToAdd on the path from CredentialsScreen, and
 * optionally a link to invalid credentials.
 */
@Composable
private fun NoAdditionalCredential(
    state: CredentialsViewModel.State,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
) {
    // ContentWithPid's column already scrolls vertically; a second vertical scroll inside it is
    // measured with infinite height and throws, so this column does not scroll on its own.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The info text and the outlined request button share one card, and the
        // invalid-credentials link sits outside it.
        PrimaryCard(
            modifier = Modifier.padding(horizontal = size16, top = size24)
        ) {
            InfoBoxLarge(
                modifier = Modifier.padding(top = size24, horizontal = size24),
                title = stringResource(id = R.string.ks3UI_credentials_no_additional_creds_title),
                description = stringResource(id = R.string.ks3UI_credentials_no_additional_creds_desciption),
            )

            PrimaryButton(
                text = stringResource(R.string.ks3UI_buttons_request_credential),
                buttonStyle = ButtonStyle.RegularOutlined,
                icon = Icons.Default.Add,
                onClick = onRequestAdditionalCredentialClick,
                modifier = Modifier
                    .padding(top = size16, bottom = size24, horizontal = size24)
                    .fillMaxWidth()
            )
        }

        // Same condition as the list layer's bottomContent, so the invalid-credentials link is
        // offered whether or not any valid additional IDs remain.
        if (state.isNotValidAdditionalCredentials) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size20, bottom = size8),
                contentAlignment = Alignment.Center
            ) {
                // Keyed on the callback, so the same lambda instance is reused across
                // recompositions until onOpenInvalidCredentialsClick changes. A null callback
                // makes the button do nothing.
                val onClick: () -> Unit = remember(onOpenInvalidCredentialsClick) {
                    { onOpenInvalidCredentialsClick?.invoke() }
                }
                SmallButton(
                    text = stringResource(R.string.ks3UI_buttons_view_invalid_credentials),
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * Shown when there is no PID and the request status is NotInitiated. Its single button starts the
 * PID request and routes by how many issuers state.pidIssuers holds.
 */
@Composable
private fun ContentWithoutPid(
    paddingValues: PaddingValues = PaddingValues(),
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
) {
    val scrollState = rememberScrollState()
    // The card wraps a column that scrolls on its own. This body is not inside another vertical
    // scroll, unlike NoAdditionalCredential.
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        Column(
            modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding() + size8)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InfoBoxLargeWithGifImage(
                modifier =
                    Modifier
                        .padding(top = size24, horizontal = size24)
                        .align(Alignment.CenterHorizontally),
                title = stringResource(R.string.ks3UI_credentials_submit_for_fayda_verification),
                description = stringResource(R.string.ks3UI_credentials_no_pid_description),
                model = R.drawable.img_empty_credentials,
                imageSize = size200,
            )
            // The bottom padding adds size8 to paddingValues, which stays at its empty default
            // because Content calls this without it.
            PrimaryButton(
                modifier = Modifier.padding(top = size16, bottom = size24, horizontal = size24).fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_request_pid),
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = {
                    Logger.d("on request pid clicked : " + state.pidIssuers?.size)
                    // A single issuer is requested directly; several open the issuer picker.
                    state.pidIssuers?.let { pidList ->
                        if (pidList.size == 1) {
                            // A null or empty list makes the click do nothing.
                            onAction(CredentialsViewModel.Action.RequestPID(pidList.first().id))
                        } else if (pidList.size > 1) {
                            // This opens PidIssuersBottomSheets, whose onProceed later sends
                            // RequestPID with the chosen issuer value.
                            onAction(CredentialsViewModel.Action.ShowHidePidIssuersBottomSheet(true))
                        }
                    }
                },
                icon = Icons.Default.Add,
            )
        }
    }
}

/**
 * Shown for StatusRequest.Fail. Its only button sends TryRequestAgain, and what appears next
 * depends on the status the view model sets in response.
 */
@Composable
private fun ContentFailPid(
    onAction: (CredentialsViewModel.Action) -> Unit,
) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier.padding(top = size24, horizontal = size24),
            title = stringResource(R.string.ks3UI_pid_failed),
            image = painterResource(R.drawable.img_empty_credentials),
            imageSize = size200,
        )
        PrimaryButton(
            modifier = Modifier.padding(top = size24, horizontal = size24).fillMaxWidth(),
            text = stringResource(R.string.ks3UI_button_done),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {
                onAction(CredentialsViewModel.Action.TryRequestAgain)
            },
        )
        HintBox(
            modifier = Modifier.padding(size24),
            title = stringResource(R.string.ks3UI_tip),
            description = stringResource(R.string.ks3UI_credentials_fail_tip_description),
        )
    }
}

/**
 * Shown for StatusRequest.InProgress. The pending message comes with a continue button that sends
 * ContinuePidRequest.
 */
@Composable
private fun ContentWithoutPidButRequested(
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier
                .padding(
                    start = size24,
                    top = size24
                ),
            image = painterResource(id = R.drawable.img_empty_credentials),
            title = stringResource(R.string.ks3UI_credentials_pid_pending),
            imageSize = size200
        )

        PrimaryButton(
            text = stringResource(R.string.ks3UI_buttons_continue),
            modifier = Modifier
                .padding(
                    top = size24,
                    start = size16,
                    bottom = size24
                )
                .fillMaxWidth(),
            onClick = {
                onAction(CredentialsViewModel.Action.ContinuePidRequest)
            }
        )
    }
}

/**
 * Shown for StatusRequest.Done. It sends no action, so the user has nothing to tap here.
 */
@Composable
private fun ContentPidSubmitted() {
    PrimaryCard(
        modifier = Modifier
            .padding(horizontal = size20),
        content = {
            SubmittedPidRequestContent()
        }
    )
}

/**
 * Shown for StatusRequest.Initial. The description switches on isWaitingForLongTime, and a large
 * loader sits under it.
 */
@Composable
private fun ContentPidButRequestedLoading(isWaitingForLongTime: Boolean) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier
                .padding(
                    start = size24,
                    top = size24
                ),
            image = painterResource(id = R.drawable.img_empty_credentials),
            description = when (isWaitingForLongTime) {
                // The long-waiting string takes one format argument, supplied here as the literal
                // 60.
                true -> stringResource(R.string.ks3UI_request_long_waiting_description, 60)
                else -> stringResource(R.string.ks3UI_request_normal_waiting_description)
            },
            imageSize = size200
        )

        // A full-width Box centres the loader horizontally inside the card's column.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            FadeLoader(
                size = FadeLoaderSize.Large,
                modifier = Modifier.padding(vertical = size32)
            )
        }

    }
}

/**
 * The previews render CredentialsScreenContent with a no-op onAction and the default navigation
 * lambdas, so no view model or navigation is needed. Each one feeds one predefined State from
 * CredentialsViewModel.
 */
@PreviewThemes
@Composable
private fun CredentialsScreenContentLoadingPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.Loading,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentNoPidPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.NoPid,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentPidPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.PidIssued,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentMoreCredentialsPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.MoreCredentialsIssued(
            credentials = persistentListOf(
                CredentialsScreenFakes.pidCredential,
                CredentialsScreenFakes.laCredential
            )
        ),
        onAction = {}
    )
}

/**
 * Stateless body of the screen. Every parameter except state and onAction has a default, which
 * lets previews call it with just those two. It draws the top bar and the search and filter row,
 * then picks Content or a loader from screenState.
 */
@Composable
private fun CredentialsScreenContent(
    paddingValues: PaddingValues = PaddingValues(),
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
    goToAdd: () -> Unit = {},
    goToProfile: () -> Unit = {},
    onIDClick: (IDUIModel) -> Unit = {},
    goToInvalidCredentials: (() -> Unit)? = null
) {
    // The gradient is painted behind everything, including the top bar and the search row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Column {
                    TopBar(
                        state,
                        paddingValues,
                        goToAdd,
                        goToProfile,
                    )
                    // The search row has a fixed height of size72 with only start and top padding,
                    // so the filter button reaches the right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(size72)
                            .padding(
                                start = size20,
                                top = size8,
                            ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The field is controlled. It displays state.searchingQuery, and each
                            // change only sends a Search action, so the visible text updates once
                            // the view model puts the new query in state.
                            PrimaryTextField(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = size16),
                                value = state.searchingQuery,
                                onValueChanged = remember(onAction) {
                                    { text -> onAction(CredentialsViewModel.Action.Search((text))) }
                                },
                                hint = stringResource(R.string.ks3UI_credentials_search_creds),
                                textFieldIconBehavior = TextFieldIconBehavior.Icon(
                                    icon = ImageVector.vectorResource(id = R.drawable.ic_search),
                                ),
                                shape = BoxShape.Round.standard
                            )
                            Box {
                                // remember(onAction) keeps one click lambda per onAction instance,
                                // so the button does not get a new lambda on every recomposition.
                                IconButton(
                                    modifier = Modifier.size(size40),
                                    icon = ImageVector.vectorResource(id = R.drawable.ic_filter),
                                    contentDescription = "Filter",
                                    tint = Colors.colorScheme.primary,
                                    background = Colors.colorScheme.onPrimary,
                                    onClick = remember(onAction) { { onAction(CredentialsViewModel.Action.ShowFiltersSortingBottomSheet) } }
                                )
                                // An 8-sized dot in the button's bottom-end corner, drawn only
                                // while isFilterApplied is true.
                                if (state.isFilterApplied)
                                    Surface(
                                        modifier = Modifier
                                            .size(size8)
                                            .align(Alignment.BottomEnd),
                                        shape = RoundedCornerShape(size8),
                                        color = Colors.colorScheme.primary,
                                        content = {},
                                    )
                            }
                        }
                    }
                }
            }
            // isShowContent is checked before isLoading. A screenState that satisfies neither
            // leaves the area below the search row empty.
            if (state.screenState.isShowContent())
                Content(
                    paddingValues,
                    sharedTransitionScope,
                    animatedVisibilityScope,
                    state,
                    onAction,
                    goToAdd,
                    goToInvalidCredentials,
                    onIDClick,
                )
            else if (state.screenState.isLoading())
                LoadingContent()
        }
    }
}

// This file holds part of the CredentialsScreen top-level declarations: preview wrappers for the
// credentials content states and a helper that caps an overlay alpha value.
@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsWithEnteredSearchPreview() {
    PreviewTheme {
        ContentMoreCredentialsWithEnteredSearchPreview()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsWithEnteredSearchWithoutResultPreview() {
    PreviewTheme {
        ContentMoreCredentialsWithEnteredSearchWithoutResultPreview()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusRequest() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusRequest()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusRequestLoading() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusRequestLoading()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusInProgress() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusInProgress()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusSubmitted() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusSubmitted()
    }
}

// Caps the overlay alpha at 0.7.
private fun calOverlayAlpha(percent: Float): Float {
    // Worked example: 0.4 passes through unchanged, while 0.9 and 1.0 both become 0.7. Values are
    // never raised, so 0 stays 0.
    return if (percent > 0.7f) 0.7f else percent
}

/**
 * The PID request went through and the issuer is working on it: nothing for the user to do yet.
 */
@Composable
private fun SubmittedPidRequestContent() {
    // Padded on every side by size24, unlike the other info boxes, which pad only some sides.
    InfoBoxLarge(
        modifier = Modifier.padding(size24),
        image = painterResource(id = R.drawable.img_empty_credentials),
        title = stringResource(R.string.ks3UI_request_pid_title),
        description = stringResource(R.string.ks3UI_request_pid_request_pending_tip_descritpion),
        imageSize = size200
    )
}

/**
 * Sample credentials the previews show.
 */
private object CredentialsScreenFakes {
    val pidCredential = IDUIModel.demoID1
    /**
     * The MoreCredentialsIssued preview uses both samples, and the entered-search preview uses
     * only this one.
     */
    val laCredential = IDUIModel.demoID2
}

/**
 * Shared preview body: default padding, no shared-transition scopes and a no-op action handler, so
 * only the state varies between previews.
 */
@Composable
private fun PreviewContent(state: CredentialsViewModel.State) {
    CredentialsScreenContent(state = state, onAction = {})
}

/**
 * copy works because State is a data class. The query "Lic" is set on top of a list holding one
 * credential.
 */
@Composable
private fun ContentMoreCredentialsWithEnteredSearchPreview() = PreviewContent(
    CredentialsViewModel.State.MoreCredentialsIssued(listOf(CredentialsScreenFakes.laCredential))
        .copy(searchingQuery = "Lic")
)

/**
 * An empty credential list combined with a non-empty query, the shape of a search that matched
 * nothing.
 */
@Composable
private fun ContentMoreCredentialsWithEnteredSearchWithoutResultPreview() = PreviewContent(
    CredentialsViewModel.State.MoreCredentialsIssued(emptyList()).copy(searchingQuery = "Nothing")
)

/**
 * Only statusRequest is set and every other field keeps its default. If that default leaves pid
 * null, Content shows ContentWithoutPid for NotInitiated.
 */
@Composable
private fun ContentMoreCredentialsPreviewWithStatusRequest() = PreviewContent(
    CredentialsViewModel.State(statusRequest = CredentialsViewModel.StatusRequest.NotInitiated)
)

/**
 * Initial(true) selects the long-waiting description in ContentPidButRequestedLoading, provided
 * pid defaults to null.
 */
@Composable
private fun ContentMoreCredentialsPreviewWithStatusRequestLoading() = PreviewContent(
    CredentialsViewModel.State(statusRequest = CredentialsViewModel.StatusRequest.Initial(true))
)

/**
 * InProgress reaches ContentWithoutPidButRequested when the default state has no PID.
 */
@Composable
private fun ContentMoreCredentialsPreviewWithStatusInProgress() = PreviewContent(
    CredentialsViewModel.State(statusRequest = CredentialsViewModel.StatusRequest.InProgress)
)

/**
 * Done reaches ContentPidSubmitted when the default state has no PID.
 */
@Composable
private fun ContentMoreCredentialsPreviewWithStatusSubmitted() = PreviewContent(
    CredentialsViewModel.State(statusRequest = CredentialsViewModel.StatusRequest.Done)
)
