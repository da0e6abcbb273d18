/*
 * Shows a bold title for the cryptograph result sheet, plus a Compose preview that renders the
 * scan screen content with a default state.
 */
package com.evtavio.more.presentation.crypto.scan

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors

@Composable
fun CryptographResultTitle() {
    Text(
        text = stringResource(id = R.string.ks3UI_result_screen_title),
        color = Colors.colorScheme.textPrimary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Preview
@Composable
fun CryptographResultBottomSheetPreview() {
    // The preview gets a fresh State and an empty action handler, so it renders the idle defaults
    // and ignores any interaction.
    com.evtavio.more.presentation.crypto.scan.Content(
        CryptographScanFlowViewModel.State(),
        {},
    )
}
