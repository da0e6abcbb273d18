package com.evtavio.auth.presentation.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.evtavio.ui.components.dialog.BottomSheetDragHandle

internal object `ComposableSingletons$ChangePasswordResultBottomSheetKt` {
    /**
     * Drag handle content; it captures nothing, so one instance is shared.
     */
    internal val `lambda$_1311886676` = composableLambdaInstance(
        -1311886676,
        false
    ) @Composable {
        BottomSheetDragHandle()
    }

    internal val `lambda$_1734380444` = composableLambdaInstance(
        -1734380444,
        false
    ) @Composable {
        // Preview content for a successful password change
        Content(
            changePasswordSucceeded = true,
            onClose = { },
        )
    }

    internal val `lambda$_1189168019` = composableLambdaInstance(
        -1189168019,
        false
    ) @Composable {
        // Preview content for a failed password change
        Content(
            changePasswordSucceeded = false,
            onClose = { },
        )
    }
}
