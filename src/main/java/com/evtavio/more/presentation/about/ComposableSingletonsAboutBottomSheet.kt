/*
 * Keeps two shared composable lambdas for the about sheet: one draws the localized app title, and
 * the other renders Content with empty lambdas. Each is built once at top level with a fixed key,
 * so callers reuse one instance rather than creating a new lambda on each composition.
 */
package com.evtavio.more.presentation.about

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

internal val aboutAppTitle = composableLambdaInstance(
        key = -1095610515,
        tracked = false,
        block = @Composable {
            val title = stringResource(R.string.ks3UI_about_app_title)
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

internal val aboutContentNoOp = composableLambdaInstance(
        key = -847691944,
        tracked = false,
        block = @Composable {
            Content({}, {})
        }
    )
