/*
 * Provides the result sheet's drag handle and two previews that drive Content through its success
 * and failure cases.
 */
package com.evtavio.more.presentation.account.delete

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.model.ErrorType
import com.evtavio.ui.components.dialog.BottomSheetDragHandle

@Composable
fun DeleteAccountResultDragHandle() {
    BottomSheetDragHandle()
}

@Preview
@Composable
fun DeleteAccountResultSuccessPreview() {
    Content(
        isSuccess = true,
        errorType = null,
        onDismiss = {},
        goToWelcomeScreen = {}
    )
}

@Preview
@Composable
fun DeleteAccountResultErrorPreview() {
    // Passes isSuccess false with NoInternetConnection so the preview shows how Content renders a
    // failed deletion.
    Content(
        isSuccess = false,
        errorType = ErrorType.NoInternetConnection,
        onDismiss = {},
        goToWelcomeScreen = {}
    )
}
