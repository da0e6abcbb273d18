/*
 * Shows a web page inside a full-screen surface under a top bar with an optional title and a
 * cancel button, and reports results through callbacks. The view model is set up once with the
 * given model, and a separate effect forwards its result events to onWebViewResult. Redirects from
 * the page go to the view model, while cancel calls onDismiss directly.
 */
package com.evtavio.interactions.presentation.workflow.webview.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.components.webview.WebView
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16

@Composable
fun WebViewScreen(
    viewModel: WebViewViewModel = hiltViewModel(),
    uiModel: WorkflowWebViewUIModel?,
    onDismiss: () -> Unit,
    onWebViewResult: (WebViewResult) -> Unit
) {
    // With no model, nothing is composed and neither effect starts, so no setup or event
    // collection happens.
    if (uiModel == null) return
    // Keyed on Unit, this runs once when the screen enters composition; a later different uiModel
    // does not send a new Setup.
    LaunchedEffect(Unit) { viewModel.perform(WebViewViewModel.Action.Setup(uiModel)) }
    // A separate effect, so collecting runs alongside setup; collection lasts until the screen
    // leaves composition, which cancels it.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            when (it) {
                is WebViewViewModel.OnWebViewResult -> onWebViewResult(it.webViewResult)
            }
        }
    }
    Surface(
        modifier =
            Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().imePadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The end padding applies to the whole bar; the cancel button bypasses the view model
            // and only calls onDismiss.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    uiModel.title?.let {
                        // A null title leaves the centre of the bar empty.
                        Text(
                            text = it,
                            color = Colors.colorScheme.textPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                }
            )
            // A null url shows only the top bar.
            uiModel.url?.let {
                Column(modifier = Modifier.fillMaxSize()) {
                    // weight(1f) gives the web view all height left below the bar.
                    WebView(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        url = it,
                        onRedirect = { viewModel.perform(WebViewViewModel.Action.OnRedirect(it)) }
                    )
                }
            }
        }
    }
}
