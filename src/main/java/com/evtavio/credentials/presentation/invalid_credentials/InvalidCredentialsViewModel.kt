/*
 * Groups credentials from the use case into expired, suspended and revoked tabs and exposes the
 * list for the current tab. Loading runs the use case on ioDispatcher, caches its result and
 * rebuilds ShowSelectedList. Choosing a tab rebuilds from that cached result without calling the
 * use case again. The selectedTab field is shared: actions write it, and getShowSelectedList both
 * reads it and may replace it. The public state merges the screen state from getScreenState() into
 * the local state.
 */
package com.evtavio.credentials.presentation.invalid_credentials

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.EntityModel
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase
import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase.AdditionalCredentialsResult
import com.evtavio.credentials.domain.toIdUIModel
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialsViewModel.InvalidCredentialsTab.EXPIRED
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialsViewModel.InvalidCredentialsTab.REVOKED
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialsViewModel.InvalidCredentialsTab.SUSPENDED
import com.evtavio.ui.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class InvalidCredentialsViewModel @Inject constructor(
    private val getAdditionalCredentialsUseCase: GetAdditionalCredentialsUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {


    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showSelectedList: ShowSelectedList? = null,
    )

    data class OpenCredentialDetails(val idUiModel: IDUIModel) : OneTimeEvent()

    /**
     * Despite its name, listExpiredCredentials holds whichever list matches selectedTab, as built
     * in getShowSelectedList.
     */
    data class ShowSelectedList(
        val possibleTabs: List<InvalidCredentialsTab> = listOf(InvalidCredentialsTab.EXPIRED),
        val selectedTab: InvalidCredentialsTab = InvalidCredentialsTab.EXPIRED,
        val listExpiredCredentials: List<EntityModel> = emptyList()
    )

    sealed class Action {
        data object LoadNotValidCredentials : Action()
        data class SelectTab(val nameInvalidCredentialsTab: String) : Action()
        data class OnItemClick(val entityModel: EntityModel) : Action()
    }

    /**
     * title is the plain label. titleRes points to the UI string resource.
     */
    enum class InvalidCredentialsTab(val title: String, @StringRes val titleRes: Int) {
        EXPIRED("Expired", R.string.ks3UI_buttons_expired),
        SUSPENDED("Suspended", R.string.ks3UI_buttons_suspended),
        REVOKED("Revoked", R.string.ks3UI_buttons_revoked);

        companion object {
            /**
             * Matches on the enum name, not on title, so from("SUSPENDED") gives SUSPENDED. Any
             * other string, such as "Suspended", falls back to EXPIRED.
             */
            fun from(name: String): InvalidCredentialsTab {
                return entries.firstOrNull { it.name == name } ?: EXPIRED
            }
        }
    }

    /**
     * Null until the first load finishes. A tab selected before then sets showSelectedList to
     * null.
     */
    private var additionalCredentialsResult: AdditionalCredentialsResult? = null
    private val _state = MutableStateFlow(State())
    /**
     * Each emission replaces _state's screenState with the latest value from getScreenState().
     * Eager sharing starts collecting at construction, with State() as the initial value.
     */
    val state = combine(getScreenState(), _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * getShowSelectedList can move this field to another tab when the selected one has no
     * credentials.
     */
    private var selectedTab = EXPIRED

    fun perform(action: Action) {
        when (action) {
            is Action.LoadNotValidCredentials -> {
                loadNotValidCredentials()
            }

            is Action.SelectTab -> {
                actionSelectTab(action)
            }

            is Action.OnItemClick -> openCredentialDetails(action.entityModel)
        }
    }

    private fun openCredentialDetails(entityModel: EntityModel) = launch {
        sendEvent(OpenCredentialDetails(entityModel.toIdUIModel()))
    }

    private fun actionSelectTab(action: Action.SelectTab) {
        val newSelectedTab = InvalidCredentialsTab.from(action.nameInvalidCredentialsTab)
        // A name that does not match any tab maps to EXPIRED. If EXPIRED is already selected, that
        // name is ignored here.
        if (newSelectedTab == selectedTab) {
            return
        }
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Must be set before the rebuild, because getShowSelectedList reads this field
                // rather than taking the tab as a parameter.
                selectedTab = newSelectedTab
                _state.update {
                    it.copy(showSelectedList = getShowSelectedList(additionalCredentialsResult))
                }
                showContent()
            }
        }
    }

    private fun loadNotValidCredentials() = launchLoading {
        withContext(ioDispatcher) {
            // Cached so that later tab switches can rebuild the list from this result.
            additionalCredentialsResult = getAdditionalCredentialsUseCase.invoke()
            _state.update {
                it.copy(showSelectedList = getShowSelectedList(additionalCredentialsResult))
            }
            showContent()
        }
    }

    // Offers only tabs with credentials; falls back to the first of them if the selected tab is empty.
    fun getShowSelectedList(additionalCredentialsResult: AdditionalCredentialsResult?): ShowSelectedList? {
        var showSelectedList: ShowSelectedList? = null
        val possibleTabs: MutableList<InvalidCredentialsTab> = mutableListOf()

        // A null result skips this whole block.
        additionalCredentialsResult?.let {
            if (it.listExpiredCredentials.isNotEmpty()) {
                possibleTabs.add(EXPIRED)
            }

            if (it.listSuspendedCredentials.isNotEmpty()) {
                possibleTabs.add(SUSPENDED)
            }

            if (it.listRevokedCredentials.isNotEmpty()) {
                possibleTabs.add(REVOKED)
            }

            // Example: SUSPENDED is selected and only expired and revoked lists have items.
            // possibleTabs becomes [EXPIRED, REVOKED] and selectedTab becomes EXPIRED. If every
            // list is empty, selectedTab stays as it is and its empty list is shown.
            if (!possibleTabs.contains(selectedTab)) {
                possibleTabs.firstOrNull()?.let { tab ->
                    selectedTab = tab
                }
            }

            // This when needs no else because it covers all three enum values.
            val selectedList = when (selectedTab) {
                EXPIRED -> it.listExpiredCredentials
                SUSPENDED -> it.listSuspendedCredentials
                REVOKED -> it.listRevokedCredentials
            }

            showSelectedList = ShowSelectedList(
                possibleTabs = possibleTabs,
                selectedTab = selectedTab,
                listExpiredCredentials = selectedList
            )
        }
        // Null only when the given result was null. Otherwise the tab list may be empty, but the
        // object is still returned.
        return showSelectedList
    }
}
