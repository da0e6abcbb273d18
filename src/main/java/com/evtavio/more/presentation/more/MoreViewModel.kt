/*
 * The view model behind the "More" screen holds the profile header data and the open or closed
 * flag of each bottom sheet. The UI sends actions through perform, which routes each one to a
 * private handler. Most handlers copy the private state with a single field changed. The public
 * state merges that private flow with the base class's screenState. Loading the profile reads the
 * wallet storage, publishes the name first, and then decodes the photo on the default dispatcher.
 */
package com.evtavio.more.presentation.more

import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.di.DefaultDispatcher
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class MoreViewModel @Inject constructor(
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * Holds every field the UI reads except screenState, which the combine below overwrites, so
     * screenState in this flow stays at its default.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * Any emission from either source yields a copy of _state carrying the latest screenState.
     * Eagerly sharing with State() as the initial value gives collectors a value at once, before
     * the combine has produced anything.
     */
    val state: StateFlow<State> =
        combine(
            screenState,
            _state,
        ) { screenState, state ->
            state.copy(
                screenState = screenState
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * The when covers a sealed class, so adding an Action subtype without a branch here fails to
     * compile.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.LoadUserProfile -> loadUserProfile()
            is Action.ShowHideLogoutBottomSheet -> showHideLogoutBottomSheet(action.show)
            is Action.Logout -> logout()
            is Action.ShowHideSettingsBottomSheet -> showHideSettingsBottomSheet(action.show)
            is Action.ShowHideMyAccountBottomSheet -> showHideMyAccountBottomSheet(action.show)
            is Action.ShowHideQRBottomSheet -> showHideQRBottomSheet(action.show)
            is Action.ShowHideProfileBottomSheet -> showHideProfileBottomSheet(action.show)
            is Action.ShowHideAboutBottomSheet -> showHideAboutBottomSheet(action.show)
            is Action.ShowHideFaydaServicesBottomSheet -> showHideFaydaServicesBottomSheet(action.show)
        }
    }

    /**
     * Logout changes no state here; it only emits LoggedOut for whoever collects the events to act
     * on.
     */
    private fun logout() = launch {
        sendEvent(Event.LoggedOut)
    }

    /**
     * With no stored attestation, pid is null and the name becomes an empty string. The safe calls
     * leave the bitmap null whenever the conversion yields nothing.
     */
    private fun loadUserProfile() = launch {
        loading()

        //load the PID attestation (name and photo) from storage
        val pid = EdgeWalletWrapper.Storage.getPidAttestation().firstOrNull()

        //check if biometrics is available from storage
        val isBiometricsAvailable = EdgeWalletWrapper.Storage.getBiometricLogInAvailable()


        // The name is published before the photo work, so collectors can show it while decoding
        // still runs.
        _state.update {
            it.copy(
                userName = pid?.name ?: ""
            )
        }

        // The image conversion and decoding run on the injected default dispatcher.
        // MutableStateFlow.update applies its change atomically, so updating from this thread is
        // fine.
        withContext(defaultDispatcher) {
            val decodedPhotoBase64 = EdgeWalletWrapper.Storage.jp2ToJpg(pid?.photo)

            val bitmap = decodedPhotoBase64?.decodeBase64ToBitmap()?.asImageBitmap()

            // isMyAccountAvailable was read earlier but is set only here, so it stays false until
            // the photo step ends.
            _state.update {
                it.copy(
                    profilePictureBitmap = bitmap,
                    isMyAccountAvailable = isBiometricsAvailable,
                )
            }
        }

        // showContent runs only after withContext returns, which is after the bitmap update.
        showContent()

    }

    /**
     * Each sheet handler sets only its own flag, so several flags can be true at the same moment.
     */
    private fun showHideLogoutBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showLogoutBottomSheet = show
            )
        }
    }

    private fun showHideSettingsBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showSettingsBottomSheet = show
            )
        }
    }

    private fun showHideMyAccountBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showMyAccountBottomSheet = show
            )
        }
    }

    private fun showHideQRBottomSheet(show: Boolean) {
        Log.d("TAG", "showHideQRBottomSheet: $show")
        _state.update {
            it.copy()
        }
    }

    private fun showHideProfileBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showProfileBottomSheet = show
            )
        }
    }

    private fun showHideAboutBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showAboutBottomSheet = show
            )
        }
    }

    private fun showHideFaydaServicesBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showFaydaServicesBottomSheet = show
            )
        }
    }

    sealed class Action {
        data class ShowHideLogoutBottomSheet(
            val show: Boolean,
        ) : Action()

        data object Logout : Action()

        data class ShowHideSettingsBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideProfileBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideMyAccountBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideAboutBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideFaydaServicesBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideQRBottomSheet(
            val show: Boolean,
        ) : Action()

        data object LoadUserProfile : Action()


    }

    /**
     * A fresh State has every sheet closed, no name or picture, My Account unavailable and
     * screenState ShowContent.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showLogoutBottomSheet: Boolean = false,
        val userName: String? = null,
        val profilePictureBitmap: ImageBitmap? = null,
        val showSettingsBottomSheet: Boolean = false,
        val showMyAccountBottomSheet: Boolean = false,
        val showFaydaServicesBottomSheet: Boolean = false,
        val showProfileBottomSheet: Boolean = false,
        val isMyAccountAvailable: Boolean = false,
        val showAboutBottomSheet: Boolean = false,
    )

    data object OnLogout : OneTimeEvent()

    /**
     * Events go out through sendEvent as one-time deliveries rather than as state, so a rotation
     * does not replay them.
     */
    sealed class Event : OneTimeEvent() {
        data object LoggedOut : Event()
        data class ShowError(val message: String) : Event()
    }


}
