package com.evtavio.ks3holderagent.navigation

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.credentials.domain.CheckActiveConnectionInviteUseCase
import com.evtavio.credentials.domain.SetIsSyncedOnAppStartUseCase
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.usecase.StartMessagesPollingIfNeeded
import com.evtavio.holderservice.usecase.StopMessagesPollingIfEnabled
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnStorageErase
import com.evtavio.ks3common.data.OnUserDelete
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3holderagent.utils.GetTotalUnreadMessagesCountUseCase
import com.evtavio.ks3holderagent.utils.LogoutUserFromSessionUseCase
import com.evtavio.ks3holderagent.utils.MarkAllAuthMessagesAsUnAvailable
import com.evtavio.ks3holderagent.utils.isAuthLoginRequest
import com.evtavio.more.domain.ClearLocalStorageUseCase
import com.evtavio.ui.utils.AppInactivityHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class HomeNavigationViewModel @Inject internal constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val getTotalUnreadMessagesCountUseCase: GetTotalUnreadMessagesCountUseCase,
    private val markAllAuthMessagesAsUnAvailable: MarkAllAuthMessagesAsUnAvailable,
    private val clearLocalStorageUseCase: ClearLocalStorageUseCase,
    private val checkActiveConnectionInviteUseCase: CheckActiveConnectionInviteUseCase,
    private val setIsSyncedOnAppStartUseCase: SetIsSyncedOnAppStartUseCase,
    private val logoutUserFromSessionUseCase: LogoutUserFromSessionUseCase,
    private val startMessagesPollingIfNeededUseCase: StartMessagesPollingIfNeeded,
    private val stopMessagesPollingIfEnabledUseCase: StopMessagesPollingIfEnabled,
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * A deleted user or an erased wallet ends home for good; any other update may change the unread count.
     */
    private val storageUpdateEventCallback = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            when (storageUpdateEvent) {
                is OnUserDelete, is OnStorageErase -> logoutUser()
                else -> updateUnreadMessagesCount()
            }
        }
    }

    private val authMessagesCallback = object : ReceiveMessageCallback {
        override fun onSuccess(message: Message) {
            if (message.isAuthLoginRequest()) {
                _state.update { it.copy(showAuthLoginRequestDialog = true, authRequestData = message.toBarcodeData()) }
            }
        }

        override fun onFailure(error: KS3Exception) {}
    }

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
            Action.Clear -> clear()
            Action.DismissErrorAlertDialog -> _state.update { it.copy(showErrorAlertDialog = false, errorType = null) }
            Action.DismissAuthLoginRequestDialog ->
                _state.update { it.copy(showAuthLoginRequestDialog = false, authRequestData = null) }
            // The request data stays in the state: HomeNavigation hands it to the SSO flow.
            Action.SubmitAuthLoginRequestDialog -> _state.update { it.copy(showAuthLoginRequestDialog = false) }
        }
    }

    private fun setup() {
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateEventCallback)
        EdgeWalletWrapper.Storage.addCustomMessagesListener(authMessagesCallback)
        // Three minutes without activity inside home end the session.
        AppInactivityHandler.onAppInactivity = { logoutFromSession() }
        updateUnreadMessagesCount()
        launch {
            val inviteResult = withContext(ioDispatcher) {
                markAllAuthMessagesAsUnAvailable()
                startMessagesPollingIfNeededUseCase()
                checkActiveConnectionInviteUseCase()
            }
            inviteResult.onFailure {
                _state.update { it.copy(showErrorAlertDialog = true, errorType = ErrorType.InvalidQRCode) }
            }
        }
    }

    private fun clear() {
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateEventCallback)
        EdgeWalletWrapper.Storage.removeCustomMessagesListener(authMessagesCallback)
        AppInactivityHandler.onAppInactivity = null
        launch {
            stopMessagesPollingIfEnabledUseCase()
            // The next time home opens, the wallet syncs again.
            setIsSyncedOnAppStartUseCase(false)
        }
    }

    private fun updateUnreadMessagesCount() {
        _state.update { it.copy(totalMessagesUnreadCount = getTotalUnreadMessagesCountUseCase()) }
    }

    private fun logoutUser() = launch {
        clearLocalStorageUseCase()
        sendEvent(LogoutUser)
    }

    private fun logoutFromSession() = launch {
        logoutUserFromSessionUseCase()
        sendEvent(LogoutFromSession)
    }

    private fun Message.toBarcodeData() = BarcodeData(
        nonce = body["nonce"] as? String,
        state = body["state"] as? String,
        redirectUrl = body["redirect_uri"] as? String,
    )

    data class State(
        val totalMessagesUnreadCount: Int = 0,
        val showErrorAlertDialog: Boolean = false,
        val errorType: ErrorType? = null,
        val showAuthLoginRequestDialog: Boolean = false,
        val authRequestData: BarcodeData? = null,
    )

    sealed class Action {
        data object Setup : Action()
        data object Clear : Action()
        data object DismissErrorAlertDialog : Action()
        data object DismissAuthLoginRequestDialog : Action()
        data object SubmitAuthLoginRequestDialog : Action()
    }

    data object LogoutUser : OneTimeEvent()
    data object LogoutFromSession : OneTimeEvent()
}
