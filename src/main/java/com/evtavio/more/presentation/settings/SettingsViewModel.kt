/*
 * Backs the settings screen: it loads the saved settings, keeps them in a private state flow, and
 * writes each change back through UpdateSettingsUseCase. The UI sends Action values to perform,
 * which hands each one to a private handler. Most handlers copy the new value into _state first
 * and then save it, so the screen changes before the save returns. The two login toggles instead
 * wait for the save result. Picker bottom sheets are built from fixed ranges or enum entries, and
 * the picked item's type string and value come back through OnSettingSelectionItemSelected.
 */
package com.evtavio.more.presentation.settings

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.model.settings.Language
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.ks3common.error.KS3SettingsNotAllowDisableCheckLoginException
import com.evtavio.more.domain.GetLanguageByNameUseCase
import com.evtavio.more.domain.GetSettingsUseCase
import com.evtavio.more.domain.UpdateSettingsUseCase
import com.evtavio.ui.R
import com.evtavio.ui.components.selection.SettingSelectionItem
import com.evtavio.ui.components.selection.SettingSelectionType
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ui.components.selection.SettingSelectionUIModel
import com.evtavio.ui.utils.getName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built by Hilt. The base class supplies launch, launchLoading, loading, showContent, showError
 * and the screenState flow this class reads.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val updateSettingsUseCase: UpdateSettingsUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val getLanguageByNameUseCase: GetLanguageByNameUseCase
) : BaseViewModel() {

    /**
     * Maximum-attempts picker offers 1 to 5, while both threshold pickers below offer 1 to 10. The
     * picker marks an item only when the stored value equals one of these numbers, so a stored 0
     * (the State default) leaves every item unmarked.
     */
    private fun getMaximumAttemptsOptions() = (1..5).toList()
    private fun getFaceVerificationThresholdOptions() = (1..10).toList()
    private fun getFingerprintVerificationThresholdOptions() = (1..10).toList()


    /**
     * The only way the UI drives this view model; each subtype maps to exactly one branch in
     * perform.
     */
    sealed class Action {
        data object LoadSettings : Action()
        data object Clear : Action()
        // Passing show = false with no model both hides the sheet and clears its items, since the
        // model is written as given.
        data class ShowHideSettingSelectionBottomSheet(
            val show: Boolean,
            val settingSelectionUIModel: SettingSelectionUIModel? = null
        ) : Action()

        // Toggles carry the wanted new value, not a flip, so a repeated action with the same value
        // just saves it again.
        data class ToggleBiometricLogin(val isEnabled: Boolean) : Action()
        data class TogglePassphraseLogin(val isEnabled: Boolean) : Action()

        // The modality is kept as the display name shown in the picker, not as a BiometricModality
        // entry.
        data class SelectBiometricModality(val modality: String) : Action()
        data class SetMaximumAttemptsDuringVerification(val attempts: Int) : Action()
        data class SetFaceVerificationThreshold(val threshold: Int) : Action()
        data class SetFingerprintVerificationThreshold(val threshold: Int) : Action()
        data class ToggleUploadCredentialsToCloud(val isSelected: Boolean) : Action()
        data class ToggleDarkMode(val isEnabled: Boolean) : Action()
        data class ChangeLanguage(val language: Language) : Action()
        // settingSelectionType must be a string SettingSelectionType.fromString recognizes, and
        // selectedValue must parse as an Int for the numeric types, or handling it throws.
        data class OnSettingSelectionItemSelected(
            val settingSelectionType: String,
            val selectedValue: String
        ) : Action()

        // Each Show action carries only the sheet title; the options and the marked item are built
        // here from current state.
        data class ShowMaximumAttemptsSelection(val title: String) : Action()
        data class ShowFaceVerificationThresholdSelection(val title: String) : Action()
        data class ShowFingerprintVerificationThresholdSelection(val title: String) : Action()
        data class ShowBiometricModalitySelection(val title: String) : Action()
        data class ShowLanguageSelection(val title: String) : Action()
    }


    /**
     * Snapshot of everything the screen shows. The screenState field in _state is never read
     * directly, because the public flow replaces it with the base class's screen state.
     */
    data class State(
        val screenState: ScreenState = ScreenState.Loading,
        val showSettingSelectionBottomSheet: Boolean = false,
        val settingSelectionUIModel: SettingSelectionUIModel? = null,
        val showAppBiometricSettings: Boolean = false,
        val showPassPhraseLogin: Boolean = false,
        val isBiometricLoginEnabled: Boolean = false,
        val isPassphraseLoginEnabled: Boolean = false,
        val selectedBiometricModality: String? = null,
        val maximumAttemptsDuringVerification: Int = 0,
        val faceVerificationThreshold: Int = 0,
        val fingerprintVerificationThreshold: Int = 0,
        val isUploadCredentialsToCloudSelected: Boolean = false,
        val isDarkModeEnabled: Boolean = false,
        val selectedLanguage: Language = Language.ENGLISH,
    )

    /**
     * Owned by this class and changed only through update, so concurrent handlers each apply their
     * copy atomically.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Whenever either source emits, the latest settings are re-emitted with the base screen state
     * laid over them. Example: _state with screenState Loading combined with a base ShowContent is
     * emitted as ShowContent. Eagerly starts collecting at creation, so State() is only the value
     * before the first combine.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { baseScreenState, currentState ->
        currentState.copy(screenState = baseScreenState)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        State()
    )

    /**
     * Single entry point for the UI. Most branches start coroutines and return at once, so the
     * state change shows up later on the state flow.
     */
    fun perform(action: Action) {

        when (action) {
            Action.LoadSettings -> loadSettings()
            Action.Clear -> clear()
            is Action.ToggleBiometricLogin -> toggleBiometricLogin(action.isEnabled)
            is Action.TogglePassphraseLogin -> togglePassphraseLogin(action.isEnabled)
            is Action.SelectBiometricModality -> selectBiometricModality(action.modality)
            is Action.SetMaximumAttemptsDuringVerification -> setMaximumAttemptsDuringVerification(action.attempts)
            is Action.SetFaceVerificationThreshold -> setFaceVerificationThreshold(action.threshold)
            is Action.SetFingerprintVerificationThreshold -> setFingerprintVerificationThreshold(action.threshold)
            is Action.ToggleUploadCredentialsToCloud -> toggleUploadCredentialsToCloud(action.isSelected)
            is Action.ToggleDarkMode -> toggleDarkMode(action.isEnabled)
            is Action.ChangeLanguage -> changeLanguage(action.language)
            is Action.ShowHideSettingSelectionBottomSheet -> showHideSettingSelectionBottomSheet(
                action.show,
                action.settingSelectionUIModel
            )

            is Action.OnSettingSelectionItemSelected -> launch {
                // Runs inside a launch because the dispatcher it calls is a suspend function.
                onSettingSelectionItemSelectedState(action.settingSelectionType, action.selectedValue)
            }

            is Action.ShowMaximumAttemptsSelection -> showMaximumAttemptsSelection(action.title)
            is Action.ShowFaceVerificationThresholdSelection -> showFaceVerificationThresholdSelection(
                action.title
            )

            is Action.ShowFingerprintVerificationThresholdSelection -> showFingerprintVerificationThresholdSelection(
                action.title
            )

            is Action.ShowBiometricModalitySelection -> showBiometricModalitySelection(action.title)
            is Action.ShowLanguageSelection -> showLanguageSelection(action.title)
        }
    }

    /**
     * Resets every setting to its default. The shown screen state is unaffected because it comes
     * from the base class flow, not from _state.
     */
    private fun clear() {
        _state.update { State() }
    }

    /**
     * Runs the read on ioDispatcher, then shows content. If loadSettingsState throws, showContent
     * is not reached and the outcome depends on launchLoading.
     */
    private fun loadSettings() = launchLoading {
        withContext(ioDispatcher) {
            loadSettingsState()
        }
        showContent()
    }

    /**
     * Also used by every Show…Selection handler to open the sheet with its built model.
     */
    private fun showHideSettingSelectionBottomSheet(
        show: Boolean,
        settingSelectionUIModel: SettingSelectionUIModel?
    ) = launch {
        _state.update {
            it.copy(
                showSettingSelectionBottomSheet = show,
                settingSelectionUIModel = settingSelectionUIModel
            )
        }
    }

    /**
     * Waits for the save before touching state. On success the switch takes the new value. A
     * failure other than the not-allowed-disable one leaves the old value in place but still shows
     * content.
     */
    private fun toggleBiometricLogin(isEnabled: Boolean) = launch {
        loading()
        val it = updateSettingsUseCase(isBiometricLoginEnabled = isEnabled)
        // This exception means disabling would leave no login method, so the switch is forced back
        // on after the error has shown.
        if (it.isFailure && it.exceptionOrNull() is KS3SettingsNotAllowDisableCheckLoginException) {
            showErrorNotAllowDisableUpdateAfter {
                _state.update { state -> state.copy(isBiometricLoginEnabled = true) }
            }
        } else {
            // The else branch also covers non-matching failures, so the isSuccess check is what
            // keeps a failed save from changing the switch.
            if (it.isSuccess) _state.update { state -> state.copy(isBiometricLoginEnabled = isEnabled) }
            showContent()
        }
    }

    /**
     * Same flow as toggleBiometricLogin, but for the passphrase switch and its own state field.
     */
    private fun togglePassphraseLogin(isEnabled: Boolean) = launch {
        loading()
        val it = updateSettingsUseCase(isPassphraseLoginEnabled = isEnabled)
        if (it.isFailure && it.exceptionOrNull() is KS3SettingsNotAllowDisableCheckLoginException) {
            showErrorNotAllowDisableUpdateAfter {
                _state.update { state -> state.copy(isPassphraseLoginEnabled = true) }

            }
        } else {
            if (it.isSuccess) _state.update { state -> state.copy(isPassphraseLoginEnabled = isEnabled) }
            showContent()
        }
    }

    /**
     * Starts a separate coroutine on viewModelScope, so the caller's launch finishes while the
     * error is still on screen.
     */
    private fun showErrorNotAllowDisableUpdateAfter(onUpdate: () -> Unit) {
        viewModelScope.launch {
            showError(
                stringResourceProvider.getString(
                    R.string.ks3UI_settings_security_disabling_all_authentication_is_not_allowed_error_description
                )
            )
            // The error stays up for 2000 ms. Only then is the switch restored and the content
            // shown again, so both happen after the message has been seen.
            delay(DELAY_SHOW_ERROR_MESSAGE)
            onUpdate()
            showContent()
        }
    }


    /**
     * State changes before the save, and the save result is ignored, so a failed save still leaves
     * the new value on screen until the next load.
     */
    private fun selectBiometricModality(modality: String) = launch {
        _state.update { it.copy(selectedBiometricModality = modality) }
        updateSettingsUseCase(selectedBiometricModality = modality)
    }

    /**
     * Same optimistic pattern as selectBiometricModality; the three setters below and the two
     * toggles after them follow it too.
     */
    private fun setMaximumAttemptsDuringVerification(attempts: Int) = launch {
        _state.update { it.copy(maximumAttemptsDuringVerification = attempts) }
        updateSettingsUseCase(
            maximumAttemptsDuringVerification = attempts
        )
    }

    private fun setFaceVerificationThreshold(threshold: Int) = launch {
        _state.update { it.copy(faceVerificationThreshold = threshold) }
        updateSettingsUseCase(
            faceVerificationThreshold = threshold
        )
    }

    private fun setFingerprintVerificationThreshold(threshold: Int) =
        launch {
            _state.update { it.copy(fingerprintVerificationThreshold = threshold) }
            updateSettingsUseCase(fingerprintVerificationThreshold = threshold)
        }

    private fun toggleUploadCredentialsToCloud(isSelected: Boolean) = launch {
        _state.update { it.copy(isUploadCredentialsToCloudSelected = isSelected) }
        updateSettingsUseCase(isUploadCredentialsToCloudSelected = isSelected)
    }

    private fun toggleDarkMode(isEnabled: Boolean) = launch {
        _state.update { it.copy(isDarkModeEnabled = isEnabled) }
        updateSettingsUseCase(isDarkModeEnabled = isEnabled)
    }

    /**
     * The language is stored as the enum entry. loadSettingsState later reads it back through its
     * ISO 2 code.
     */
    private fun changeLanguage(language: Language) = launch {
        _state.update { it.copy(selectedLanguage = language) }
        updateSettingsUseCase(selectedLanguage = language)
    }

    private fun onSettingSelectionItemSelected(
        settingSelectionType: String,
        selectedValue: String
    ) = launch {
        // Dispatches the picked value to the setting named by the selection group
        when (settingSelectionType) {
            "BIOMETRIC_MODALITY" -> selectBiometricModality(selectedValue)
            "MAXIMUM_ATTEMPTS" -> setMaximumAttemptsDuringVerification(selectedValue.toInt())
            "FACE_VERIFICATION_THRESHOLD" -> setFaceVerificationThreshold(selectedValue.toInt())
            "FINGERPRINT_VERIFICATION_THRESHOLD" -> setFingerprintVerificationThreshold(selectedValue.toInt())
            "LANGUAGE" -> getLanguageByNameUseCase(selectedValue)?.let { changeLanguage(it) }
        }
    }

    private fun showMaximumAttemptsSelection(title: String) = launch {
        // Builds one item per option, with the number as its text. Example: a stored 3 marks only
        // the item "3" among "1" to "5".
        val options = getMaximumAttemptsOptions().map {
            SettingSelectionItem(
                value = it.toString(),
                selectionType = "MAXIMUM_ATTEMPTS",
                isSelected = it == _state.value.maximumAttemptsDuringVerification
            )
        }
        // Called from inside this launch, so opening the sheet runs as a further coroutine.
        showHideSettingSelectionBottomSheet(
            show = true,
            settingSelectionUIModel = SettingSelectionUIModel(
                title = title,
                settingSelectionItems = options
            )
        )
    }

    /**
     * Same construction as the attempts picker, over 1 to 10, marked against
     * faceVerificationThreshold.
     */
    private fun showFaceVerificationThresholdSelection(title: String) = launch {
        val options = getFaceVerificationThresholdOptions().map {
            SettingSelectionItem(
                value = it.toString(),
                selectionType = "FACE_VERIFICATION_THRESHOLD",
                isSelected = it == _state.value.faceVerificationThreshold
            )
        }
        showHideSettingSelectionBottomSheet(
            show = true,
            settingSelectionUIModel = SettingSelectionUIModel(
                title = title,
                settingSelectionItems = options
            )
        )
    }

    /**
     * Same construction over 1 to 10, marked against fingerprintVerificationThreshold.
     */
    private fun showFingerprintVerificationThresholdSelection(title: String) =
        launch {
            val options = getFingerprintVerificationThresholdOptions().map {
                SettingSelectionItem(
                    value = it.toString(),
                    selectionType = "FINGERPRINT_VERIFICATION_THRESHOLD",
                    isSelected = it == _state.value.fingerprintVerificationThreshold
                )
            }
            showHideSettingSelectionBottomSheet(
                show = true,
                settingSelectionUIModel = SettingSelectionUIModel(
                    title = title,
                    settingSelectionItems = options
                )
            )
        }

    private fun showBiometricModalitySelection(title: String) = launch {
        // Items carry the localized name, and the name is what a pick stores as
        // selectedBiometricModality. The mark works by comparing names, so it holds only while the
        // stored name matches the current localization.
        val options = BiometricModality.entries.map {
            SettingSelectionItem(
                value = it.getName(stringResourceProvider),
                selectionType = "BIOMETRIC_MODALITY",
                isSelected = it.getName(stringResourceProvider) == _state.value.selectedBiometricModality
            )
        }
        showHideSettingSelectionBottomSheet(
            show = true,
            settingSelectionUIModel = SettingSelectionUIModel(
                title = title,
                settingSelectionItems = options
            )
        )
    }

    /**
     * Marks the entry whose localized name equals the localized name of the current language. A
     * pick sends that name back, and getLanguageByNameUseCase turns it into a Language.
     */
    private fun showLanguageSelection(title: String) = launch {
        val options = Language.entries.map {
            SettingSelectionItem(
                value = it.getName(stringResourceProvider),
                selectionType = "LANGUAGE",
                isSelected = it.getName(stringResourceProvider) == stringResourceProvider.getString(
                    _state.value.selectedLanguage.typeNameResId
                )
            )
        }
        showHideSettingSelectionBottomSheet(
            show = true,
            settingSelectionUIModel = SettingSelectionUIModel(
                title = title,
                settingSelectionItems = options
            )
        )
    }

    /**
     * The fixed 500 ms pause runs before any read. The two availability flags come from wallet
     * storage and decide whether the login switches are shown, while their values come from the
     * settings config.
     */
    private suspend fun loadSettingsState() {
        delay(500)
        val biometricLogInAvailable = EdgeWalletWrapper.Storage.getBiometricLogInAvailable()
        val passphraseLogInAvailable = EdgeWalletWrapper.Storage.getPassphraseLogInAvailable()
        val config = getSettingsUseCase()
        // fromIso2Code may give null for an unknown code; the update below then falls back to
        // English.
        val language =  Language.fromIso2Code(config.selectedLanguageCode)
        _state.update {
            it.copy(
                showAppBiometricSettings = biometricLogInAvailable,
                showPassPhraseLogin = passphraseLogInAvailable,
                isBiometricLoginEnabled = config.isBiometricLoginEnabled,
                isPassphraseLoginEnabled = config.isPassphraseLoginEnabled,
                selectedBiometricModality = config.selectedBiometricModality,
                maximumAttemptsDuringVerification = config.maximumAttemptsDuringVerification,
                faceVerificationThreshold = config.faceVerificationThreshold,
                fingerprintVerificationThreshold = config.fingerprintVerificationThreshold,
                isUploadCredentialsToCloudSelected = config.isUploadCredentialsToCloudSelected,
                isDarkModeEnabled = config.isDarkModeEnabled,
                selectedLanguage = language ?: Language.ENGLISH
            )
        }
    }

    /**
     * An unrecognized type fails requireNotNull with IllegalArgumentException, so the launch
     * running this ends with that exception.
     */
    private suspend fun onSettingSelectionItemSelectedState(settingSelectionType: String, selectedValue: String) =
        when (requireNotNull(SettingSelectionType.fromString(settingSelectionType)) { "Unknown setting selection type: $settingSelectionType" }) {
            SettingSelectionType.BIOMETRIC_MODALITY -> selectBiometricModality(selectedValue)
            // For the numeric types, toInt throws NumberFormatException on text that is not a
            // whole number. Example: "3" becomes 3 and is saved as the maximum attempts.
            SettingSelectionType.MAXIMUM_ATTEMPTS -> setMaximumAttemptsDuringVerification(selectedValue.toInt())
            SettingSelectionType.FACE_VERIFICATION_THRESHOLD -> setFaceVerificationThreshold(selectedValue.toInt())
            SettingSelectionType.FINGERPRINT_VERIFICATION_THRESHOLD -> setFingerprintVerificationThreshold(selectedValue.toInt())
            SettingSelectionType.LANGUAGE -> {
                // Unlike the numeric types, the language is looked up by display name, and a name
                // with no match fails with the message shown here.
                val language = requireNotNull(getLanguageByNameUseCase(selectedValue)) { "Unknown language: $selectedValue" }
                changeLanguage(language)
            }
        }

    companion object {
        private const val DELAY_LOAD_CONTENT = 500L
        /**
         * How long, in milliseconds, the disable-not-allowed error stays before the login switch
         * is set back on.
         */
        private const val DELAY_SHOW_ERROR_MESSAGE = 2000L

        // Sample states the previews show: loaded settings, loading, and an error.
        val SampleStateSettings = State(
            screenState = ScreenState.ShowContent,
            showAppBiometricSettings = true,
            showPassPhraseLogin = true,
            isBiometricLoginEnabled = true,
            isPassphraseLoginEnabled = true,
            maximumAttemptsDuringVerification = 3,
            faceVerificationThreshold = 4,
            fingerprintVerificationThreshold = 4,
        )
        /**
         * Only the screen state is set, so every setting keeps its State default.
         */
        val SampleStateLoading = State(screenState = ScreenState.Loading)
        val SampleStateError = State(screenState = ScreenState.Error(ErrorType.WithMessage("Error")))
    }
}
