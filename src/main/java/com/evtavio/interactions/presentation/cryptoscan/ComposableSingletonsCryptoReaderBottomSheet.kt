/*
 * Holds a module-internal composable lambda that renders the verify-ID title. It uses the theme's
 * `titleMedium` style in bold with the primary text color, for use as a `@Composable () -> Unit`
 * slot.
 */
package com.evtavio.interactions.presentation.cryptoscan

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors

@Suppress("ktlint:standard:property-naming")
internal val verifyIdTitleLambda: @Composable () -> Unit =
    @Composable {
        // The bold `fontWeight` overrides whatever weight `titleMedium` defines.
        Text(
            text = stringResource(R.string.ks3UI_verify_id_title),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
