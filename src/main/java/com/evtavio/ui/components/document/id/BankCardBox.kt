/*
 * Draws an identity document styled as a bank card from an IDUIModel, with a card drawable as the
 * background and the masked card number, expiry date and issuer layered over it. BankCardBox wraps
 * everything in a PrimaryCard and stacks the image, the number text and an attribute column in one
 * Box. Taps are reported back to the caller with the same model that was rendered. Null model
 * fields are left out, except the issuer, which falls back to a fixed label.
 */
package com.evtavio.ui.components.document.id

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.tooling.preview.Preview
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
 * onIdClick sets the condition given to applyIf, and when it is set, the tap handler passes back
 * the idUiModel that was drawn, so callers need no extra lookup.
 */
@Composable
fun BankCardBox(
    modifier: Modifier = Modifier,
    idUiModel: IDUIModel,
    onIdClick: ((IDUIModel) -> Unit)? = null
) {
    // The caller's modifier comes first, then the shadow, then the conditional click. The shadow
    // uses the same elevation, shape and spot color as the image shadow below.
    PrimaryCard(
        modifier =
            modifier
                .shadow(
                    elevation = size8,
                    shape = BoxShape.Rounded.large,
                    spotColor = Colors.colorScheme.onSurface
                ).applyIf(
                    condition = onIdClick != null,
                    transform = {
                        clickable(onClick = onDebounceClick { onIdClick?.invoke(idUiModel) })
                    }
                )
    ) {
        // Children without their own alignment take this centered default, which is how the card
        // number ends up vertically centered. The Image and the Column set their own alignment.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // It is drawn first, so it sits beneath the text and attributes that follow in the
            // Box.
            Image(
                painter = painterResource(id = R.drawable.bank_card),
                contentDescription = "PID Background Image",
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .shadow(
                            elevation = size8,
                            shape = BoxShape.Rounded.large,
                            spotColor = Colors.colorScheme.onSurface
                        )
            )

            // Nothing is drawn here when maskedPan is null. fillMaxWidth with TextAlign.Start
            // keeps the number at the left, and the explicit 25 sp size overrides the size from
            // titleLarge.
            idUiModel.maskedPan?.let { maskedPan ->
                Text(
                    text = maskedPan,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(size16),
                    color = Color.Black,
                    fontSize = 25.sp,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // The column is pinned to the bottom-end corner, and only top and start padding move
            // it inward.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            top = size20,
                            start = size16
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null expiration date drops this row, leaving the issuer alone. The bottom
                // padding only separates the two rows when both are shown.
                idUiModel.expirationDate?.let { expirationDate ->
                    CoopIdentityAttribute(
                        modifier = Modifier.padding(bottom = size8),
                        title = stringResource(id = R.string.ks3UI_pid_expires_dots),
                        description = expirationDate,
                        pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL
                    )
                }
                // This row is always shown, and a null issuer falls back to the coop bank label
                // string.
                CoopIdentityAttribute(
                    modifier = Modifier,
                    title = stringResource(id = R.string.ks3UI_pid_issuer_dots),
                    description = idUiModel.issuer ?: stringResource(id = R.string.ks3UI_coop_bank_label),
                    pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PidBoxPreview() {
    PreviewTheme {
    }
}
