/*
 * Holds reusable composable lambdas for the offered-credentials bottom sheet: a drag handle, a
 * bold title and a loading-state sample of ScreenContent that passes no-op callbacks. Each lambda
 * is built once when the object initializes and is shared until its var is reassigned.
 */
package com.evtavio.credentials.presentation.request.offers

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel

internal object ComposableSingletonsOfferedCredentialsBottomSheet {
    /**
     * Calls BottomSheetDragHandle with no arguments.
     */
    var dragHandle: @Composable () -> Unit = {
        BottomSheetDragHandle()
    }
    /**
     * The title's text is resolved from a string resource during composition, and titleMedium's
     * own weight is overridden to bold.
     */
    var title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ks3UI_offered_credentials_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }

    // Sample content shown while the offers are loading.
    var screenContentPreview: @Composable () -> Unit = {
        ScreenContent(
            OfferedCredentialsViewModel.State(
                ScreenState.Loading,
                CredentialIssuerUIModel.demo1
            ),
            {},
            {}
        )
    }
}
