package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.normalized
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.utils.onDebounceClick
import kotlinx.coroutines.launch

@Composable
private fun PidOverlay(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    overlayAlpha: Float,
    onPidBoxClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered so the same source survives recomposition; with indication set to null the
    // overlay shows no press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // The scope is cancelled when PidOverlay leaves the composition, which also stops a running
    // scroll animation.
    val scope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .background(Colors.colorScheme.shadow.copy(alpha = overlayAlpha))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDebounceClick {
                    // A scrolled list is brought back first; only an unscrolled list passes the click on
                    if (scrollState.value > 0) {
                        // animateScrollTo suspends, so it runs in the composition's scope; this
                        // click never reaches onPidBoxClick.
                        scope.launch { scrollState.animateScrollTo(0) }
                    } else {
                        Logger.d("on pid box clicked1")
                        onPidBoxClick()
                    }
                }
            )
    ) {
        content()
    }
}

private fun calcScrollPercent(credentialsVerticalScrollState: ScrollState): Float {
    // Both values end up as floats, so the result runs from 0 at the top to 1 at the bottom; when
    // maxValue is 0 it is 0f / 0, which is NaN rather than an exception.
    return credentialsVerticalScrollState.value.toFloat() / credentialsVerticalScrollState.maxValue
}

private fun calcAdditionalCredsTextAlpha(scrollPercent: Float): Float {
    // Fades five times faster than the scroll: 0.1 gives 1 - 0.5 = 0.5, and 0.2 already gives 0,
    // so the text is gone after one fifth of the range.
    return normalized(1f - (scrollPercent * 5))
}

@Composable
fun SearchBar(state: CredentialsViewModel.State, onAction: (CredentialsViewModel.Action) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.colorScheme.primary.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = size16, vertical = size16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PrimaryTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = size16),
                value = state.searchingQuery,
                onValueChanged = { },
                label = stringResource(R.string.ks3UI_credentials_search_creds),
                leadIconBehavior = TextFieldIconBehavior.Icon(ImageVector.vectorResource(R.drawable.ic_search))
            )
            IconButton(
                modifier = Modifier.size(size40),
                icon = ImageVector.vectorResource(R.drawable.ic_filter),
                contentDescription = "Filter",
                onClick = { },
            )
        }
    }
}
