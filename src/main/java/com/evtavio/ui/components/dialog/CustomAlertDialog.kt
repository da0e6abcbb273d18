/*
 * Shows a Material 3 alert dialog with a primary-coloured confirm button and an optional outlined
 * negative button. Each button click first runs its own optional callback and then onDismiss, so
 * the caller hides the dialog in one place. One flag turns off both back-press and outside-tap
 * dismissal.
 */
package com.evtavio.ui.components.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

@Composable
fun CustomAlertDialog(
    title: String? = null,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String = "Cancel",
    showNegativeButton: Boolean = false,
    disableDismissOnOutsideOrBack: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null
) {
    val colors = MaterialTheme.colorScheme

    // This is null when the negative button is hidden, so AlertDialog gets no dismiss slot; when
    // shown, onNegative runs before onDismiss.
    val dismissButton: @Composable (() -> Unit)? =
        if (showNegativeButton) {
            {
                OutlinedButton(onClick = {
                    onNegative?.invoke()
                    onDismiss()
                }) {
                    Text(negativeButtonText)
                }
            }
        } else null

    // onDismissRequest fires on back press or outside tap, when those are enabled, and calls only
    // onDismiss, never onConfirm or onNegative.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    onConfirm?.invoke()
                    onDismiss()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.primary,
                    contentColor = colors.onPrimary
                )
            ) {
                Text(positiveButtonText)
            }
        },
        dismissButton = dismissButton,
        title = { title?.let { Text(it) } },
        text = { Text(message) },
        properties = DialogProperties(
            dismissOnBackPress = !disableDismissOnOutsideOrBack,
            dismissOnClickOutside = !disableDismissOnOutsideOrBack
        )
    )
}
