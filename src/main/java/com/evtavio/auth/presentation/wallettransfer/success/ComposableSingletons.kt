package com.evtavio.auth.presentation.wallettransfer.success

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.ui.designsystem.sizeDefault

// Preview content for the success screen with default padding and a no-op click handler.
internal val StartScreenContentPreview: @Composable () -> Unit = {
    WalletTransferSuccessScreenContent(PaddingValues(sizeDefault)) { }
}
