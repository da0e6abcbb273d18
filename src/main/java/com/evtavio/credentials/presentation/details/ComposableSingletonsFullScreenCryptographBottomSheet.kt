/*
 * Holds a bottom-sheet drag handle composable and a full-screen cryptograph composable fed
 * demoID1's vc value, with an empty dismiss callback.
 */
package com.evtavio.credentials.presentation.details

import androidx.compose.runtime.Composable
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.components.dialog.BottomSheetDragHandle

val `lambda$943982205` = @Composable {
    BottomSheetDragHandle()
}

val `lambda$2133880287` = @Composable {
    FullScreenCryptographContent(
        cryptographImage = IDUIModel.demoID1.vc,
        onDismiss = {}
    )
}
