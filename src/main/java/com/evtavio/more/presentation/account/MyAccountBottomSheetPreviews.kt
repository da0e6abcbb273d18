/*
 * Declares the account sheet's title text and two design-time previews that render this package's
 * Content with a fixed State and no-op callbacks, so the sheet can be viewed without a running
 * view model. The previews differ only in the State they pass.
 */
package com.evtavio.more.presentation.account

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

@Composable
fun MyAccountTitleText() {

    // Starts from the theme's labelMedium style and overrides only size and weight, so every other
    // text attribute follows the theme.
    Text(
        text = stringResource(R.string.ks3UI_my_account_title),
        color = Colors.colorScheme.textPrimary,
        style = MaterialTheme.typography.labelMedium.copy(
            fontSize = text14,
            fontWeight = FontWeight.SemiBold,
        )
    )
}

@Preview
@Composable
fun MyAccountBottomSheetPreview() {

    Content(
        state = MyAccountViewViewModel.State(),
        onAction = {},
        onDismiss = {},
    )
}

@Preview
@Composable
fun MyAccountBottomSheetLoadingPreview() {

    // Setting isDeletingAccountInProgress to true previews the sheet mid-deletion. All other fields keep their State
    // defaults.
    Content(
        state = MyAccountViewViewModel.State(
            isDeletingAccountInProgress = true
        ),
        onAction = {},
        onDismiss = {},
    )
}
