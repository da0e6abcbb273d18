/*
 * Holds reusable composable lambdas for the selective-disclosure bottom sheet: a drag handle, a
 * bold title and a sample of Content fed a fixed State with no-op callbacks. The sample state has
 * a requester name, a test face image and nine claims. Non-selectable Name and Age rows come
 * first, then six identical selectable Country rows, then a second Name row.
 */
package com.evtavio.credentials.presentation.sd

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.utils.testFaceBase64

/**
 * Object initialization creates each lambda once. Every read returns that same instance unless the
 * var is reassigned.
 */
internal object ComposableSingletonsSelectiveDisclosureBottomSheet {
    /**
     * Built the same way as the offered-credentials sheet's handle, from BottomSheetDragHandle
     * with no arguments.
     */
    var dragHandle: @Composable () -> Unit = {
        BottomSheetDragHandle()
    }
    /**
     * Unlike the offered-credentials title, this one also sets an explicit textPrimary color from
     * the design system. Its color therefore does not depend on the surrounding content color.
     */
    var title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ks3UI_selective_disclosure_title),
            color = Colors.colorScheme.textPrimary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }

    // Sample content with a requester and a list of claims.
    var contentPreview: @Composable () -> Unit = {
        Content(
            SelectiveDisclosureViewModel.State(
                requesterName = "Alice",
                requesterAvatarBase64 = testFaceBase64,
                claims = listOf(
                    IdentityAttributeUIModel("Name", "Alice Smith", isSelected = true, isSelectable = false),
                    IdentityAttributeUIModel("Age", "30", isSelected = true, isSelectable = false),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Country", "USA", isSelected = true, isSelectable = true),
                    IdentityAttributeUIModel("Name", "Alice Smith", isSelected = true, isSelectable = false)
                )
            ),
            {},
            {}
        )
    }
}
