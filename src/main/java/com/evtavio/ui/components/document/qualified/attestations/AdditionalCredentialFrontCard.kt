/*
 * Draws the front of a credential card from an IDUIModel. An outer PrimaryCard holds a vertically
 * scrolling column. At its top an elevated card shows BankCardBox when isBankCard is true and
 * IDBox otherwise. Below that, the model's vc bitmap is drawn as a full-width image when present.
 * A null model leaves the elevated card empty and draws no image.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.components.document.id.BankCardBox
import com.evtavio.ui.components.document.id.IDBox
import com.evtavio.ui.components.surface.ElevatedPrimaryCard
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8

@Composable
fun AdditionalCredentialFrontCard(
    model: IDUIModel?
) {
    // Remembered so the scroll offset survives recomposition; it drives the verticalScroll on the
    // column below.
    val scroll = rememberScrollState()
    PrimaryCard(
        modifier = Modifier
            .padding(size8)
            .fillMaxSize()
    )
    {
        // Scrolling lets the elevated card plus the image below it exceed the card's visible
        // height instead of being clipped.
        Column(
            modifier = Modifier
                .padding(size16)
                .fillMaxSize()
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ElevatedPrimaryCard(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // With a null model nothing is drawn inside, but the elevated card itself still
                // renders as an empty frame.
                model?.let { idModel->
                    if(idModel.isBankCard){
                        BankCardBox(
                            modifier = Modifier,
                            idUiModel = idModel
                        )
                    } else {
                        IDBox(
                            idUiModel = idModel
                        )
                    }
                }

            }
            // Comes after the elevated card in the column, so the image sits below it with size16
            // top spacing; skipped when either the model or its vc is null.
            model?.vc?.let {
                Image(
                    bitmap = it,
                    contentDescription = "Country Flag Icon",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = size16
                        ),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PidDetailsFrontPreview() {
    PreviewTheme {
        // Shows the null-model case: only the outer card and an empty elevated card.
        AdditionalCredentialFrontCard(model = null)
    }
}
