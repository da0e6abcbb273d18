/*
 * Drives a screen where the user picks which claims of an attestation to share with a requester,
 * confirms with a face or fingerprint check, and gets a presentation to share. UI actions enter
 * through perform. Setup loads the claims and the biometric modality into a private state flow,
 * toggles rewrite claim selection, and a share click opens the matching verification sheet. A
 * successful check closes the sheets and builds the presentation from the selected claims, which
 * is sent out as a one-time event. Setup must run before sharing, because generation needs an
 * attestation.
 */
package com.evtavio.credentials.presentation.sd

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.GetAppSettingsUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.credentials.domain.GetClaimsFromAttestationUseCase
import com.evtavio.credentials.domain.ToggleSelectedClaimsUseCase
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SelectiveDisclosureViewModel @Inject constructor(
    private val getClaimsFromAttestationUseCase: GetClaimsFromAttestationUseCase,
    private val toggleSelectedClaimsUseCase: ToggleSelectedClaimsUseCase,
    private val getAppSettingsUseCase: GetAppSettingsUseCase,
) : BaseViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * The screenState from the base class always replaces the one held in _state, so the
     * screenState inside _state never reaches the UI; until combine emits, collectors see a
     * default State().
     */
    val state = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup(action.requestModel)
            Action.Clear -> clear()
            is Action.ToggleClaim -> toggleClaim(action.claim, action.isSelected)
            Action.OnShareClick -> onShareClick()
            Action.DismissBiometricVerification -> dismissBiometricVerification()
            Action.OnVerificationSuccess -> onVerificationSuccess()
            Action.OnVerificationFailure -> onVerificationFailure()
        }
    }

    /**
     * The modality is the first value from the settings flow, so a settings change made later does
     * not reach this screen until Setup runs again; showContent runs only after the state holds
     * the new claims.
     */
    private fun setup(requestModel: SelectiveDisclosureRequest) =
        launchLoading {
            val claims = getClaimsFromAttestationUseCase(requestModel.attestation)
            val selectedBiometricModality = getAppSettingsUseCase.invoke().first().selectedBiometricModality
            _state.update {
                it.copy(
                    attestation = requestModel.attestation,
                    requesterName = requestModel.requesterName,
                    requesterAvatarBase64 = requestModel.requesterAvatarBase64,
                    claims = claims,
                    selectedBiometricModality = selectedBiometricModality
                )
            }
            showContent()
        }

    private fun toggleClaim(claim: IdentityAttributeUIModel, isSelected: Boolean) {
        val claims = _state.value.claims
        // Null claims, as before setup, are passed as an empty list, so toggling early stores
        // whatever the use case returns for an empty list.
        val newClaims = toggleSelectedClaimsUseCase(claims.orEmpty(), claim, isSelected)
        _state.update {
            it.copy(claims = newClaims)
        }
    }

    /**
     * Resets every field, including attestation, so a share started after Clear produces no
     * presentation; the modality goes back to the FACE default.
     */
    private fun clear() {
        _state.update {
            State()
        }
    }

    private fun onShareClick() {
        val selectedBiometricModality = _state.value.selectedBiometricModality
        // The modality is a string compared with the enum values; any other string opens no sheet,
        // so the share click does nothing.
        if (selectedBiometricModality == BiometricModality.FACE.value) {
            _state.update {
                it.copy(showFaceVerificationBottomSheet = true)
            }
        } else if (selectedBiometricModality == BiometricModality.FINGERPRINT.value) {
            _state.update {
                it.copy(showFingerprintVerificationBottomSheet = true)
            }
        }
    }

    /**
     * Closes the failure sheet as well, so one action clears every verification dialog.
     */
    private fun dismissBiometricVerification() {
        _state.update {
            it.copy(
                showFaceVerificationBottomSheet = false,
                showFingerprintVerificationBottomSheet = false,
                showVerificationFailedBottomSheet = false
            )
        }
    }

    private fun onVerificationSuccess() {
        dismissBiometricVerification()
        generatePresentation()
    }

    private fun onVerificationFailure() {
        // Dismissing first leaves only the failure sheet visible, even if a face or fingerprint
        // sheet was open.
        dismissBiometricVerification()
        _state.update {
            it.copy(showVerificationFailedBottomSheet = true)
        }
    }

    private fun generatePresentation() = launchLoading {
        // Before Setup or after Clear there is no attestation, so no presentation and no event are
        // produced.
        val attestation = _state.value.attestation ?: return@launchLoading
        val claims = _state.value.claims
        // Only the titles of the claims the user kept selected are disclosed
        val requestedClaimsNames = claims?.filter { it.isSelected }?.map { it.title } ?: emptyList()
        // The result arrives through the callback rather than as a return value, and it is handled
        // in a separately launched coroutine.
        EdgeWalletWrapper.SelectiveDisclosure.generateVerifiablePresentation(
            attestation,
            requestedClaimsNames
        ) { presentation ->
            handlePresentationGenerated(presentation)
        }
    }

    private fun handlePresentationGenerated(presentation: String) = launch {
        // The raw presentation string is wrapped in SDPresentation and sent as a one-time event,
        // then the screen returns to content.
        sendEvent(SharePresentation(SDPresentation(presentation)))
        showContent()
    }

    data class SharePresentation(val presentation: SDPresentation) : OneTimeEvent()

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val attestation: Attestation? = null,
        val requesterName: String? = null,
        val requesterAvatarBase64: String? = null,
        val claims: List<IdentityAttributeUIModel>? = null,
        val selectedBiometricModality: String = BiometricModality.FACE.value,
        val showFaceVerificationBottomSheet: Boolean = false,
        val showFingerprintVerificationBottomSheet: Boolean = false,
        val showVerificationFailedBottomSheet: Boolean = false,
    )

    sealed class Action {
        data class Setup(val requestModel: SelectiveDisclosureRequest) : Action()
        data class ToggleClaim(
            val claim: IdentityAttributeUIModel,
            val isSelected: Boolean
        ) : Action()
        data object Clear : Action()
        data object OnShareClick : Action()
        data object DismissBiometricVerification : Action()
        data object OnVerificationSuccess : Action()
        data object OnVerificationFailure : Action()
    }
}
