/*
 * Collects an email address or phone number for a new connection, validates each entry as it is
 * typed, and on request generates a connection invite link to hand to the UI. Input and validity
 * flags live in the private `_state`; the public `state` merges them with the base class's
 * `screenState` and derives whether the send button is active. Sending shows loading, requests an
 * invite through a callback, builds the message text, and emits a one-time event. That event asks
 * the UI to send the invite through a system app, by email or by phone. Content is shown again
 * once this finishes or the invite is blank.
 */
package com.evtavio.interactions.presentation.connection.phone_email

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.Country
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ui.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class AddNewConnectionPhoneOrEmailViewModel @Inject constructor(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val stringResourceProvider: StringResourceProvider,
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * `isButtonActive` is true only when a flag is exactly `true`; `null` and `false` both leave
     * it off. Eager sharing keeps the value current even with no collector, and `State()` is seen
     * until the first combination.
     */
    val state: StateFlow<State> = combine(screenState, _state) { currentScreenState, currentState ->
        currentState.copy(
            screenState = currentScreenState,
            isButtonActive = currentState.isValidEmailAddress == true || currentState.isPhoneNumberValid == true
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    /**
     * Single entry point from the UI: each `Action` subtype maps to exactly one handler.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.Clear -> clear()
            is Action.EnterEmailAddress -> enterEmailAddress(action.emailAddress)
            is Action.EnterPhoneNumber -> enterPhoneNumber(action.phoneNumber, action.selectedCountry)
            is Action.SendConnectionRequest -> makeSendConnectionRequest()
            is Action.CloseAppForSendingInvitation -> launch {
                // Inputs are reset before the close event is emitted, so the next visit starts
                // with empty fields and the button inactive.
                clear()
                sendEvent(CloseAddNewConnectionPhoneOrEmailEvent)
            }
        }
    }

    /**
     * The raw text is stored first and then validated, so the validity flag always describes the
     * text that was just entered.
     */
    private fun enterEmailAddress(emailAddress: String) = launch {
        _state.updateAndGet {
            it.copy(
                emailAddress = emailAddress
            )
        }
        validateEmail(email = emailAddress)
    }

    private fun validateEmail(email: String) {
        val isValidEmailAddress = validateEmailUseCase(email)
        _state.update {
            it.copy(
                isValidEmailAddress = isValidEmailAddress
            )
        }
    }

    private fun enterPhoneNumber(phoneNumber: String, selectedCountry: Country) = launch {
        _state.updateAndGet {
            it.copy(
                phoneNumber = phoneNumber
            )
        }
        validatePhoneNumber(phoneNumber, selectedCountry)
    }

    private fun validatePhoneNumber(phoneNumber: String, selectedCountry: Country) {
        // The country code is uppercased before validation, so `"de"` is passed as `"DE"`.
        val isPhoneNumberValid =
            validatePhoneNumberUseCase(phoneNumber, selectedCountry.iso2.uppercase())
        // The chosen country is stored together with the result, so the state records which
        // country the flag was checked against.
        _state.update {
            it.copy(
                isPhoneNumberValid = isPhoneNumberValid,
                selectedPhoneNumberCountry = selectedCountry
            )
        }
    }

    private fun makeSendConnectionRequest() = launch {
        loading()
        // A blank invite means nothing can be sent, so the screen just leaves loading. A non-blank
        // one is passed to `prepareSendInvitation`, which needs a new coroutine because it
        // suspends.
        EdgeWalletWrapper.Connections.generateConnectionInvite {
            if (it.isNotBlank()) {
                launch {
                    prepareSendInvitation(inviteLink = it)
                }
            } else {
                launch {
                    showContent()
                }
            }
        }
    }

    private suspend fun prepareSendInvitation(inviteLink: String) {
        // Reads one snapshot of the inputs; later edits do not affect this send.
        val emailAddress = _state.value.emailAddress.orEmpty()
        val phoneNumber = _state.value.phoneNumber.orEmpty()
        val isValidEmailAddress = _state.value.isValidEmailAddress == true
        val isValidPhoneNumber = _state.value.isPhoneNumberValid == true
        val message = prepareMessage(inviteLink)
        // Email is checked first, so when both fields are valid only the email invitation is sent.
        // When neither is valid, no event is emitted.
        when {
            emailAddress.isNotBlank() && isValidEmailAddress -> {
                sendEvent(
                    SendInvitationViaSystemAppEvent(
                        typeInvitationViaSystemApp = TypeInvitationViaSystemApp.SendInvitationByEmail(
                            title = stringResourceProvider.getString(R.string.ks3UI_add_add_new_connection_invitation_title_email),
                            message = message,
                            subject = stringResourceProvider.getString(R.string.ks3UI_add_add_new_connection_invitation_subject_email),
                            email = emailAddress
                        )
                    )
                )
            }
            phoneNumber.isNotBlank() && isValidPhoneNumber -> {
                sendEvent(
                    SendInvitationViaSystemAppEvent(
                        typeInvitationViaSystemApp = TypeInvitationViaSystemApp.SendInvitationByPhoneNumber(
                            title = stringResourceProvider.getString(R.string.ks3UI_add_add_new_connection_invitation_title_email),
                            message = message,
                            phoneNumber = phoneNumber
                        )
                    )
                )
            }
        }
        // Runs on every branch, ending the loading state set when sending began.
        showContent()
    }

    private suspend fun prepareMessage(inviteLink: String): String {
        val userName = EdgeWalletWrapper.Storage.getUserNameFromPidDocument().orEmpty()
        val aboutMessage =
            stringResourceProvider.getString(R.string.ks3UI_add_add_new_connection_invitation_message)
        // With user name `N`, the result is `"N <about text> \n <link>"`; an empty name leaves a
        // leading space.
        return "$userName $aboutMessage \n $inviteLink"
    }

    private fun setup() {
        launch {
            showContent()
        }
    }

    /**
     * Resets only the inputs and flags; the base class's screen state is untouched.
     */
    private fun clear() = _state.update { State() }

    /**
     * Carries everything the UI needs to open the matching system app; only the email variant has
     * a subject.
     */
    sealed class TypeInvitationViaSystemApp {
        data class SendInvitationByEmail(
            val title: String,
            val message: String,
            val subject: String,
            val email: String
        ) : TypeInvitationViaSystemApp()

        data class SendInvitationByPhoneNumber(
            val title: String,
            val message: String,
            val phoneNumber: String
        ) : TypeInvitationViaSystemApp()
    }

    sealed class Action {
        data object Setup : Action()
        data object Clear : Action()
        data class EnterEmailAddress(val emailAddress: String) : Action()
        data class EnterPhoneNumber(
            val phoneNumber: String,
            val selectedCountry: Country
        ) : Action()

        data object SendConnectionRequest : Action()
        data object CloseAppForSendingInvitation : Action()
    }

    /**
     * Email validity starts as `false` while phone validity starts as `null`; both count as
     * invalid. `screenState` and `isButtonActive` here are always overwritten when `state` is
     * combined.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val emailAddress: String? = null,
        val isValidEmailAddress: Boolean? = false,
        val phoneNumber: String? = null,
        val selectedPhoneNumberCountry: Country = Country.defaultCountry,
        val isPhoneNumberValid: Boolean? = null,
        val isButtonActive: Boolean = false
    )

    object CloseAddNewConnectionPhoneOrEmailEvent : OneTimeEvent()
    /**
     * One-time event, so a send request is delivered once rather than replayed like state.
     */
    data class SendInvitationViaSystemAppEvent(val typeInvitationViaSystemApp: TypeInvitationViaSystemApp) :
        OneTimeEvent()
}
