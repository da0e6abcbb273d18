/*
 * Wraps the Material 3 Snackbar with the app's rounded shape and surface colors. It shows a
 * message and, only when an action label is given, a button that calls the optional callback.
 */
package com.evtavio.ui.components.message

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.models.BoxShape

@Composable
fun SnackBar(
    modifier: Modifier = Modifier,
    text: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    Snackbar(
        modifier = modifier,
        action = {
            if (actionLabel != null) {
                Button(
                    onClick = { onAction?.invoke() },
                    colors = ButtonDefaults.textButtonColors()
                ) {
                    Text(
                        text = actionLabel,
                        color = Colors.colorScheme.primary
                    )
                }
            }
        },
        actionOnNewLine = false,
        shape = BoxShape.Rounded.standard,
        containerColor = Colors.colorScheme.surface,
        contentColor = Colors.colorScheme.onSurface
    ) {
        // The explicit textPrimary color overrides the snackbar's onSurface content color for the
        // message.
        Text(
            text = text,
            color = Colors.colorScheme.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
