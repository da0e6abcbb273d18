/*
 * Runs the main activity's startup and deep-link handling. The activity sends Action values to
 * perform, which passes each one to a private handler; those handlers set up the wallet SDKs,
 * register push and storage callbacks, and save invite links. UI state is kept in a private
 * mutable flow and published merged with the base class's screen state. When the wallet reports a
 * saved PID, the model looks up a bank-account credential offer and requests it.
 */
package com.evtavio.ks3holderagent

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.GetFirstScreenUseCase
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.push.PushMessagingService
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.MessagesPollingManager
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnPIDSaved
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3holderagent.utils.CheckFirstAppStartUseCase
import com.evtavio.ks3holderagent.utils.SaveActiveConnectionInviteUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The injected dispatcher runs SDK setup and the PID handler, so those wallet calls leave the
 * launching coroutine's context.
 */
class MainViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    @ApplicationContext internal val appContext: Context,
    internal val saveActiveConnectionInvite: SaveActiveConnectionInviteUseCase,
    private val getFirstScreenUseCase: GetFirstScreenUseCase,
    private val updateSelectedLanguageUseCase: UpdateSelectedLanguageUseCase,
    private val checkFirstAppStartUseCase: CheckFirstAppStartUseCase,
    private val messagesPollingManager: MessagesPollingManager

) : BaseViewModel() {

    /**
     * Holds only the fields this class sets itself; its screenState is never read, because state
     * overwrites it.
     */
    private val _state = MutableStateFlow(State())

    /**
     * Each emission copies the latest local state and replaces screenState with the newest value
     * from getScreenState(). Eagerly starts collecting in viewModelScope at once, and combine
     * waits until both flows have emitted, so readers see State() until then.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state,
    ) { screenState, state ->

        state.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {

        when (action) {

            is Action.OnAppStart -> onAppStart(action.activityContext)
            is Action.ProcessIntentExtras -> processIntentExtras(action.data, action.isNewIntent)
            is Action.ShowLightNavBars -> showLightNavBars(action.showLightNavBars)
        }
    }

    /**
     * isShowingHome simply mirrors the flag the caller passes for light navigation bars.
     */
    private fun showLightNavBars(showLightNavBars: Boolean) {
        _state.update { it.copy(isShowingHome = showLightNavBars) }
    }

    /**
     * Only the matching SDK receives the activity context; payment setup gets the application
     * context, which outlives the activity.
     */
    private fun onAppStart(activityContext: Context) {
        subscribeToPushMessageService()
        initMatchingSDK(activityContext)
        initPaymentSDK(appContext)
        attachStorageUpdateEventCallback()
        updateSavedLanguage()
        checkFirstAppStart()
    }

    private fun checkFirstAppStart() = launch {
        checkFirstAppStartUseCase.invoke()
    }

    private fun initPaymentSDK(appContext: Context)= launch {
        withContext(ioDispatcher) {
            // The result is only logged; a failure neither changes state nor retries setup.
            EdgeWalletWrapper.Payments.setupPaymentSDK(appContext, object : ResultCallback {
                override fun onSuccess() {
                    Logger.d("Payment SDK initialization success ")
                }

                override fun onFailure(error: KS3Exception) {
                    Logger.d(error.description)
                }
            })
        }
    }

    private fun updateSavedLanguage() = launch {
        updateSelectedLanguageUseCase.invoke()
    }

    /**
     * Created once per view model, so every attach passes this same instance. Only OnPIDSaved
     * events trigger work; all other storage events are ignored.
     */
    private val storageUpdateEventCallback: StorageUpdateEventCallback = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {

            when (storageUpdateEvent) {
                is OnPIDSaved -> {
                    onPIDSaved()
                }
                else -> {}
            }
        }
    }

    private fun attachStorageUpdateEventCallback() = launch {
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateEventCallback)
    }

    private fun onPIDSaved() = launch {
        withContext(ioDispatcher) {
            Logger.d("MainViewModel: onPIDSaved called")

            // Takes the first additional issuer whose name equals the fixed bank name, then that
            // issuer's first offer whose type matches BANK_ACCOUNT.
            val bankIssuer = EdgeWalletWrapper.CredentialIssuers.getAdditionalCredentialIssuers().firstOrNull {
                it.name == "Cooperative Bank of Oromia"
            }
            val bankAccountOffer = bankIssuer?.credentialOffers?.firstOrNull {
                it.credentialType == CredentialSubjectType.BANK_ACCOUNT.typeName
            }

            // If either lookup is empty the request is skipped. The only trace is an error log,
            // and state is unchanged.
            if (bankIssuer == null || bankAccountOffer == null) {
                Logger.e("Bank offer not found")
                return@withContext
            }

            // Send bank account offer request and wait for response
            EdgeWalletWrapper.CredentialIssuers.sendCredentialOfferRequest(
                bankIssuer.id,
                bankIssuer.name,
                bankIssuer.logoUrl,
                bankAccountOffer.credentialType,
                null,
                bankAccountOffer.offerMessage
            )
        }
    }

    private fun subscribeToPushMessageService() = launch {

        PushMessagingService.apply {
            // A token is registered only once a wallet exists; a token that arrives earlier is not
            // kept by this callback.
            setOnTokenUpdate { fcmToken ->

                if (EdgeWalletWrapper.Storage.getIsWalletCreated()) {
                    EdgeWalletWrapper.PushNotification.registerForPushNotification(fcmToken)
                }
            }
            // Every push payload is forwarded unfiltered to the wallet's handler.
            setOnPushReceived { data ->

                EdgeWalletWrapper.PushNotification.handlePushNotification(data)

            }
        }
    }

    private fun initMatchingSDK(activityContext: Context) = launch {

        withContext(ioDispatcher) {

            EdgeWalletWrapper.Biometric.setupMatchingSDK(
                appContext = appContext,
                activityContext = activityContext,
                applicationId = appContext.packageName
            )
        }
    }


    private fun processIntentExtras(data: Uri?, isNewIntent: Boolean) {

        Logger.d(" Open MainActivity with uri: $data")

        // substringAfter returns the empty default when the marker is missing, otherwise
        // everything after it, later parameters included. For example, query "a=1&_oobid=xyz&b=2"
        // gives "xyz&b=2"; a null uri gives null.
        val oobid = data?.query?.substringAfter(ARG_OOB_ID, "")
        Logger.d(" oobid: $oobid, data.query: ${data?.query}")
        Logger.d(" is new Intent: $isNewIntent")

        when {

            // Both checks must pass, and the whole uri string, not just the extracted id, is saved
            // as the invite.
            !oobid.isNullOrBlank() && !data?.query.isNullOrBlank() -> {
                handleInviteLink(
                    inviteLink = data.toString()
                )
            }

            // Case for when a new instance of MainActivity
            // is created by an Intent
            data == null && isNewIntent -> {
                // Sync runs only when user data is already present. A query without the id, or a
                // null uri on a repeated intent, matches no branch and does nothing.
                launch {

                    Logger.d(" is user data present: ${EdgeWalletWrapper.Storage.isUserDataPresent()}")

                    if (EdgeWalletWrapper.Storage.isUserDataPresent()) {
                        EdgeWalletWrapper.Storage.syncOnAppStart()
                    }
                }
            }
        }
    }

    private fun handleInviteLink(inviteLink: String) = launch {

        Logger.d(" handleInviteLink called with : $inviteLink")
        saveActiveConnectionInvite.invoke(inviteLink)
    }

    private fun openFirstScreen() {

        launch {

            val startFromScreenRoute = getFirstScreenUseCase.invoke()

            // The route is passed through untyped, together with the flag set to true.
            _state.update {
                it.copy(
                    moveToFirstScreen = MoveToFirstScreen(
                        isMoveToFirstScreen = true,
                        startFromScreenRoute = startFromScreenRoute
                    )
                )
            }


        }
    }

    /**
     * The defaults form the first emission: content shown, home flag off and no navigation
     * request.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val isShowingHome: Boolean = false,
        val moveToFirstScreen: MoveToFirstScreen? = null
    )

    /**
     * A null value in State means no navigation request. The route is kept as Any?, so its actual
     * type comes from GetFirstScreenUseCase.
     */
    data class MoveToFirstScreen(
        val isMoveToFirstScreen: Boolean = false,
        val startFromScreenRoute: Any? = null
    )

    sealed class Action {

        data class OnAppStart(val activityContext: Context) : Action()

        /**
         * isNewIntent defaults to false, so the sync branch runs only when the caller sets it
         * explicitly.
         */
        data class ProcessIntentExtras(val data: Uri?, val isNewIntent: Boolean = false) : Action()

        data class ShowLightNavBars(val showLightNavBars: Boolean) : Action()
    }


    companion object {

        /**
         * The marker includes "=", so the extracted value starts right after it.
         */
        private const val ARG_OOB_ID = "_oobid="
    }
}
