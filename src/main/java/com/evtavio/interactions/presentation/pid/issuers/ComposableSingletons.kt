/*
 * Holds one shared composable lambda that draws the PID issuers title as bold titleMedium text in
 * the primary text colour.
 */
package com.evtavio.interactions.presentation.pid.issuers

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors

object ComposableSingletons {
    /**
     * The string resource is looked up at composition, so the text follows the current locale.
     */
    val lambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.ks3UI_pid_issuers_title),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
