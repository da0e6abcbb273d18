/*
 * Draws a payment-card tile from an IDUIModel. An elevated card with a fixed aspect ratio shows a
 * bank card image, with the masked number laid over it and a bottom-end column for expiry and
 * issuer. The width-derived height from the outer card feeds BoxWithConstraints, whose maxHeight
 * positions the number text.
 */
package com.evtavio.ui.components.document.id

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.sp

import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.CoopIdentityAttribute
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttributeStyle
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * The card is clickable only when onIdClick is given, and a click passes the same idUiModel back
 * to the caller. With aspectRatio 1.59, a width of 318 dp gives a height of 200 dp.
 */
@Composable
fun BankCardBoxNew(
    modifier: Modifier = Modifier,
    idUiModel: IDUIModel,
    onIdClick: ((IDUIModel) -> Unit)? = null
) = PrimaryCard(
    modifier = modifier
        .aspectRatio(1.59f)
        .shadow(
            elevation = size8,
            shape = BoxShape.Rounded.large,
            spotColor = Colors.colorScheme.onSurface
        ).applyIf(onIdClick != null) {
            // The click is wrapped in onDebounceClick. The safe call still guards onIdClick inside
            // the lambda, even though applyIf already checked it for null.
            clickable(onClick = onDebounceClick { onIdClick?.invoke(idUiModel) })
        }
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The height is captured here because the text offset below is computed from it, while the
        // content is otherwise centred in the box.
        val boxMaxHeight = maxHeight

        // The image is drawn first, so the text and the column that follow paint on top of it.
        Image(
            painter = painterResource(R.drawable.bank_card),
            contentDescription = "PID Background Image",
            modifier = Modifier
                .align(Alignment.Center)
                .shadow(
                    elevation = size8,
                    shape = BoxShape.Rounded.large,
                    spotColor = Colors.colorScheme.onSurface
                )
        )

        // The number appears only when maskedPan is non-null. With a maxHeight of 200 dp, the
        // offset is 74 − 100 = −26 dp, so the text's centre rises from 100 dp to 74 dp.
        idUiModel.maskedPan?.let { maskedNumber ->
            Text(
                text = maskedNumber,
                // Places the number at 37% of the card height, measured from the centred position
                modifier = Modifier.fillMaxWidth()
                    .offset(y = (boxMaxHeight * 0.37f) - (boxMaxHeight / 2))
                    .padding(horizontal = size16),
                color = Color.Black,
                fontSize = 25.sp,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleLarge
            )
        }

        // Aligned to the bottom-end corner, this column stacks the optional expiry above the
        // issuer, which is always present.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(vertical = size20, top = size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The bottom padding spaces the expiry from the issuer and exists only when an
            // expiration date is set.
            idUiModel.expirationDate?.let { expirationDate ->
                CoopIdentityAttribute(
                    modifier = Modifier.padding(bottom = size8),
                    title = stringResource(R.string.ks3UI_pid_expires_dots),
                    description = expirationDate,
                    pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL
                )
            }

            // A null issuer falls back to the ks3UI_coop_bank_label string, so this attribute is
            // never empty.
            CoopIdentityAttribute(
                modifier = Modifier,
                title = stringResource(R.string.ks3UI_pid_issuer_dots),
                description = idUiModel.issuer ?: stringResource(R.string.ks3UI_coop_bank_label),
                pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun PidBoxPreview() = PreviewTheme {
}
