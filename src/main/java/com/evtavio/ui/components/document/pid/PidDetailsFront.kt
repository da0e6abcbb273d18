/*
 * Lays out the front side of a PID card as a padded, full-size column. RNPBox comes first. When
 * the model carries a cryptograph bitmap, that bitmap follows, stretched to full width. Tapping
 * the bitmap passes the model's rotated cryptograph to the caller's callback, so the caller
 * decides how to handle it.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size8

@Composable
fun PidDetailsFront(
    pid: PidDetailsUIModel,
    onCryptographClick: (crytpographImage: ImageBitmap) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(size8)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RNPBox(pid)
        // When crytpographImage is null, nothing is drawn below RNPBox and there is no click
        // target.
        pid.crytpographImage?.let { cryptographImage ->
            Image(
                bitmap = cryptographImage,
                contentDescription = "Country Flag Icon",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = size12)
                    .clickable {
                        // The callback gets rotatedCryptographImage rather than the bitmap on
                        // screen. The !! requires the model to set it whenever crytpographImage is
                        // set.
                        onCryptographClick(pid.rotatedCryptographImage!!)
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

@Preview
@Composable
private fun PidDetailsFrontPreview() {
    PidDetailsFront(
        pid = PidDetailsUIModel.demoPID,
        onCryptographClick = {}
    )
}
