/*
 * Backs the money screen: the UI sends Action values to perform, and this view model loads the
 * first bank attestation from the wallet storage into a card model, then asks the bank issuer for
 * the balance through a custom message. Replies arrive later through customMessageListener, which
 * writes the balance or the parsed statement into _state. Wallet updates re-run the load.
 * LoadCredentials adds both listeners and Clear removes the same instances, so they are meant to
 * be used as a pair.
 */
package com.evtavio.money.presentation.money

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.Language
import com.evtavio.common.utils.Logger
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnAttestationsUpdate
import com.evtavio.ks3common.data.OnMessagesUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.money.domain.GetCustomMessagesUseCase
import com.evtavio.money.domain.SendCustomMessageUseCase
import com.evtavio.money.presentation.money.model.Transaction
import com.evtavio.money.presentation.money.model.parseBankBalance
import com.evtavio.ui.utils.formatCardNumber
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class MoneyViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val sendCustomMessageUseCase: SendCustomMessageUseCase,
    private val getCustomMessagesUseCase: GetCustomMessagesUseCase,
    private val dataStore: LocalDataStore
) : BaseViewModel() {

    /**
     * Holds every field the screen shows; its screenState field is always replaced by the base
     * class's screen state in the public state flow.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * combine emits only after both flows have emitted once, and until then the flow shows
     * State(). Eagerly starts collecting at construction in viewModelScope, so state is current
     * even before the UI subscribes.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    /**
     * bankStatement holds one pair per string key from parseBankBalance, each with its
     * transactions. selectedLanguageCode stays English until loadCredentials reads the app
     * settings.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val coopBankAccountData: IDUIModel? = null,
        val accountBalance: String? = null,
        val bankStatement: List<Pair<String, List<Transaction>>>? = null,
        val showTransactionHistoryBottomSheet: Boolean = false,
        val selectedLanguageCode: String = Language.ENGLISH.iso2Code,
    ) {
    }


    /**
     * Handles user actions.
     * These are actions sent from the UI to be executed by the VM
     *
     * @param action model representing an action performed from the UI
     */
    fun perform(action: Action) {
        // Action is sealed, so a new subclass must get a branch here before this when compiles.
        when (action) {
            is Action.LoadCredentials -> {
                // The listeners are launched before loading, because the answer to the balance
                // request sent in loadCredentials comes only through customMessageListener.
                addWalletUpdateListener()
                loadCredentials()
            }

            is Action.Clear -> clear()
            is Action.ShowHideTransactionHistoryBottomSheet -> {
                showHideTransactionHistoryBottomSheet(action.show)
            }

            Action.InitiateSendMoney -> initiateSendMoney()
        }
    }

    private fun initiateSendMoney() = launch {

    }

    /**
     * Runs under the base class's loading wrapper: it sets the loading state, does the storage and
     * settings reads on ioDispatcher, then shows content again.
     */
    private fun loadCredentials() = launchLoading {
        loading()
        withContext(ioDispatcher) {
            val selectedLanguageCode = dataStore.getAppSettings().selectedLanguageCode
            val bankIssuer = EdgeWalletWrapper.CredentialIssuers.getBankIssuer()
            val coopBankAttestations = EdgeWalletWrapper.Storage.getCoopBankAttestation()
            val ttt = coopBankAttestations.firstOrNull()?.maskedPan?.formatCardNumber()
            Logger.d("load credentials $ttt")
            // Only the first attestation is used. If there is none, state keeps its old account
            // data and language, and the screen just returns to content.
            coopBankAttestations.firstOrNull()?.let { account ->
                val bankAccountUIModel = IDUIModel(
                    title = "NORTHWIND SAVINGS",
                    issuer = bankIssuer?.name,
                    colorARGB = Color.White.toArgb(),
                    logoUrl = "",
                    isBankCard = true,
                    maskedPan = account.maskedPan?.formatCardNumber() ?: "**** **** **** 4532",
                    expirationDate = "10/10/2035",
                    id = "",
                )

                Logger.d("bankAccountUIModel ${bankAccountUIModel.maskedPan}")

                // The balance request needs both the account id and the issuer id. Without either,
                // the card is still shown but accountBalance is never filled.
                if (account.accountId != null && bankIssuer != null) {
                    sendBankBalanceMessage(account.accountId!!, bankIssuer.id)

                }
                _state.update {
                    it.copy(
                        coopBankAccountData = bankAccountUIModel,
                        selectedLanguageCode = selectedLanguageCode
                    )
                }
                // The fetched messages are only logged here; balance and statement values reach
                // state through customMessageListener.
                val messages = getCustomMessagesUseCase.invoke()
                Logger.d("got messages: $messages")
            }
        }
        // This runs after withContext returns, so the screen leaves the loading state even when no
        // attestation was found.
        showContent()

    }

    private suspend fun sendBankBalanceMessage(accountId: String, id: String) {
        sendCustomMessageUseCase.invoke(accountId, id)
    }

    /**
     * Removal works on the same two listener objects that addWalletUpdateListener registered,
     * because both are fixed fields of this instance.
     */
    private fun clear() = launch {
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
        EdgeWalletWrapper.Storage.removeCustomMessagesListener(customMessageListener)
    }

    private fun addWalletUpdateListener() = launch {
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener)
        EdgeWalletWrapper.Storage.addCustomMessagesListener(customMessageListener)
    }

    /**
     * Attestation and message updates both trigger a full reload. That reload sends the balance
     * request again whenever an account id and issuer are present.
     */
    private val storageUpdateListener = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            when (storageUpdateEvent) {
                is OnAttestationsUpdate -> {
                    loadCredentials()
                }

                is OnMessagesUpdate -> {
                    loadCredentials()
                }

                else -> {}
            }

        }

    }

    private val customMessageListener = object : ReceiveMessageCallback {
        override fun onFailure(error: KS3Exception) {
            Logger.d("TAG", "custom message failed : ${error.message}")

        }

        // Routes on body["type"]. A balance response stores data.ledgerBalance as a string, or
        // null if it is absent. A statement response passes the whole data JSON to
        // parseBankBalance with the current language code. Any other type is only logged.
        override fun onSuccess(message: Message) {
            Logger.d("TAG", "custom message received : ${message.body["type"]}")
            val jsonData = message.body["data"]?.convertObjectToJsonObject()?.toString()
            Logger.d("TAG", "custom message body length : ${jsonData?.length}")
            if (message.body["type"] == "BANK_ACCOUNT_BALANCE_RESPONSE") {
                val accountBalance = message.body["data"]?.convertObjectToJsonObject()?.get("ledgerBalance")?.asString
                _state.update { it.copy(accountBalance = accountBalance) }
            } else if (message.body["type"] == "BANK_ACCOUNT_STATEMENT_RESPONSE") {
                // If data is missing, bankStatementText is null and the previous statement stays
                // in state.
                val bankStatementText = message.body["data"]?.convertObjectToJsonObject()?.toString()
                bankStatementText?.let {
                    val bankStatement =
                        parseBankBalance(response = it, selectedLanguageCode = _state.value.selectedLanguageCode)
                    _state.update { it.copy(bankStatement = bankStatement) }
                }

            }
        }
    }

    sealed class Action {
        data object LoadCredentials : Action()
        data object InitiateSendMoney : Action()
        data object Clear : Action()
        data class ShowHideTransactionHistoryBottomSheet(val show: Boolean) : Action()

    }

    /**
     * Only toggles the flag; the bottom sheet's content comes from bankStatement, which is set
     * separately.
     */
    private fun showHideTransactionHistoryBottomSheet(show: Boolean) {
        _state.update { it.copy(showTransactionHistoryBottomSheet = show) }
    }


    data class ImageData(
        val imageResId: Int,
        val description: String
    )
}
