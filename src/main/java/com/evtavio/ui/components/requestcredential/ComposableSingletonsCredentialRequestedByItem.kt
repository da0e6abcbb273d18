/*
 * Stores a composable lambda that renders CredentialRequestedByItem with the placeholder requester
 * name and the test face image, padded by size20, for reuse as fixed content.
 */
package com.evtavio.ui.components.requestcredential

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.testFaceBase64

internal object ComposableSingletonsCredentialRequestedByItemKt {
    // Sample content for previewing a requester entry
    val lambda: @Composable () -> Unit = {
        CredentialRequestedByItem(
            Modifier.padding(size20),
            CredentialRequestedByUIModel("Requester Name", testFaceBase64)
        )
    }
}
