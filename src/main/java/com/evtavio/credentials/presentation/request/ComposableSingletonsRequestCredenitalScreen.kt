/*
 * Keeps two fixed composable lambdas that render the request-credential screen content, one
 * loading and one with issuers, each with default padding and two no-op callbacks.
 */
package com.evtavio.credentials.presentation.request

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel
import com.evtavio.ui.designsystem.sizeDefault

internal val requestCredentialLoadingPreview: @Composable () -> Unit = {
    RequestCredentialScreenContent(
        PaddingValues(sizeDefault),
        RequestCredentialViewModel.State(ScreenState.Loading),
        {},
        {},
    )
}

/**
 * Lists the same demo issuer twice, so the content shows two identical entries.
 */
internal val requestCredentialContentPreview: @Composable () -> Unit = {
    RequestCredentialScreenContent(
        PaddingValues(sizeDefault),
        RequestCredentialViewModel.State(
            ScreenState.ShowContent,
            listOf(CredentialIssuerUIModel.demo1, CredentialIssuerUIModel.demo1),
        ),
        {},
        {},
    )
}
