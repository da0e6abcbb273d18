package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit

import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.designsystem.Colors

/**
 * Composable pieces of the Sign And Submit Bottom Sheet
 */

@Composable
private fun signAndSubmitDragHandle(){
    BottomSheetDragHandle()
}

@Composable
private fun signAndSubmitTitle(){
    Text(
        text = stringResource(id = R.string.ks3UI_buttons_sign_and_submit),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
        color = Colors.colorScheme.textPrimary
    )
}

@Composable
private fun signAndSubmitContentEmpty(){
    // Every State field keeps its default value.
    val state = SignAndSubmitViewModel.State()

    // Both callbacks are empty lambdas, so interactions here do nothing.
    SignAndSubmitContent(
        state,
        { },
        { }
    )
}

@Composable
private fun signAndSubmitContentWithBitmap(){
    // A fresh 10x10 ARGB_8888 bitmap is fully transparent but non-null, so the content renders
    // with a signature present; it holds 400 bytes.
    val state = SignAndSubmitViewModel.State(
        signatureBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    )

    SignAndSubmitContent(
        state,
        { },
        { }
    )
}
