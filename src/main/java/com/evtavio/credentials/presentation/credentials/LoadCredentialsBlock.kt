package com.evtavio.credentials.presentation.credentials

import com.evtavio.common.utils.Logger
import com.evtavio.credentials.domain.toPidUIModel
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun CredentialsViewModel.loadCredentialsBlock(showLoading: Boolean) {
    Logger.d("Active NFID :${EdgeWalletWrapper.Storage.activeNFID}")
    if (showLoading) loading()
    // Sync, fetches and state updates run on ioDispatcher; showContent waits until all of them
    // finish.
    withContext(ioDispatcher) {
        syncIfNeeded()

        val pidIssuers = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers()
        val workflows = getWorkflowsStateUseCase.invoke()
            .filter { it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName }
        val statusRequest = getPidRequestStatus(workflows)
        // Reads the status held before this load; the state gets the new statusRequest only in the
        // update below.
        if (_state.value.statusRequest is CredentialsViewModel.StatusRequest.Initial) runTimerLongOperation()
        else cancelTimerLongOperation()
        // Only the first stored PID attestation is shown; with none, pid is null.
        val pid = EdgeWalletWrapper.Storage.getPidAttestation()
            .firstOrNull()?.toPidUIModel()

        val listCredentialUseCase = getAdditionalCredentialsUseCase.invoke()
        val available = getRequestCredentialAvailableUseCase.invoke()
        _allCredentials.emit(listCredentialUseCase.listValidCredentials)
        _state.update {
            it.copy(
                pid = pid,
                additionalCredentials = listCredentialUseCase.listValidCredentials,
                isAdditionalLoadedList = listCredentialUseCase.listValidCredentials.isNotEmpty(),
                statusRequest = statusRequest,
                isCanRequestCredential = available,
                isLongOperation = false,
                listPidIssuers = pidIssuers
            )
        }
        updateAdditionalCredentialList(listCredentialUseCase.listValidCredentials)
        _state.update {
            it.copy(isNeedSyncAfterExpired = listCredentialUseCase.isNotValidCredentials)
        }
    }
    showContent()
    // Set only after a full pass; an exception above leaves it unchanged.
    _isInitialDataLoaded = true
}
