/*
 * Turns a freshly generated connection invite into a QR code bitmap and exposes it with the screen
 * state as one StateFlow. A Setup action launches a coroutine that calls loading() and then
 * requests an invite through a callback. The callback starts a second coroutine that encodes the
 * link, stores the bitmap in _state and calls showContent(). A Clear action resets _state to
 * defaults.
 */
package com.evtavio.interactions.presentation.connection.qr

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ui.utils.asQrCodeBitmap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AddNewConnectionQRViewModel @Inject constructor() : BaseViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * The screenState inside _state is always replaced by the latest value of getScreenState(), so
     * only qrCodeBitmap comes from _state. Eagerly starts collecting when the view model is built.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
            Action.Clear -> clear()
        }
    }

    private fun setup() {
        generateConnectionInviteLink()
    }

    /**
     * loading() runs before the invite request, so the loading state is set before the callback
     * can deliver a link.
     */
    private fun generateConnectionInviteLink() = launch {
        loading()
        EdgeWalletWrapper.Connections.generateConnectionInvite { inviteLink ->
            launch {
                // 512 is passed as the bitmap size.
                val qrCodeBitmap = inviteLink.asQrCodeBitmap(512)
                _state.update {
                    it.copy(
                        qrCodeBitmap = qrCodeBitmap,
                    )
                }
                showContent()
            }
        }
    }

    /**
     * Resetting to State() drops the bitmap. The default screenState is overridden by combine
     * anyway.
     */
    private fun clear() {
        _state.update {
            State()
        }
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val qrCodeBitmap: Bitmap? = null,
    )

    sealed class Action {
        data object Setup : Action()
        data object Clear : Action()
    }
}
