package com.evtavio.ui.components.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.models.BoxShape

/** The app's modal bottom sheet: a ModalBottomSheet on the surface colour with the app's drag handle and shape. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: () -> Unit,
    shape: Shape = BoxShape.TopRounded.large,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDragHandle() },
    windowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    properties: ModalBottomSheetProperties = ModalBottomSheetProperties(),
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = Colors.colorScheme.surface,
        contentColor = Colors.colorScheme.onSurface,
        dragHandle = dragHandle,
        contentWindowInsets = windowInsets,
        properties = properties,
        content = content,
    )
}
