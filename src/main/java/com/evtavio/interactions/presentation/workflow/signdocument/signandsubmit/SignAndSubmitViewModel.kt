/*
 * Holds the state for a screen where the user draws a signature and then signs. UI actions go
 * through perform, which updates a private state flow. The public state merges that flow with the
 * base class's screenState, so its screenState field follows that base flow. A drawn signature is
 * stored both as its Base64 string and as a decoded Bitmap. Signing only emits a one-time OnSign
 * event carrying the string.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.decodeBase64ToBitmap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SignAndSubmitViewModel @Inject constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Eager sharing starts collecting at once, so state holds the default State before any UI
     * collects.
     */
    val state = combine(
        screenState,
        _state,
        ::setupState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, _state.value)

    fun perform(action: Action) {
        when (action) {
            is Action.ShowHideDrawSignatureBottomSheet -> showHideDrawSignatureBottomSheet(action.show)
            is Action.OnSignatureDrawn -> onSignatureDrawn(action.signatureBase64)
            Action.OnSignClick -> signAndSubmit()
            Action.Clear -> clear()
        }
    }

    /**
     * Any screenState stored in _state is overwritten here, so the base flow's value always wins.
     */
    private fun setupState(screenState: ScreenState, state: State) = state.copy(
        screenState = screenState
    )

    private fun onSignatureDrawn(signatureBase64: String) {
        val signatureBitmap = signatureBase64.decodeBase64ToBitmap()
        _state.update {
            it.copy(
                signatureBitmap = signatureBitmap,
                signatureBase64 = signatureBase64
            )
        }
        // Finishing a drawing also closes the sheet, so no separate hide action is needed.
        showHideDrawSignatureBottomSheet(false)
    }

    private fun showHideDrawSignatureBottomSheet(show: Boolean) {
        _state.update { it.copy(showDrawSignatureBottomSheet = show) }
    }

    private fun signAndSubmit() = launch {
        // With no stored Base64 signature, the tap returns early and no event is sent.
        val signature = _state.value.signatureBase64 ?: return@launch
        sendEvent(OnSign(signatureBase64 = signature))
    }

    private fun clear() {
        _state.update { State() }
    }

    sealed class Action {
        data class ShowHideDrawSignatureBottomSheet(val show: Boolean) : Action()
        data class OnSignatureDrawn(val signatureBase64: String) : Action()
        data object OnSignClick : Action()
        data object Clear : Action()
    }

    data class OnSign(val signatureBase64: String) : OneTimeEvent()

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val signatureBitmap: Bitmap? = null,
        val signatureBase64: String? = null,
        val showDrawSignatureBottomSheet: Boolean = false
    ) {
        /**
         * Readiness checks the Bitmap, while signAndSubmit checks the Base64 string.
         */
        val isSignatureReady: Boolean
            get() = signatureBitmap != null
    }
}
