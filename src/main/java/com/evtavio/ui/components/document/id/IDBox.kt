/*
 * Draws one ID card from an IDUIModel as a rounded, shadowed surface, stacking a title row with an
 * optional pin icon, a right-aligned logo loaded from a URL, and a bottom row of issuer and expiry
 * attributes. The card's background comes from the model's colorARGB when present, otherwise the
 * theme surface color. A click handler is attached only when onIdClick is supplied; it is wrapped
 * in onDebounceClick and hands the same model back to the caller. All layout values come from the
 * design-system size and color tokens.
 */
package com.evtavio.ui.components.document.id

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.utils.toColor
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttribute
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttributeStyle
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size80
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text18
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun IDBox(
    modifier: Modifier = Modifier,
    idUiModel: IDUIModel,
    onIdClick: ((IDUIModel) -> Unit)? = null,
    isPin: Boolean = false,
) {
    // Shadow is applied before clip on purpose, because a clip placed first would cut away the
    // shadow drawn outside the card bounds. The clip then trims the background and the click
    // ripple to the same rounded shape.
    Box(
        modifier = modifier
            .shadow(
                elevation = size8,
                shape = BoxShape.Rounded.large,
                spotColor = Colors.colorScheme.shadow,
            )
            .clip(BoxShape.Rounded.large)
            .background(
                idUiModel.colorARGB?.toColor() ?: Colors.colorScheme.surface
            )
            .applyIf(onIdClick != null) {
                // applyIf adds clickable only for a non-null callback, so cards without one get no
                // ripple or click semantics. The safe call inside is still needed because the
                // lambda reads the nullable parameter type.
                clickable(onClick = onDebounceClick { onIdClick?.invoke(idUiModel) })
            },
    ) {
        Column {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size20, top = size20)
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The end padding of size40 is kept even when isPin is false, so the title's
                    // wrapping width does not change between pinned and unpinned cards. It
                    // reserves room for the size20 pin icon drawn over the top-end corner.
                    Text(
                        text = idUiModel.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = size40),
                        color = Colors.colorScheme.textPrimary,
                        fontSize = text18,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The pin is overlaid in the same Box rather than placed in a Row, so it never
                    // pushes the title.
                    if (isPin) {
                        Image(
                            painter = painterResource(R.drawable.ic_pin),
                            contentDescription = "ic pin",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(size20),
                        )
                    }
                }
            }
            // Arrangement.End pushes the logo to the right edge, inside the same horizontal
            // padding as the title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size20),
                horizontalArrangement = Arrangement.End,
            ) {
                Box(
                    modifier = Modifier.clip(BoxShape.Round.large)
                ) {
                    // The logo is fixed at size80 whatever the URL returns; a null or failed URL
                    // leaves the clipped area empty.
                    AsyncImage(
                        model = idUiModel.logoUrl,
                        contentDescription = "Logo",
                        modifier = Modifier.size(size80)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size20, top = size8, bottom = size20)
            ) {
                // Both attributes use weight 0.5f, and Row divides the leftover width in
                // proportion to the total weight of the children that are present. With issuer and
                // expiry both set, each gets half. With only one set, that one takes the whole
                // width, since 0.5 of a 0.5 total is all of it. With neither set, the row holds
                // only its padding.
                idUiModel.issuer?.let {
                    PidIdentityAttribute(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(end = size8),
                        title = stringResource(R.string.ks3UI_pid_issuer_dots),
                        description = it,
                        pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL,
                        titleColor = Colors.colorScheme.textSecondary,
                        textColor = Colors.colorScheme.textTertiary,
                    )
                }

                idUiModel.expirationDate?.let {
                    PidIdentityAttribute(
                        modifier = Modifier
                            .weight(0.5f),
                        title = stringResource(R.string.ks3UI_pid_expires_dots),
                        description = it,
                        pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL,
                        titleColor = Colors.colorScheme.textSecondary,
                        textColor = Colors.colorScheme.textTertiary,
                    )
                }
            }
        }
    }
}

@Composable
@Preview
private fun IDBoxPreview() {
    PreviewTheme {
    }
}
