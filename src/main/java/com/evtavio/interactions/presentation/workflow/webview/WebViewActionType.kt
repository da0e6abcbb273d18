/*
 * Defines the closed set of parcelable action outcomes: finishing with no data, finishing with a
 * nullable list of strings, or showing an error message.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WebViewActionType : Parcelable {

    @Parcelize
    data object FinishWithoutResult : WebViewActionType(), Parcelable

    @Parcelize
    data class FinishWithResult(
        val resultFromQueries: List<String>?
    ) : WebViewActionType(), Parcelable


    @Parcelize
    data class ShowError(
        val message: String
    ) : WebViewActionType(), Parcelable
}
