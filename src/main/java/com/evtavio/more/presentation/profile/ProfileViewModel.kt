/*
 * Holds the profile screen's state, built from the wallet's first stored PID attestation and its
 * active NFID. Callers send actions to perform. Loading reads wallet storage on the default
 * dispatcher, converts the photo and resolves a country, then writes a UI model into the private
 * flow. The public state merges that flow with the base class's screenState, so every emission
 * carries the base value.
 */
package com.evtavio.more.presentation.profile

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.di.DefaultDispatcher
import com.evtavio.common.model.Country
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ProfileViewModel @Inject constructor(
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * Sharing starts eagerly, so a default State is exposed until both sources have emitted.
     */
    val state = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.LoadUserProfile -> loadUserProfile()
            Action.Clear -> clear()
        }
    }

    private fun loadUserProfile() = launch {
        withContext(defaultDispatcher) {
            // Only the first attestation is read; with none, pidData is null and every field taken
            // from it stays null.
            val pidData = EdgeWalletWrapper.Storage.getPidAttestation().firstOrNull()
            val base64JpegData = EdgeWalletWrapper.Storage.jp2ToJpg(pidData?.photo)
            val nfid = EdgeWalletWrapper.Storage.activeNFID.value
            // The address is tried as a country name, then as a nationality; a null address or no
            // match falls back to the default country.
            val nationality = pidData?.address?.let { address ->
                Country.getCountryByName(address) ?: Country.getCountryByNationality(address)
            } ?: Country.getDefaultCountry()

            _state.update { state ->
                state.copy(
                    profileScreenUIModel = ProfileScreenUIModel(
                        userName = pidData?.name,
                        profilePictureBitmap = base64JpegData?.let {
                            // If decoding yields null, the picture stays null.
                            it.decodeBase64ToBitmap()?.asImageBitmap()
                        },
                        country = nationality,
                        dateOfBirth = pidData?.dob,
                        nationalIdNumber = pidData?.documentNumber,
                        nfid = nfid,
                        gender = pidData?.gender,
                    ),
                )
            }
        }
    }

    private fun clear() = launch {
        // Replaces the whole state, dropping the profile model.
        _state.update {
            State()
        }
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val profileScreenUIModel: ProfileScreenUIModel? = null,
    )

    sealed class Action {
        data object LoadUserProfile : Action()
        data object Clear : Action()
    }
}
