/*
 * Keeps two shared composable lambdas for the version-info sheet: one draws the localized title,
 * and the other renders Content with one empty lambda. Both are created once with fixed keys, so
 * every use reuses the same instance.
 */
package com.evtavio.more.presentation.about.version

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

internal val versionInfoTitle = composableLambdaInstance(
        key = 1622186255,
        tracked = false,
        block = @Composable {
            val title = stringResource(R.string.ks3UI_about_version_info_title)
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                color = Colors.colorScheme.textPrimary,
                style = MaterialTheme.typography.labelMedium.copy(
                    fontSize = text14,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    )

internal val versionInfoContentNoOp = composableLambdaInstance(
        key = -451946796,
        tracked = false,
        block = @Composable {
            // The argument is an empty lambda, so calling it inside Content does nothing.
            Content({})
        }
    )
