/*
 * Holds one composable lambda that draws IAgreeBottomSheetContent with fixed data: a literal
 * title, two header entries built from string resources, the flag true, and agree and dismiss
 * handlers that do nothing.
 */
package com.evtavio.auth.presentation.registration.agreedialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evtavio.ui.R
import com.evtavio.ui.models.HeaderTextResModel

internal object ComposableSingletonsIAgreeBottomSheet {
    internal val lambda286069605: @Composable () -> Unit =
        @Composable {
            // Each entry pairs a title resource with its description resource, and the sheet
            // receives them in list order.
            val headers = listOf(
                HeaderTextResModel(
                    R.string.ks3UI_terms_title,
                    R.string.ks3UI_terms_description
                ),
                HeaderTextResModel(
                    R.string.ks3UI_terms_title1,
                    R.string.ks3UI_terms_description1
                )
            )
            // remember keeps the same empty handler instances across recompositions, so tapping
            // agree or cancel changes nothing.
            val onAgreeClicked = remember { { } }
            val onCancelClicked = remember { { } }
            IAgreeBottomSheetContent(
                title = "Terms of Service",
                description = headers,
                true,
                onAgreeClick = onAgreeClicked,
                onDismissRequest = onCancelClicked
            )
        }
}
