/*
 * Sends every navigation the page starts back into the same WebView and reports each target URL to
 * an optional callback. Any page load that raises an SSL error is cancelled.
 */
package com.evtavio.ui.components.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evtavio.common.utils.Logger

class CustomWebViewClient(
    private val onRedirect: ((String) -> Unit)? = null
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Logger.d("CustomWebViewClient: Loading URL: ${request?.url}")

        val urlString = request?.url.toString()

        view?.loadUrl(urlString)

        onRedirect?.invoke(urlString)
        // Returning true tells WebView the host has handled the request; the explicit loadUrl
        // above is what performs the navigation.
        return true
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Logger.e("CustomWebViewClient: SSL Error: ${error?.primaryError}")
        handler?.cancel()
    }
}
