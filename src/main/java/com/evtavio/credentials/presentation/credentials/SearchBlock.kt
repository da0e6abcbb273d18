package com.evtavio.credentials.presentation.credentials

import kotlinx.coroutines.flow.update

private suspend fun CredentialsViewModel.searchBlock(query: String) {
    val trimmedText = query.trim()
    val isEmptySearch = trimmedText.isBlank()
    // Searches the full list, not the last result; whitespace-only input counts as empty.
    val listCredential = searchCredentialsUseCase.invoke(_allCredentials.value, trimmedText)
    _state.update {
        it.copy(
            additionalCredentials = listCredential,
            searchCredentials = trimmedText,
            isNeedClearHistory = !isEmptySearch
        )
    }.also { updateAdditionalCredentialList(listCredential) }
}
