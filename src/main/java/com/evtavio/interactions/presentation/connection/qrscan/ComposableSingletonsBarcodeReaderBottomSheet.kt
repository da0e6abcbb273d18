/*
 * Defines a composable lambda stored in a top-level value that shows the bold, 16-size, semibold
 * "scan QR code" label in the primary text color. It can be passed wherever a `@Composable () ->
 * Unit` slot is expected.
 */
package com.evtavio.interactions.presentation.connection.qrscan

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text16

@Suppress("ktlint:standard:property-naming")
val scanQrCodeLabelLambda: @Composable () -> Unit =
    @Composable {
        // The explicit `fontWeight` takes precedence over the semibold weight set in the style
        // copy.
        Text(
            text = stringResource(R.string.ks3UI_sso_scan_qr_code),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style =
                MaterialTheme.typography.labelMedium.copy(
                    fontSize = text16,
                    fontWeight = FontWeight.SemiBold,
                ),
        )
    }
