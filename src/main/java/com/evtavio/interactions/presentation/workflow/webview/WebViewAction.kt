/*
 * Maps the workflow model's web-view action into a parcelable UI model. The UI model pairs what to
 * do (actionType) with when to do it (actionTrigger), and each part is chosen by matching its
 * exact type string.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.os.Parcelable
import com.evtavio.ks3common.models.workflow.WorkflowWebViewAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewAction(
    val actionType: WebViewActionType,
    val actionTrigger: WebViewActionTrigger
) : Parcelable {
    companion object {
        /**
         * Declared inside the companion, so callers need it in scope, for example by importing
         * WebViewAction.Companion.toUiModel.
         */
        fun WorkflowWebViewAction.toUiModel(): WebViewAction {
            return WebViewAction(
                actionType = when (this.actionType.type) {
                    "ShowError" -> {
                        WebViewActionType.ShowError(this.actionType.message ?: "")
                    }
                    "FinishWithResult" -> {
                        WebViewActionType.FinishWithResult(this.actionType.resultFromQueries)
                    }
                    else -> {
                        // Any other type string, compared case-sensitively, falls back to
                        // finishing without a result.
                        WebViewActionType.FinishWithoutResult
                    }
                },
                actionTrigger = when (this.actionTrigger.type) {
                    "OnRedirectWithQueryParam" -> {
                        // A missing query parameter becomes an empty string rather than null.
                        WebViewActionTrigger.OnRedirectWithQueryParam(
                            this.actionTrigger.queryParam ?: ""
                        )
                    }
                    "OnRedirectWithQueryValue" -> {
                        WebViewActionTrigger.OnRedirectWithQueryValue(
                            this.actionTrigger.queryParam ?: "",
                            this.actionTrigger.queryValue ?: ""
                        )
                    }
                    else -> {
                        // Unmatched trigger types default to a plain redirect, and a missing URL
                        // becomes an empty string.
                        WebViewActionTrigger.OnRedirect(this.actionTrigger.url ?: "")
                    }
                }
            )
        }
    }
}
