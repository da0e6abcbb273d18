/*
 * Provides two Compose previews of the wallet transfer checking content. One shows no error and
 * one shows a no-internet error. Both use uniform default padding and a retry callback that does
 * nothing.
 */
package com.evtavio.auth.presentation.wallettransfer.checking

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.model.ErrorType
import com.evtavio.ui.designsystem.sizeDefault

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun WalletTransferCheckingScreenPreview() {
    // Only showErrorState is set, and every other field keeps its State default.
    val state = WalletTransferCheckingViewModel.State(
        showErrorState = false
    )
    // Uniform sizeDefault padding on all sides is passed where the content expects scaffold inner
    // padding.
    val scaffoldInnerPadding = PaddingValues(sizeDefault)

    WalletTransferCheckingScreenContent(
        state = state,
        paddingValues = scaffoldInnerPadding,
        onTryAgain = {},
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun WalletTransferCheckingScreenNoInternetPreview() {
    // Both the error type and the showErrorState flag are set, so this preview pairs the
    // no-internet error with the error state turned on.
    val state = WalletTransferCheckingViewModel.State(
        errorType = ErrorType.NoInternetConnection,
        showErrorState = true
    )
    val scaffoldInnerPadding = PaddingValues(sizeDefault)

    WalletTransferCheckingScreenContent(
        state = state,
        paddingValues = scaffoldInnerPadding,
        onTryAgain = {},
    )
}
