/*
 * Defines the closed set of parcelable trigger variants, each holding only the strings it needs: a
 * URL, a query parameter name, or a parameter name with its value.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WebViewActionTrigger : Parcelable {
    @Parcelize
    data class OnRedirect(
        val url: String
    ) : WebViewActionTrigger(), Parcelable


    @Parcelize
    data class OnRedirectWithQueryParam(
        val queryParam: String
    ) : WebViewActionTrigger(), Parcelable


    @Parcelize
    data class OnRedirectWithQueryValue(
        val queryParam: String,
        val queryValue: String
    ) : WebViewActionTrigger(), Parcelable
}
