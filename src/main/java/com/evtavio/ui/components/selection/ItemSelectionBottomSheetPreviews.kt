/*
 * Renders design-time previews of the bottom sheet drag handle and of the item selection sheet
 * content, each in light mode, dark mode and at several font scales. The content preview reads the
 * country picker header and search placeholder from resources. It pairs them with two sample
 * options and passes empty lambdas, so no callback does anything.
 */
package com.evtavio.ui.components.selection

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.models.customfield.DropdownOptionUIModel

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL)
@PreviewFontScale
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
fun BottomSheetDragHandlePreview() {
    BottomSheetDragHandle()
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL)
@PreviewFontScale
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
fun ItemSelectionBottomSheetScreenContentPreview() {
    val selectedItemHeader = stringResource(R.string.ks3UI_country_picker_header)
    val selectedSearchPlaceholder = stringResource(R.string.ks3UI_country_search_placeholder)
    // Two options with distinct keys give the list more than one row to render.
    val items = listOf(
        DropdownOptionUIModel("key", "Value 1"),
        DropdownOptionUIModel("key2", "Value 2")
    )
    ScreenContent(
        selectedItemHeader,
        selectedSearchPlaceholder,
        { },
        items,
        { }
    )
}
