/*
 * Hosts a Compose screen that shows a workflow web view and hands its outcome back to the caller
 * as an activity result. onCreate reads the WorkflowWebViewUIModel extra and passes it, with a
 * dismiss callback and a result callback, to WebViewScreen. Dismissal finishes with
 * RESULT_CANCELED, and a WebViewResult finishes with RESULT_OK, carrying the result under
 * WEB_VIEW_ARG_RESULT. A companion field exposes the live instance between onCreate and onDestroy.
 * startActivity and finish add slide transitions on API 34 and above.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.evtavio.interactions.presentation.workflow.webview.screen.WebViewScreen
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.KS3HolderAgentTheme
import com.evtavio.ui.utils.ApplyCorrectStatusNavBarColor
import dagger.hilt.android.AndroidEntryPoint

/**
 * Extra key under which finishWithResult stores the Parcelable WebViewResult, so the caller reads
 * it from the returned Intent with this same key.
 */
const val WEB_VIEW_ARG_RESULT = "wv-result"
const val WEB_VIEW_ARG_UI_MODEL = "wv-ui-model"

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of
         * this activity exists.
         */
        var instance: WebViewActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this

        enableEdgeToEdge()

        setContent {
            // API 33 added the typed getParcelableExtra; older versions use the untyped call and a
            // safe cast. If the extra is missing or of another type, uiModel becomes null and
            // WebViewScreen receives null.
            val uiModel = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(WEB_VIEW_ARG_UI_MODEL, WorkflowWebViewUIModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(WEB_VIEW_ARG_UI_MODEL) as? WorkflowWebViewUIModel
            }

            KS3HolderAgentTheme(false) {
                ApplyCorrectStatusNavBarColor(
                    window = window,
                    isDarkModeEnabled = false
                )

                WebViewScreen(
                    uiModel = uiModel,
                    onDismiss = { finishWithNoResult() },
                    onWebViewResult = { webViewResult -> finishWithResult(webViewResult) }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check matters when a newer instance has already replaced the field:
        // destroying the older one then leaves the newer reference in place.
        if (instance === this) instance = null
    }

    private fun finishWithNoResult() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithResult(webViewResult: WebViewResult) {
        val intent = Intent()
        intent.putExtra(WEB_VIEW_ARG_RESULT, webViewResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //Overrides for enter/exit animation
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_in_up,
                R.anim.stay,
                0 //color for fade to window. Transparent here
            )
        }
    }

    /**
     * On close, the revealed activity stays still while this one slides down, mirroring the
     * slide-up used when opening.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.stay,
                R.anim.slide_out_down,
                0 //color for fade to window. Transparent here
            )
        }
    }
}
