/*
 * Shows a full-height bottom sheet where the user picks an ID document type, scans its front and,
 * when required, its back side with the ML Kit document scanner, and then submits or skips.
 * IDScanningViewModel drives the screen: its state decides which body ScreenContent draws, and
 * user taps go back to it as Actions. One-shot events from its eventFlow either start the scanner
 * or pass a result or a skip to the caller. The scanner's answer returns through an
 * activity-result launcher, which turns the first scanned page into OnDocumentScanned and anything
 * else into OnDocumentScanCancelled. Both dismiss paths send Clear to the view model before
 * calling the caller's onDismiss.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanningUtils
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.DropdownField
import coil.compose.AsyncImage
import com.evtavio.ui.components.image.ImageWithPlaceholder
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size144
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.customfield.DropdownOptionUIModel
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.findActivity
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.launch

/**
 * Connects the view model to the platform scanner and to the caller's callbacks. onIDScanned and
 * onSkip are never called directly by the UI. They run only when the view model emits
 * SubmitScannedID or SkipIDScanning on its eventFlow.
 */
@Composable
fun IDScanningBottomSheet(
    sheetState: SheetState,
    viewModel: IDScanningViewModel = hiltViewModel(),
    uiModel: IDScanningUIModel,
    onIDScanned: (ScannedIDResult) -> Unit,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Collection is lifecycle-aware, so state updates pause while the host lifecycle is below
    // STARTED and resume after it.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // getStartScanIntent needs the host Activity, not just a Context, to build the scanner intent.
    val activity = context.findActivity()
    // Used only when a StartIDScanning event arrives, to obtain the IntentSender that opens the
    // scanner screen.
    val documentScannerClient =
        DocumentScanningUtils.getDocumentScannerClient(DocumentScanningUtils.idScannerOptions)

    // StartIntentSenderForResult is required because the scanner hands back an IntentSender rather
    // than an Intent. The launcher is remembered, so it stays the same object across
    // recompositions.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        val resultCode = result.resultCode
        // Parses the scanner payload from the returned data. The null check below covers the case
        // where no result could be read.
        val documentResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        // A scan counts as successful only when the code is RESULT_OK and a parsed result exists.
        // Any other outcome, such as RESULT_CANCELED when the user backs out, is reported as a
        // cancellation.
        if (resultCode == Activity.RESULT_OK && documentResult != null) {
            // Only the first page's image URI is used. If pages is null or empty, no action is
            // sent at all: neither OnDocumentScanned nor OnDocumentScanCancelled reaches the view
            // model.
            documentResult.pages?.firstOrNull()?.let { page ->
                viewModel.perform(IDScanningViewModel.Action.OnDocumentScanned(page.imageUri))
            }
        } else {
            viewModel.perform(IDScanningViewModel.Action.OnDocumentScanCancelled)
        }
    }

    // First launch effects and collectors
    LaunchedEffect(Unit) {
        // Runs once, on first composition, because the key is Unit. A later uiModel argument is
        // not pushed again. Until this action lands, state.uiModel reads as null, so the title is
        // empty, the dropdown has no options and the skip button and tip stay hidden.
        viewModel.perform(IDScanningViewModel.Action.SetUIModel(uiModel))
    }

    LaunchedEffect(Unit) {
        // The collector lives in this effect's coroutine. It is never restarted, since the key is
        // Unit, and it is cancelled when the sheet leaves composition.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is IDScanningViewModel.SubmitScannedID -> onIDScanned(event.scannedIDResult)
                is IDScanningViewModel.SkipIDScanning -> onSkip()
                is IDScanningViewModel.StartIDScanning -> launch {
                    // getStartScanIntent returns a Task, so the launch happens later in its
                    // success listener rather than inside this coroutine.
                    documentScannerClient.getStartScanIntent(activity)
                        .addOnSuccessListener { intentSender ->
                            launcher.launch(IntentSenderRequest.Builder(intentSender).build())
                        }
                        .addOnFailureListener {
                            // A failure to obtain the scanner intent sends the same action as a
                            // user backing out of the scanner.
                            viewModel.perform(IDScanningViewModel.Action.OnDocumentScanCancelled)
                        }
                }
            }
        }
    }
    // Then show the content
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        onDismiss = {
            viewModel.perform(IDScanningViewModel.Action.Clear)
            onDismiss()
        },
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            ScreenContent(
                state = state,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(IDScanningViewModel.Action.Clear)
                    onDismiss()
                },
            )
        }
    )
}

/**
 * Draws the always-present top bar, whose Cancel button calls onDismiss, and then exactly one body
 * chosen from state. The branches are checked in order, so an earlier match hides later ones. For
 * example, if Loading is set while a front image exists, only the spinner shows.
 */
@Composable
fun ScreenContent(
    state: IDScanningViewModel.State,
    onAction: (IDScanningViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) = with(state) {
    // imePadding keeps the content above the on-screen keyboard while the dropdown or other fields
    // have focus.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title comes from uiModel and stays empty until SetUIModel has been applied.
            CustomTopBar(
                modifier = Modifier
                    .padding(horizontal = size16),
                centerContent = {
                    Text(
                        text = uiModel?.title.orEmpty(),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() },
                    )
                }
            )
            when {
                // Loading takes priority over every other body, including already scanned images.
                screenState is ScreenState.Loading -> {
                    UploadingContent()
                }

                // Instructions come before the scanned images. When showInstructions is true for
                // the back side, the instructions replace the row even though a front image is
                // already scanned.
                showInstructions -> InstructionsContent(
                    state = state,
                    onAction = onAction,
                )

                // Either side alone is enough to enter this branch. A state holding only a back
                // image still shows the row, with a pending front slot.
                scannedBackSide != null || scannedFrontSide != null -> {
                    UploadedContent(
                        state = state,
                        onAction = onAction,
                    )
                }

                else -> {
                    // Reached when nothing is loading, no instructions are requested and neither
                    // side is scanned. This is the document-type selection step.
                    NoDocumentContent(
                        state = state,
                        onAction = onAction,
                    )
                }
            }
        }
    }
}

/**
 * The first step: choose a document type, then start scanning the front. Optional skip and tip
 * sections appear depending on uiModel.
 */
@Composable
private fun NoDocumentContent(
    state: IDScanningViewModel.State,
    onAction: (IDScanningViewModel.Action) -> Unit,
) {
    // When uiModel or its description is null, no text is emitted and the dropdown moves up.
    state.uiModel?.description?.let {
        Text(
            modifier = Modifier.padding(horizontal = size20),
            text = it,
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleMedium,
        )
    }
    // Shows the selected type's name, or an empty value before a choice. A selection sends only
    // the option key, so the view model must resolve the type from the code.
    DropdownField(
        modifier = Modifier.padding(
            horizontal = size20,
            top = size24,
        ),
        title = stringResource(R.string.ks3UI_scan_id_choose_document),
        value = state.selectedIDType?.documentName.orEmpty(),
        options = state.uiModel?.availableDocumentTypes?.map {
            // documentCategoryCode becomes the option key. Two document types with the same code
            // could not be told apart once selected.
            DropdownOptionUIModel(
                key = it.documentCategoryCode,
                name = it.documentName,
            )
        }
            ?: emptyList(),
        onOptionSelected = {
            onAction(IDScanningViewModel.Action.OnIDTypeSelected(it.key))
        }
    )
    // Scanning from this step always starts with the front side. The button is enabled only when
    // state.isScanDocumentAvailable() returns true.
    PrimaryButton(
        modifier = Modifier
            .padding(
                horizontal = size20,
                top = size24,
            )
            .fillMaxWidth(),
        text = stringResource(R.string.ks3UI_scan_id_scan_document),
        enabled = state.isScanDocumentAvailable(),
        onClick = {
            onAction(IDScanningViewModel.Action.StartFrontIDScanning)
        }
    )
    // The comparison with true hides the button both when uiModel is null and when the flag is
    // null or false.
    if (state.uiModel?.isPossibleToSkip == true) {
        PrimaryButton(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    top = size24,
                )
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_buttons_skip),
            buttonStyle = ButtonStyle.Regular,
            onClick = {
                onAction(IDScanningViewModel.Action.Skip)
            }
        )
    }
    // The tip shows only when a description exists. The null check lets state.uiModel be read
    // below without a safe call, and a missing tipTitle falls back to the generic tip string.
    if (state.uiModel?.tipDescription != null) {
        HintBox(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    top = size24,
                    bottom = size24,
                ),
            title = state.uiModel.tipTitle ?: stringResource(R.string.ks3UI_tip),
            description = state.uiModel.tipDescription,
        )
    }
}

/**
 * A centred full-screen loader shown for the Loading screen state.
 */
@Composable
private fun UploadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        FadeLoader(size = FadeLoaderSize.Large)
    }
}

/**
 * Shows a slot for each side, either a thumbnail with a delete button or a tappable placeholder,
 * followed by the submit button.
 */
@Composable
private fun UploadedContent(
    state: IDScanningViewModel.State,
    onAction: (IDScanningViewModel.Action) -> Unit,
) {

    Column(
        modifier = Modifier.padding(top = size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = size20)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // A missing front side shows a placeholder whose tap starts the front scan, with no
            // dropdown step in between.
            if (state.scannedFrontSide == null) { // Pending front image
                PendingID(
                    idName = stringResource(R.string.ks3UI_scan_id_front),
                    onClick = { onAction(IDScanningViewModel.Action.StartFrontIDScanning) },
                )
            } else {
                // Deleting sends ClearFrontIDSide. If the back is also empty afterwards,
                // ScreenContent falls back to the type selection step.
                ScannedID(
                    idName = stringResource(R.string.ks3UI_scan_id_front),
                    idImageBase64 = state.scannedFrontSide.base64,
                    onClear = { onAction(IDScanningViewModel.Action.ClearFrontIDSide) },
                )
            }
            if (state.scannedBackSide == null) { // Pending back image
                // The back placeholder appears only when uiModel.scanBothSides is true. For
                // one-sided documents the row holds only the front slot.
                if (state.uiModel?.scanBothSides == true) {
                    PendingID(
                        idName = stringResource(R.string.ks3UI_scan_id_back),
                        onClick = { onAction(IDScanningViewModel.Action.StartBackIDScanning) },
                    )
                }
            } else {
                // A scanned back image is shown whether or not scanBothSides is set.
                ScannedID(
                    idName = stringResource(R.string.ks3UI_scan_id_back),
                    idImageBase64 = state.scannedBackSide.base64,
                    onClear = { onAction(IDScanningViewModel.Action.ClearBackIDSide) },
                )
            }
        }
        // The label comes from uiModel.buttonText or falls back to the default continue text.
        // Submit leads to onIDScanned only through the view model's SubmitScannedID event.
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = size20, top = size20)
                .fillMaxWidth(),
            text = state.uiModel?.buttonText ?: stringResource(R.string.ks3UI_buttons_continue),
            enabled = state.isContinueEnabled(),
            onClick = { onAction(IDScanningViewModel.Action.Submit) },
        )
    }


}

/**
 * Draws a 144 by 96 frame, padded by 8, holding the decoded image. A delete icon overlays the
 * outer box's top-end corner, inside the padding area, and the side name sits underneath.
 */
@Composable
private fun ScannedID(
    modifier: Modifier = Modifier,
    idName: String,
    idImageBase64: String,
    onClear: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .padding(size8)
                    .width(size144)
                    .height(size96)
                    .clip(BoxShape.Rounded.standard)
                    .background(
                        Colors.colorScheme.onSurface.copy(alpha = 0.5f)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The Base64 string is decoded on every recomposition and the bitmap is passed to
                // Coil. If decoding gives null, Coil shows the fallback document icon, the same
                // icon used for placeholder and error.
                AsyncImage(
                    model = idImageBase64.decodeBase64ToBitmap(),
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_document),
                    error = painterResource(R.drawable.ic_document),
                    fallback = painterResource(R.drawable.ic_document),
                    contentScale = ContentScale.Crop,
                )
            }
            // Aligned to the top end of the outer wrap-content box, so it overlaps the frame's
            // corner rather than sitting inside it.
            IconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                icon = ImageVector.vectorResource(R.drawable.ic_trash),
                contentDescription = null,
                tint = Colors.colorScheme.error,
                onClick = onClear,
            )
        }
        Text(
            text = idName,
            color = Colors.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Uses the same frame size and padding as ScannedID, so pending and scanned slots line up in the
 * row. An error-coloured border and a plus icon mark the missing side.
 */
@Composable
private fun PendingID(
    modifier: Modifier = Modifier,
    idName: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The whole frame is the tap target. bounceClick comes before clickable in the chain,
            // and clicks call onClick.
            Box(
                modifier = Modifier
                    .padding(size8)
                    .width(size144)
                    .height(size96)
                    .clip(BoxShape.Rounded.standard)
                    .border(
                        width = size2,
                        color = Colors.colorScheme.error,
                        shape = BoxShape.Rounded.standard
                    )
                    .bounceClick()
                    .clickable { onClick() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    tint = Colors.colorScheme.error,
                    modifier = Modifier.size(size32)
                )

            }
        }
        Text(
            text = idName,
            color = Colors.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Shows instructions for the side in state.idSide, plus a requirements note and a continue button
 * that starts the matching immediate scan.
 */
@Composable
private fun InstructionsContent(
    state: IDScanningViewModel.State,
    onAction: (IDScanningViewModel.Action) -> Unit,
) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        // Is empty when no type is selected, so the formatted strings below receive an empty name.
        val documentName = state.selectedIDType?.documentName.orEmpty()
        // FRONT and BACK get side-specific titles. Any other idSide, including null, gets the
        // generic title. All three titles insert the document name.
        val title = when (state.idSide) {
            IDSide.FRONT -> stringResource(R.string.ks3UI_scan_id_instructions_front_title, documentName)
            IDSide.BACK -> stringResource(R.string.ks3UI_scan_id_instructions_back_title, documentName)
            else -> stringResource(R.string.ks3UI_scan_id_instructions_title, documentName)
        }
        // The generic description is the only text here that takes no document name argument.
        val description = when (state.idSide) {
            IDSide.FRONT -> stringResource(R.string.ks3UI_scan_id_instructions_front_description, documentName)
            IDSide.BACK -> stringResource(R.string.ks3UI_scan_id_instructions_back_description, documentName)
            else -> stringResource(R.string.ks3UI_scan_id_instructions_description)
        }
        InfoBoxLarge(
            modifier = Modifier.padding(
                horizontal = size24,
                top = size24,
            ),
            image = painterResource(com.evtavio.ui.R.drawable.img_credential),
            title = title,
            description = description
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = size24,
                    top = size12,
                ),
            text = stringResource(R.string.ks3UI_scan_id_instructions_description_requirements, documentName),
            color = Colors.colorScheme.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The extra bottom padding is added only when there is no tip description, adding to the
        // vertical padding already applied.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = size24,
                    vertical = size24,
                )
                .applyIf(state.uiModel?.tipDescription == null) {
                    padding(bottom = size24)
                },
            text = stringResource(R.string.ks3UI_buttons_continue),
            onClick = {
                when (state.idSide) {
                    // Only BACK starts an immediate back scan. FRONT, null or any other side
                    // starts the front scan.
                    IDSide.BACK -> onAction(IDScanningViewModel.Action.StartImmediateBackIDScanning)
                    else -> onAction(IDScanningViewModel.Action.StartImmediateFrontIDScanning)
                }
            },
        )
    }
}

/**
 * Every preview below passes the same State.preview() value and differs only in which content
 * function it renders.
 */
@PreviewLightDark
@Composable
private fun NoDocumentPreview() {
    PreviewTheme {
        NoDocumentContent(
            state = IDScanningViewModel.State.preview(),
            onAction = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun UploadingContentPreview() {
    PreviewTheme {
        UploadingContent()
    }
}

@PreviewLightDark
@Composable
private fun UploadedFrontContentPreview() {
    PreviewTheme {
        UploadedContent(
            state = IDScanningViewModel.State.preview(),
            onAction = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun UploadedFrontBackPendingContentPreview() {
    PreviewTheme {
        UploadedContent(
            state = IDScanningViewModel.State.preview(),
            onAction = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun UploadedFrontBothContentPreview() {
    PreviewTheme {
        UploadedContent(
            state = IDScanningViewModel.State.preview(),
            onAction = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun InstructionsContentPreview() {
    PreviewTheme {
        InstructionsContent(
            state = IDScanningViewModel.State.preview(),
            onAction = { }
        )
    }
}
