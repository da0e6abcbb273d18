/*
 * Previews the custom form screen content using demo1 with a very long dialog title, so title
 * wrapping shows in the preview.
 */
package com.evtavio.interactions.presentation.workflow.customfields

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.models.customfield.CustomFormUIModelDemos

@Preview
@Composable
fun CustomFormBottomSheetPreview() {
    val state = CustomFormViewModel.State(
        customFormUIModel = CustomFormUIModelDemos.demo1.copy(
            dialogTitle = "Long title for the custom form dialog Long title for the custom form dialog"
        )
    )
    // Both callbacks passed to ScreenContent are no-ops.
    ScreenContent(state, {}, {})
}
