/*
 * Shows a bottom sheet that lets the user scan a document with the ML Kit document scanner, then
 * shows the result and lets them submit or discard it. DocumentScanBottomSheet connects the view
 * model, the scanner launch and the caller's callbacks. ScreenContent draws the view model state
 * and picks one of three bodies from documentAttachedState. User input goes back as
 * DocumentScanViewModel.Action values through perform, scanned page URIs enter through
 * OnDocumentScanned, and events from eventFlow reach onDocumentScanned through a collector. Both
 * ways of dismissing send Clear before calling the caller's onDismiss.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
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
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import coil.compose.AsyncImage
import com.evtavio.ui.components.image.ImageWithPlaceholder
import com.evtavio.common.utils.toBitmap
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.findActivity
import com.evtavio.ui.utils.padding

/**
 * The caller owns sheetState and sheet visibility; uiModel is handed to the view model once on
 * entry, and onDocumentScanned is only reached through the event collector below, not called
 * directly here.
 */
@Composable
fun DocumentScanBottomSheet(
    sheetState: SheetState,
    viewModel: DocumentScanViewModel = hiltViewModel(),
    uiModel: DocumentScanUIModel,
    onDocumentScanned: (DocumentScannedModel) -> Unit,
    onDismiss: () -> Unit
) {
    // Collected with lifecycle awareness, so updates stop while the lifecycle is below STARTED and
    // resume with the latest state; each new state recomposes ScreenContent.
    val viewModelState by viewModel.state.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // May be null, and the scan button checks for that, because the scanner's start intent is
    // built from an Activity, not a plain Context.
    val activity = context.findActivity()

    // The client is only used when the camera button is tapped, to request the scanner's start
    // intent.
    val documentScannerClient = DocumentScanningUtils.getDocumentScannerClient()

    // The launcher must be registered during composition so the scanner's result can be delivered
    // back here. A result is used only when the code is RESULT_OK and ML Kit can parse a scanning
    // result from the intent; a cancelled scan or unreadable data is ignored and leaves the state
    // unchanged.
    val documentScannerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { activityResult ->
            val resultCode = activityResult.resultCode
            val documentScanningResult =
                GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)
            if (resultCode == Activity.RESULT_OK && documentScanningResult != null) {
                // Get the scanned pages as Uri list
                val listOfUris = documentScanningResult.pages?.map { it.imageUri } ?: emptyList()
                // Page order is kept, so a three-page scan sends three URIs, first page first;
                // null pages become an empty list rather than skipping the action.
                viewModel.perform(DocumentScanViewModel.Action.OnDocumentScanned(context, listOfUris))
            }
        }
    )

    // Keyed on Unit, so this runs once each time the sheet enters composition; a different uiModel
    // passed later is not sent again unless the sheet leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.perform(DocumentScanViewModel.Action.SetUIModel(uiModel))
    }

    // Collection runs for as long as the sheet stays in composition and is cancelled when it
    // leaves, so events emitted after that are not handled here.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect(DocumentScanEventCollector<Any>(viewModel, onDocumentScanned))
    }

    // Excluding the status bar insets from themselves leaves zero insets, so the sheet adds no
    // inset of its own; the statusBarsPadding modifier supplies that spacing instead.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        onDismiss = {
            viewModel.perform(DocumentScanViewModel.Action.Clear)
            onDismiss()
        },
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            ScreenContent(
                state = viewModelState,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(DocumentScanViewModel.Action.Clear)
                    onDismiss()
                },
                scanWithCameraClick = {
                    if (activity != null) {
                        // Asynchronous: on success the returned IntentSender is wrapped in a
                        // request and launched through the launcher above. On failure the error is
                        // only logged, so the user sees no feedback.
                        documentScannerClient.getStartScanIntent(activity)
                            .addOnSuccessListener {
                                documentScannerLauncher.launch(
                                    IntentSenderRequest.Builder(it).build()
                                )
                            }
                            .addOnFailureListener {
                                Logger.e("Could not start document scanner", it)
                            }
                    } else {
                        Logger.e("Activity is null, cannot start document scanner")
                    }
                }
            )
        }
    )
}

/**
 * Stateless apart from its inputs, so the previews can drive it with hand-built states. The title
 * is formatted with the UI model's documentName, or an empty string before a UI model is set.
 */
@Composable
internal fun ScreenContent(
    state: DocumentScanViewModel.State,
    onAction: (DocumentScanViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
    scanWithCameraClick: () -> Unit
) {
    // imePadding shrinks the surface when the keyboard is shown, so content is not hidden behind
    // it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            CustomTopBar(
                modifier = Modifier.padding(horizontal = size16),
                startContent = {
                    Text(
                        text = stringResource(
                            R.string.ks3UI_scan_document_title_placeholder,
                            state.documentScanUIModel?.documentName.orEmpty()
                        ),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss
                    )
                }
            )
            // The description is drawn only when a UI model is set and its description is
            // non-null.
            state.documentScanUIModel?.description?.let {
                Text(
                    modifier = Modifier.padding(horizontal = size20),
                    text = it,
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Each attached state maps to exactly one body. Only Uploaded gets the full state and
            // onAction, because it reads the preview and file name and sends the clear and submit
            // actions.
            when (state.documentAttachedState) {
                is DocumentScanViewModel.DocumentAttachedState.NoDocument -> {
                    NoDocumentContent(scanWithCameraClick)
                }

                is DocumentScanViewModel.DocumentAttachedState.Uploading -> {
                    UploadingContent()
                }

                is DocumentScanViewModel.DocumentAttachedState.Uploaded -> {
                    UploadedContent(state, onAction)
                }
            }
        }
    }
}

/**
 * Previews render in both light and dark themes via PreviewLightDark, here with a default State
 * and no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun DocumentScanPreview() {
    PreviewTheme {
        ScreenContent(
            state = DocumentScanViewModel.State(),
            onAction = {},
            onDismiss = {},
            scanWithCameraClick = {}
        )
    }
}

/**
 * Preview of the Uploading state, which shows only the centred loader below the header.
 */
@PreviewLightDark
@Composable
private fun DocumentScanUploadingPreview() {
    PreviewTheme {
        ScreenContent(
            state = DocumentScanViewModel.State(
                documentAttachedState = DocumentScanViewModel.DocumentAttachedState.Uploading
            ),
            onAction = {},
            onDismiss = {},
            scanWithCameraClick = {}
        )
    }
}

/**
 * Preview of the Uploaded state with a bitmap from toBitmap and a sample file name, to check the
 * thumbnail, name and buttons layout.
 */
@PreviewLightDark
@Composable
private fun DocumentScanUploadedPreview() {
    PreviewTheme {
        ScreenContent(
            state = DocumentScanViewModel.State(
                documentAttachedState = DocumentScanViewModel.DocumentAttachedState.Uploaded(
                    filePreviewBitmap = "file content".toByteArray().toBitmap(),
                    fileName = "file_name.pdf"
                )
            ),
            onAction = {},
            onDismiss = {},
            scanWithCameraClick = {}
        )
    }
}

/**
 * The body shown before any scan: a full-width button that starts the camera scan, followed by a
 * static tip.
 */
@Composable
private fun NoDocumentContent(scanWithCameraClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        PrimaryButton(
            modifier = Modifier
                .padding(size20)
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_scan_document_scan_usign_camera),
            icon = ImageVector.vectorResource(R.drawable.ic_scan_document),
            onClick = { scanWithCameraClick() }
        )
        HintBox(
            modifier = Modifier.padding(horizontal = size20),
            title = stringResource(R.string.ks3UI_tip),
            description = stringResource(R.string.ks3UI_scan_document_tip_description)
        )
    }
}

/**
 * The body shown while uploading: a large centred loader with no actions, so the user can only
 * cancel from the top bar.
 */
@Composable
private fun UploadingContent() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(size = FadeLoaderSize.Large)
    }
}

/**
 * The body shown after a scan: a thumbnail with a delete button, the file name, a submit button
 * and an optional tip from the UI model.
 */
@Composable
private fun UploadedContent(
    state: DocumentScanViewModel.State,
    onAction: (DocumentScanViewModel.Action) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // A fixed 96 by 128 thumbnail frame. Clipping comes before the background, so the
            // half-transparent fill also gets rounded corners.
            Box(
                modifier = Modifier
                    .padding(size8)
                    .width(size96)
                    .height(size128)
                    .clip(BoxShape.Rounded.standard)
                    .background(color = Colors.colorScheme.onSurface.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                // The safe cast yields null when the state is not Uploaded, and Coil then shows
                // the fallback drawable. The placeholder is shown while loading, and the error
                // drawable is shown if the bitmap cannot be displayed.
                AsyncImage(
                    model = (state.documentAttachedState as? DocumentScanViewModel.DocumentAttachedState.Uploaded)?.filePreviewBitmap,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_document),
                    error = painterResource(R.drawable.ic_document),
                    fallback = painterResource(R.drawable.ic_document),
                    contentScale = ContentScale.Crop
                )
            }
            // Aligned to the top end of the wrapping box, so it sits over the thumbnail's corner.
            // It sends ClearDocument, a separate action from the Clear sent on dismiss.
            IconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                icon = ImageVector.vectorResource(R.drawable.ic_trash),
                contentDescription = null,
                tint = Colors.colorScheme.error,
                onClick = { onAction(DocumentScanViewModel.Action.ClearDocument) }
            )
        }
        // Uses the same safe cast as the thumbnail, so the name falls back to an empty string if
        // the state is not Uploaded.
        Text(
            text = stringResource(
                R.string.ks3UI_scan_document_pdf_placeholder,
                (state.documentAttachedState as? DocumentScanViewModel.DocumentAttachedState.Uploaded)?.fileName.orEmpty()
            ),
            color = Colors.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // Only sends SubmitDocument; what happens after submitting is decided by the view model,
        // not this screen.
        PrimaryButton(
            modifier = Modifier
                .padding(null, size20, null, size20)
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_scan_document_submit_document),
            onClick = { onAction(DocumentScanViewModel.Action.SubmitDocument) }
        )
        // The tip appears only when tipDescription is non-null. If tipTitle is null, the title
        // falls back to the generic ks3UI_tip string. For example, a description with no title
        // shows the generic heading above that description.
        state.documentScanUIModel?.tipDescription?.let {
            HintBox(
                modifier = Modifier
                    .padding(null, size20, null, size24, size24)
                    .navigationBarsPadding(),
                title = state.documentScanUIModel?.tipTitle
                    ?: stringResource(R.string.ks3UI_tip),
                description = it
            )
        }
    }
}
