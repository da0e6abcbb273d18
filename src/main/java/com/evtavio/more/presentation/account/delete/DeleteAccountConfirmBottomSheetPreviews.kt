/*
 * Supplies the drag handle and title for the delete-confirmation sheet, plus a preview that
 * renders Content with a default State and empty callbacks for the action, dismiss and confirm
 * paths.
 */
package com.evtavio.more.presentation.account.delete

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

@Composable
fun DeleteAccountConfirmDragHandle() {
    BottomSheetDragHandle()
}

@Composable
fun DeleteAccountConfirmTitle() {

    // The explicit fontWeight argument takes precedence over the weight inside style, so the title
    // renders Bold while its size comes from the copied style.
    Text(
        text = stringResource(R.string.ks3UI_my_account_delete_account_confirm_title),
        color = Colors.colorScheme.textPrimary,
        style = MaterialTheme.typography.labelMedium.copy(
            fontSize = text14,
            fontWeight = FontWeight.SemiBold
        ),
        fontWeight = FontWeight.Bold
    )
}

@Preview
@Composable
fun DeleteAccountConfirmBottomSheetPreview() {

    Content(
        state = DeleteAccountConfirmViewModel.State(),
        onAction = {},
        onDismiss = {},
        onConfirmed = {},
    )
}
