/*
 * Shows the PID details full screen in a modal bottom sheet: a two-page pager with the front and
 * back of the PID, a dot indicator and a Done button. The sheet asks FullScreenPIDViewModel to
 * load when it enters composition and renders the resulting state through the stateless
 * PidDetailsContent, which the previews also use with fixed states. Dismissing the sheet clears
 * the view model before calling onDismiss. Tapping the cryptograph on the front page hands its
 * image to the caller.
 */
package com.evtavio.credentials.presentation.credentials.pid

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.components.document.pid.PidDetailsUIModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.ScreenState.Companion.isShowContent
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.document.pid.DotIndicator
import com.evtavio.ui.components.document.pid.PidDetailsBack
import com.evtavio.ui.components.document.pid.PidDetailsFront
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.models.BoxShape

/**
 * Preview with the demo PID; the trailing lambdas fill onDismiss and onCryptographClick, in that
 * order.
 */
@Composable
@Preview
fun FullScreenPIDBottomSheetPreview() {
    PidDetailsContent(
        pagerState = rememberPagerState {
            2
        },
        state = FullScreenPIDViewModel.State(pid = PidDetailsUIModel.demoPID),
        { },
        {}
    )
}

/**
 * Collects the view model state with the lifecycle and keeps one two-page pager state across
 * recompositions. LaunchedEffect(Unit) sends LoadCredentials once per entry into composition, not
 * on every recomposition.
 */
@Composable
fun FullScreenPIDBottomSheet(
    sheetState: SheetState,
    viewModel: FullScreenPIDViewModel = hiltViewModel(),
    onCryptographClick: (ImageBitmap) -> Unit,
    onDismiss: () -> Unit,
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val pagerState = rememberPagerState { 2 }
    LaunchedEffect(Unit) {
        viewModel.perform(FullScreenPIDViewModel.Action.LoadCredentials)
    }
    // The dismiss lambda is remembered per viewModel and onDismiss, so BottomSheet gets the same
    // instance until one of them changes. Excluding the status bars from themselves leaves the
    // sheet no window insets, and the status bar gap comes from statusBarsPadding on the modifier
    // instead.
    BottomSheet(
        onDismiss = remember(viewModel, onDismiss) {
            {
                viewModel.clear()
                onDismiss.invoke()
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        properties = ModalBottomSheetProperties()
    ) {
        PidDetailsContent(
            pagerState = pagerState,
            state = state.value,
            onDismiss = onDismiss,
            onCryptographClick = { onCryptographClick(it) },
        )
    }
}


/**
 * Stateless content. Only the top bar is drawn unless screenState is ShowContent, and the pager
 * appears only once a PID is present.
 */
@Composable
internal fun PidDetailsContent(
    pagerState: PagerState,
    state: FullScreenPIDViewModel.State,
    onDismiss: () -> Unit,
    onCryptographClick: (ImageBitmap) -> Unit,
) {
    Surface(
        Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                endContent =
                {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() },
                    )
                }
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                if (state.screenState.isShowContent()) {
                    PrimaryCard(
                        Modifier.padding(size4),
                    ) {
                        if (state.pid != null) {
                            // Page 0 shows the front, which reports cryptograph taps, and page 1
                            // shows the back; any other page index renders nothing.
                            HorizontalPager(
                                modifier = Modifier
                                    .fillMaxHeight(),
                                state = pagerState,
                            ) { page ->
                                when (page) {
                                    0 -> PidDetailsFront(
                                        pid = state.pid,
                                        onCryptographClick = { onCryptographClick(it) }
                                    )

                                    1 -> PidDetailsBack(
                                        pid = state.pid,
                                    )

                                }
                            }
                        }
                    }
                    // pageCount matches the two pages built in FullScreenPIDBottomSheet.
                    // currentPage reads pagerState, so the dots follow swipes.
                    DotIndicator(
                        pageCount = 2,
                        currentPage = pagerState.currentPage,
                        modifier = Modifier
                            .padding(vertical = size16)
                            .align(Alignment.CenterHorizontally),
                    )

                }
            }
        }
    }
}

/**
 * Preview with the empty PID model.
 */
@Preview
@Composable
private fun PidFullScreenContentPreview() {
    PreviewTheme {
        PidDetailsContent(
            pagerState = rememberPagerState(pageCount = { 3 }),
            state = FullScreenPIDViewModel.State(
                pid = PidDetailsUIModel.getEmptyModel()
            ),
            onDismiss = {

            },
            onCryptographClick = {}
        )
    }
}
