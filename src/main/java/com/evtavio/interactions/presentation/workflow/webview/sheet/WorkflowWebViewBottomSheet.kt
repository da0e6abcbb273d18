/*
 * Shows a full-height bottom sheet that sets up a workflow view model and then launches
 * WebViewActivity for a result once the view model emits ShowWebView. The activity gets the same
 * UI model under the "wv-ui-model" extra and returns its payload under "wv-result". A success
 * payload goes to the caller, an error payload goes back to the view model as ShowError, and a
 * cancel or a missing payload dismisses the sheet. While no activity is on top, the sheet shows a
 * cancel bar over either a spinner or an error card whose retry sends TryAgain.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.interactions.presentation.workflow.webview.WebViewActivity
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.dialog.error.ErrorAlertContent
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.models.BoxShape
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowWebViewBottomSheet(
    sheetState: SheetState,
    viewViewModel: WorkflowWebViewViewModel = hiltViewModel(),
    uiModel: WorkflowWebViewUIModel,
    onDismiss: () -> Unit,
    onWebViewResult: (WebViewResult.Success) -> Unit,
) {
    val state by viewViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Only RESULT_OK and RESULT_CANCELED are acted on, so any other result code leaves the sheet
    // open in its current state.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("wv-result", WebViewResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("wv-result") as? WebViewResult
                }
            }
            Logger.d("WebViewResult: $data")
            when (data) {
                is WebViewResult.Error -> viewViewModel.perform(WorkflowWebViewViewModel.Action.ShowError(data.errorMessage))
                is WebViewResult.Success -> onWebViewResult(data)
                // A RESULT_OK with no intent, no "wv-result" extra or a non-WebViewResult value
                // ends here and closes the sheet.
                null -> onDismiss()
            }
        }
        if (activityResult.resultCode == Activity.RESULT_CANCELED) {
            onDismiss()
        }
    }

    // Keyed on Unit, so Setup is sent once when the sheet enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewViewModel.perform(WorkflowWebViewViewModel.Action.Setup(uiModel))
    }

    // The collector runs in its own effect because collect suspends for as long as the flow stays
    // open, which would block any code after it in the same coroutine.
    LaunchedEffect(Unit) {
        viewViewModel.eventFlow.collect { event ->
            if (event is WorkflowWebViewViewModel.ShowWebView) {
                // Each ShowWebView event waits DELAY_WEB_VIEW_LOADING, 500 ms, before the activity
                // starts, so the sheet's loading content is visible during that time.
                delay(DELAY_WEB_VIEW_LOADING)
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    // The activity receives the uiModel parameter as passed in, not anything taken
                    // from the view model's state.
                    putExtra("wv-ui-model", uiModel)
                }
                launcher.launch(intent)
            }
        }
    }

    BottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        Content(state, viewViewModel::perform, onDismiss = onDismiss)
    }
}

private const val DELAY_WEB_VIEW_LOADING = 500L

/**
 * Stateless rendering of the sheet body, kept separate so the previews can drive it with a fixed
 * State and no-op callbacks.
 */
@Composable
internal fun Content(
    state: WorkflowWebViewViewModel.State,
    onAction: (WorkflowWebViewViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {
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
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
            ) {
                // Cancel calls onDismiss directly and sends no action to the view model.
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(R.string.ks3UI_buttons_cancel),
                    buttonStyle = ButtonStyle.Text(),
                    onClick = { onDismiss() },
                )
            }
            // Any screen state other than Error or Loading shows only the top bar with its cancel
            // button.
            when (state.screenState) {
                is ScreenState.Error -> ErrorContent(state, onAction)
                is ScreenState.Loading -> LoadingContent()
                else -> {}
            }
        }
    }
}

@Composable
private fun ErrorContent(
    state: WorkflowWebViewViewModel.State,
    onAction: (WorkflowWebViewViewModel.Action) -> Unit,
) {
    PrimaryCard(
        modifier = Modifier.padding(horizontal = size20, vertical = size20),
    ) {
        // ErrorContent is only reached for ScreenState.Error, so the UnexpectedError fallback
        // applies only if the state changes type between the check and this cast.
        val errorType = (state.screenState as? ScreenState.Error)?.type ?: ErrorType.UnexpectedError
        ErrorAlertContent(
            errorType = errorType,
            onClick = { onAction(WorkflowWebViewViewModel.Action.TryAgain) },
        )
    }
}

@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        FadeLoader(
            size = FadeLoaderSize.Large,
        )
    }
}

/**
 * Renders Content in the Loading state, which shows the cancel bar above a centered large
 * FadeLoader.
 */
@Preview
@Composable
private fun WebViewPreviewLoading() {
    PreviewTheme {
        Content(
            state = WorkflowWebViewViewModel.State(screenState = ScreenState.Loading),
            onAction = {},
            onDismiss = {},
        )
    }
}

/**
 * Renders the Content error card for an UnexpectedError so its layout can be checked without a
 * view model.
 */
@Preview
@Composable
private fun WebViewPreviewError() {
    PreviewTheme {
        Content(
            state = WorkflowWebViewViewModel.State(screenState = ScreenState.Error(type = ErrorType.UnexpectedError)),
            onAction = {},
            onDismiss = {},
        )
    }
}
