package com.evtavio.auth.presentation.registration.agreedialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.isDarkColorScheme
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.HeaderTextResModel
import com.evtavio.ui.utils.simpleVerticalScrollbar
import com.evtavio.ui.utils.padding

@Composable
fun IAgreeBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    title: String,
    description: List<HeaderTextResModel>,
    showAcceptButton: Boolean = true,
    onDismissRequest: () -> Unit,
    onAgreeClick: (() -> Unit)? = null,
) {
    BottomSheet(
        onDismiss = onDismissRequest,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        // No extra status bar inset inside the sheet
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    Text(
                        text = title,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismissRequest() }
                    )
                }
            )
            IAgreeBottomSheetContent(
                title = title,
                description = description,
                showAcceptButton = showAcceptButton,
                onAgreeClick = onAgreeClick,
                onDismissRequest = onDismissRequest
            )
        }
    }
}

@Composable
internal fun IAgreeBottomSheetContent(
    title: String,
    description: List<HeaderTextResModel>,
    showAcceptButton: Boolean,
    onAgreeClick: (() -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    val state = rememberLazyListState()
    // Held with remember, so the enabled state starts over as false whenever this content leaves
    // and re-enters composition.
    var isButtonEnabled by remember { mutableStateOf(false) }

    // The accept button becomes enabled once the list has been scrolled to the end
    LaunchedEffect(state.canScrollForward) {
        // The flag is only ever set to true, so once the end of the list has been reached,
        // scrolling back up leaves the button enabled. If the items fit without scrolling,
        // canScrollForward is false and the button is enabled straight away; an empty description
        // list behaves the same way.
        if (!state.canScrollForward) {
            isButtonEnabled = true
        }
    }
    Box {
        LazyColumn(
            modifier = Modifier
                .simpleVerticalScrollbar(state)
                .statusBarsPadding()
                .padding(bottom = size20),
            state = state,
        ) {
            itemsIndexed(description) { index, item ->
                HeaderTextResItem(
                    modifier = Modifier.padding(
                        horizontal = size20,
                        top = if (index == 0) sizeDefault else size24,
                        bottom = if (index == description.size - 1) size128 else sizeDefault,
                    ),
                    model = item
                )
            }
        }
        // Drawn after the LazyColumn inside the Box, so it covers the bottom of the list. The
        // accept button is drawn after it and sits on top.
        Image(
            imageVector = if (isDarkColorScheme()) vectorResource(id = R.drawable.bg_gray_ovelay_dark) else vectorResource(
                id = R.drawable.bg_gray_ovelay
            ),
            contentDescription = "Overlay",
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(size156)
                .align(Alignment.BottomCenter), contentScale = ContentScale.Crop
        )
        // With showAcceptButton false, agreeing is not possible from this sheet; it can only be
        // dismissed.
        if (showAcceptButton) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = size20, bottom = size20)
                    .align(Alignment.BottomCenter),
                text = stringResource(R.string.ks3UI_create_account_i_agree_and_accept_the, title),
                enabled = isButtonEnabled,
                onClick = {
                    onAgreeClick?.invoke()
                    onDismissRequest()
                }
            )
        }
    }
}

@Composable
private fun HeaderTextResItem(
    modifier: Modifier = Modifier,
    model: HeaderTextResModel,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(model.titleStringRes),
            color = Colors.colorScheme.textPrimary,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium),
        )
        Text(
            modifier = Modifier.padding(top = size8), text = stringResource(
                model.descriptionStringRes
            ),
            color = Colors.colorScheme.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
        )
    }
}

@Preview
@Composable
private fun IAgreeBottomSheetContentPreview() {
    PreviewTheme {
        IAgreeBottomSheetContent(
            title = "Terms",
            description = listOf(
                HeaderTextResModel(
                    titleStringRes = R.string.ks3UI_last_updated,
                    descriptionStringRes = R.string.ks3UI_buttons_done
                ),
                HeaderTextResModel(
                    titleStringRes = R.string.ks3UI_last_updated,
                    descriptionStringRes = R.string.ks3UI_buttons_done
                ),

                ),
            showAcceptButton = true,
            onAgreeClick = { },
            onDismissRequest = { }
        )
    }
}
