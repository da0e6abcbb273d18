/*
 * Holds one reusable composable lambda that draws PrivacyScreenContent with sizeDefault padding
 * applied equally on all four sides.
 */
package com.evtavio.privacy.presentation.privacy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.ui.designsystem.sizeDefault

internal object ComposableSingletonsPrivacyScreenKt {
    var lambda_870835237: @Composable () -> Unit = {
        PrivacyScreenContent(PaddingValues(sizeDefault))
    }
}
