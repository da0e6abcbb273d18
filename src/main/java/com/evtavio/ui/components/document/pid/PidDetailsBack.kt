/*
 * Lays out the back side of a PID card as a top-start column that is padded by size8, fills its
 * parent, and holds only VerticalRNPBox built from the given model.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size8

@Composable
fun PidDetailsBack(
    pid: PidDetailsUIModel
) {
    Column(
        modifier = Modifier
            .padding(size8)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalRNPBox(pid)
    }
}

@Preview
@Composable
private fun PidDetailsBackPreview() {
    PreviewTheme {
        // The preview wraps the card in PreviewTheme and feeds it the demo model.
        PidDetailsBack(pid = PidDetailsUIModel.demoPID)
    }
}
