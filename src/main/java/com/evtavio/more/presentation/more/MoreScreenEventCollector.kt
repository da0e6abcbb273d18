/*
 * Turns one-time events into side effects: a logout event calls the supplied callback, and a
 * failed SSO match shows a face-verification-failed toast.
 */
package com.evtavio.more.presentation.more

import android.content.Context
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.evtavio.ui.R
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class MoreScreenEventCollector(
    private val onLogout: () -> Unit,
    private val context: Context
) : FlowCollector<OneTimeEvent> {

    override suspend fun emit(value: OneTimeEvent) {
        // Any other event type matches no branch and is ignored.
        when (value) {
            is MoreViewModel.Event.LoggedOut -> onLogout()
            is SSOFlowViewModel.MatchFailed -> context.showToast(R.string.ks3UI_face_verification_failed)
        }
    }
}
