package com.evtavio.credentials.presentation.credentials.pid

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.components.document.pid.PidDetailsUIModel

@Composable
@Preview
fun FullScreenPIDBottomSheetPreview() {
    // The trailing callbacks are no-ops, so interactions in the preview have no effect.
    PidDetailsContent(
        pagerState = rememberPagerState {
            // The pager gets two pages here.
            2
        },
        state = FullScreenPIDViewModel.State(pidDetails = PidDetailsUIModel.demoPID),
        { },
        {}
    )
}
