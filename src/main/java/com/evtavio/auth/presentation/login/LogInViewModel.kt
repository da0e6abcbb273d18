/*
 * Holds the login screen's state: which login methods are available and which biometric modality
 * is selected. The screen sends Action values to perform, which hands each one to a private
 * handler. Setup reads both availability flags, then the stored modality. SelectBiometricModality
 * changes the state first and then stores the choice. The public state combines the private flow
 * with the base class's screen state.
 */
package com.evtavio.auth.presentation.login

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.GetBiometricLoginAvailableUseCase
import com.evtavio.auth.domain.GetBiometricModalityUseCase
import com.evtavio.auth.domain.GetPassphraseLoginAvailableUseCase
import com.evtavio.auth.domain.UpdateBiometricModalityUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LogInViewModel @Inject constructor(
    private val getBiometricLoginAvailableUseCase: GetBiometricLoginAvailableUseCase,
    private val getPassphraseLoginAvailableUseCase: GetPassphraseLoginAvailableUseCase,
    private val updateBiometricModalityUseCase: UpdateBiometricModalityUseCase,
    private val getSelectedBiometricModalityUseCase: GetBiometricModalityUseCase
) : BaseViewModel() {

    sealed class Action {
        data object Setup : Action()
        data class SelectBiometricModality(val biometricModality: BiometricModality) : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val isBiometricLoginAvailable: Boolean = false,
        val isPassphraseLoginAvailable: Boolean = false,
        val selectedBiometricModality: BiometricModality = BiometricModality.FACE
    ) {
        /**
         * True only when both flags are true, so biometric true and passphrase false gives false.
         */
        val areBothOptionsAvailable: Boolean get() = isBiometricLoginAvailable && isPassphraseLoginAvailable
    }

    /**
     * Holds every field except screenState, which the combined flow overwrites on each emission;
     * Eagerly collection starts with the ViewModel, so state begins as a default State.
     */
    private val _state = MutableStateFlow(State())

    // Merges the base screen state into the login state.
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, state -> state.copy(screenState = screenState) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = State()
        )

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.SelectBiometricModality -> selectBiometricModality(action.biometricModality)
        }
    }

    private fun setup() = launchLoading {
        // update can rerun this lambda if _state changes at the same moment, which would call both
        // availability use cases again.
        _state.update {
            it.copy(
                isBiometricLoginAvailable = getBiometricLoginAvailableUseCase(),
                isPassphraseLoginAvailable = getPassphraseLoginAvailableUseCase()
            )
        }
        val selectedBiometricModality = getSelectedBiometricModalityUseCase()
        // Until this line runs, the selected modality keeps its default of FACE.
        _state.update { it.copy(selectedBiometricModality = BiometricModality.fromValue(selectedBiometricModality)) }
        showContent()
    }

    /**
     * Uses launch rather than launchLoading, and updates the state before the stored value, so the
     * state already shows the choice while updateBiometricModalityUseCase runs.
     */
    private fun selectBiometricModality(biometricModality: BiometricModality) = launch {
        _state.update { it.copy(selectedBiometricModality = biometricModality) }
        updateBiometricModalityUseCase(biometricModality)
    }

}
