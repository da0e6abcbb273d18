/*
 * Composable that creates one full-size Android WebView with the custom clients and settings, and
 * loads url in the update block. The update block runs after creation and again on recomposition,
 * so a new url reloads the same view. Touches on the view are reported to AppInactivityHandler as
 * user activity.
 */
package com.evtavio.ui.components.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.evtavio.ui.utils.AppInactivityHandler

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    modifier: Modifier = Modifier,
    url: String,
    jsEnabled: Boolean = true,
    onRedirect: ((String) -> Unit)? = null,
) {
    AndroidView(
        factory = { it ->
            WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                webChromeClient = CustomWebChromeClient()
                // The factory runs once, so the onRedirect captured here stays fixed even if a
                // later composition passes a different lambda.
                webViewClient = CustomWebViewClient(onRedirect)
                with(settings) {
                    javaScriptEnabled = jsEnabled
                    allowContentAccess = true
                    domStorageEnabled = true
                    // Off: no onCreateWindow is handled, so a new-window link loads in this view.
                    setSupportMultipleWindows(false)
                }
                setOnTouchListener { _, _ ->
                    AppInactivityHandler.detectAppActivity()
                    // Returning false leaves the touch unconsumed, so the WebView still scrolls
                    // and handles taps normally.
                    false
                }
            }
        },
        modifier = modifier.fillMaxSize(),
        update = {
            it.loadUrl(url)
        },
    )
}
