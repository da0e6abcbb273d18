/*
 * Holds composable lambdas created once when the file loads: a bold settings title and three
 * previews. The previews render Content with fixed SettingsViewModel.State values for the content,
 * loading and error screen states. Each preview passes no-op callbacks, so only the rendering of
 * each state is exercised.
 */
package com.evtavio.more.presentation.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

internal val settingsTitle = composableLambdaInstance(
    key = 179931768,
    tracked = false,
    block = @Composable {
        // The explicit fontWeight = Bold argument takes precedence over the SemiBold in the copied
        // style, because Text merges its own parameters over the style.
        Text(
            text = stringResource(R.string.ks3UI_settings_title),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = text14,
                fontWeight = FontWeight.SemiBold)
        )
    }
)

internal val contentPreview = composableLambdaInstance(
    key = -2098952854,
    tracked = false,
    block = @Composable {
        // remember { {} } keeps the same empty lambda across recompositions, so both callback
        // arguments stay stable.
        Content(
            SettingsViewModel.State(
                screenState = ScreenState.ShowContent,
                isPassphraseLoginEnabled = true,
                isUploadCredentialsToCloudSelected = true
            ),
            remember { {} },
            remember { {} }
        )
    }
)

internal val loadingPreview = composableLambdaInstance(
    key = 1462950466,
    tracked = false,
    block = @Composable {
        Content(
            SettingsViewModel.State(screenState = ScreenState.Loading),
            remember { {} },
            remember { {} }
        )
    }
)

internal val errorPreview = composableLambdaInstance(
    key = 1822054030,
    tracked = false,
    block = @Composable {
        // The fixed message gives the error layout some text to show.
        Content(
            SettingsViewModel.State(screenState = ScreenState.Error(ErrorType.WithMessage("Error message"))),
            remember { {} },
            remember { {} }
        )
    }
)
