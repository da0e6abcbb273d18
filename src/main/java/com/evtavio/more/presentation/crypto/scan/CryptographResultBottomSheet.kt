/*
 * Shows the outcome of a scan in a full-height modal bottom sheet, driven by the State flow of
 * CryptographScanFlowViewModel. The sheet collects that state with lifecycle awareness and hands
 * each snapshot to the stateless Content, which shows a loader until barcode data exists. Once it
 * exists, Content shows a face image and, separately, a scrollable list of demographic attributes.
 * Both ways of closing, the sheet's own dismiss request and the Done button, send the Dismiss
 * action to the view model first and only then call the caller's onDismiss.
 */
package com.evtavio.more.presentation.crypto.scan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.document.identityattribute.IdentityAttribute
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.toImageBitmap

/**
 * The view model defaults to a Hilt-provided instance scoped to the nearest ViewModelStoreOwner,
 * so callers may pass their own to share scan state with the screen that opened the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CryptographResultBottomSheet(
    sheetState: SheetState,
    viewModel: CryptographScanFlowViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and every new State recomposes
    // Content.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Subtracting the status bar insets from themselves leaves zero content insets, so the sheet
    // does not inset its content; the top gap comes only from the statusBarsPadding modifier.
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.perform(CryptographScanFlowViewModel.Action.Dismiss)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        contentWindowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        }
    ) {
        // This Done-button callback repeats the onDismissRequest steps in the same order, so the
        // view model sees Dismiss on either path.
        Content(uiState, {
            viewModel.perform(CryptographScanFlowViewModel.Action.Dismiss)
            onDismiss()
        })
    }
}

/**
 * Stateless: it reads only the State snapshot it is given, so a hand-built State renders it
 * without any view model.
 */
@Composable
internal fun Content(
    state: CryptographScanFlowViewModel.State,
    onDismiss: () -> Unit
) {
    // imePadding shrinks the surface by the keyboard height while the keyboard is shown.
    Surface(
        modifier = Modifier.fillMaxSize().imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            CustomTopBar(
                modifier = Modifier
                    .padding(end = size16),
                centerContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss
                    )
                }
            )
            // The loader depends only on barcodeData; faceImage may still be null after
            // barcodeData arrives, which the fallback image covers.
            PrimaryCard(
                modifier = Modifier.padding(size20)
            ) {
                if (state.barcodeData == null) {
                    FadeLoader(Modifier.padding(size32))
                }else {
                    Row(
                        modifier = Modifier
                            .padding(size16)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null faceImage is replaced by the ic_profile drawable converted to a
                        // bitmap. Crop fills the 96-unit rounded square and trims any overflow.
                        Image(
                            modifier = Modifier
                                .size(size96)
                                .clip(BoxShape.Rounded.standard),
                            bitmap = state.faceImage ?: painterResource(id = R.drawable.ic_profile).toImageBitmap(),
                            contentDescription = "PID Image",
                            contentScale = ContentScale.Crop
                        )

                    }
                }
            }

            // A null demographics value draws no second card, leaving only the top bar and the
            // image card.
            if (state.demographics == null) {

            }else {
                // weight(1f) gives this card all the height left after the top bar and the image
                // card, so long lists scroll inside it instead of growing the column.
                PrimaryCard(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = size20, bottom = size20)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(
                                rememberScrollState()
                            )
                    ) {
                        // Each entry is split into attribute and info. Rows follow the iteration
                        // order of demographics, and a divider is drawn after every row, including
                        // the last.
                        state.demographics.forEach { (attribute, info) ->
                            IdentityAttribute(
                                modifier = Modifier.padding(horizontal = size20, vertical = size16),
                                identityAttributeUIModel = IdentityAttributeUIModel(attribute, info)
                            )

                            HorizontalDivider(
                                modifier = Modifier.padding(start = size20),
                                color = Colors.colorScheme.background
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileBottomSheetContent() {
    PreviewTheme {

    }
}
