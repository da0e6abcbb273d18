/*
 * Holds fixed composable lambdas that draw parts of the invalid-credentials screen from hard-coded
 * inputs: a bold title from a string resource, then the full screen content in a loading state and
 * in a content state. Each content lambda passes default padding, a prebuilt State and two empty
 * callbacks, so taps or selections change nothing.
 */
package com.evtavio.credentials.presentation.invalid_credentials

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.common.model.EntityModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Draws only the title text, not the whole screen, using the theme's titleLarge style; the
 * explicit black colour and bold weight take precedence over the style's own values.
 */
internal val invalidCredentialsTitlePreview: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.ks3UI_request_credentials_title),
        color = Color.Black,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Builds State from the Loading screen state alone, so every other State field keeps its
 * constructor default.
 */
internal val invalidCredentialsLoadingPreview: @Composable () -> Unit = {
    InvalidCredentialsScreenContent(
        PaddingValues(sizeDefault),
        InvalidCredentialsViewModel.State(ScreenState.Loading),
        {},
        {},
    )
}

// Content state with all tabs and demo entities, the expired tab selected
internal val invalidCredentialsContentPreview: @Composable () -> Unit = {
    InvalidCredentialsScreenContent(
        PaddingValues(sizeDefault),
        InvalidCredentialsViewModel.State(
            ScreenState.ShowContent,
            InvalidCredentialsViewModel.ShowSelectedList(
                listOf(
                    InvalidCredentialsViewModel.InvalidCredentialsTab.EXPIRED,
                    InvalidCredentialsViewModel.InvalidCredentialsTab.SUSPENDED,
                    InvalidCredentialsViewModel.InvalidCredentialsTab.REVOKED,
                ),
                InvalidCredentialsViewModel.InvalidCredentialsTab.EXPIRED,
                listOf(
                    EntityModel.demoEntityModel1,
                    EntityModel.demoEntityModel2,
                    EntityModel.demoEntityModel3,
                ),
            ),
        ),
        {},
        {},
    )
}
