package com.evtavio.interactions.presentation.connection

import com.evtavio.common.base.BaseViewModel
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.interactions.CopyToClipboardUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Behind the add-connection menu: the ways of adding open their own sheets, so the only action
 * handled here is copying the wallet's own NFID, for the user to hand to the other party.
 */
@HiltViewModel
class AddNewConnectionViewModel @Inject constructor(
    private val copyToClipboardUseCase: CopyToClipboardUseCase
) : BaseViewModel() {

    fun perform(action: Action) {
        when (action) {
            Action.CopyNfid -> copyNfid()
        }
    }

    private fun copyNfid() = launch {
        copyToClipboardUseCase(EdgeWalletWrapper.Storage.activeNFID.value)
    }

    sealed class Action {
        data object CopyNfid : Action()
    }
}
