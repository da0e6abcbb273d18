/*
 * Compose previews that render the ID scanning screen's ScreenContent in fixed states without a
 * running view model. Each preview builds a two-entry document type list and an IDScanningUIModel
 * with the same title, description and tip text. It wraps them in IDScanningViewModel.State and
 * passes that state with two no-op lambdas to ScreenContent. The previews differ only in the State
 * fields they set: screenState, button text, the active ID side, scanned front and back images,
 * and a selected document type. Every scanned side reuses testFaceBase64 as its image data.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3common.models.workflow.WorkflowAvailableDocumentType
import com.evtavio.ui.utils.testFaceBase64

/**
 * Renders the initial choose-ID step.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningChooseIdPreview() {
    // Each entry pairs a category code with a display name; the "none" entry is the No ID choice
    // that the tip text points the user to, listed beside Proof of Birth.
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    // The two trailing lambdas fill ScreenContent's callback parameters by position and do
    // nothing, so taps in the preview have no effect. State fields not named here, such as
    // screenState and both scanned sides, keep their State defaults.
    ScreenContent(
        state = IDScanningViewModel.State(
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Scan Document",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.FRONT
        ),
        {},
        {}
    )
}

/**
 * Same content as the choose-ID preview, except that screenState is ScreenState.Loading. This
 * shows how the screen looks while the parent reports loading.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningLoadingPreview() {
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    // Besides screenState, this state also differs from the choose-ID preview in its button text,
    // which reads Continue instead of Scan Document.
    ScreenContent(
        state = IDScanningViewModel.State(
            screenState = ScreenState.Loading,
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Continue",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.FRONT
        ),
        {},
        {}
    )
}

/**
 * Shows the front side already captured: scannedFrontSide carries a ScannedIDSideModel tagged
 * FRONT, idSide still points at FRONT, and the button reads Continue.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningFrontScannedPreview() {
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    ScreenContent(
        state = IDScanningViewModel.State(
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Continue",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.FRONT,
            scannedFrontSide = ScannedIDSideModel(
                side = IDSide.FRONT,
                base64 = testFaceBase64
            )
        ),
        {},
        {}
    )
}

/**
 * Built from the same State field values as the front-scanned preview: front side captured with
 * testFaceBase64, idSide FRONT, no back side and a Continue button.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningFrontScannedEnabledPreview() {
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    ScreenContent(
        state = IDScanningViewModel.State(
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Continue",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.FRONT,
            scannedFrontSide = ScannedIDSideModel(
                side = IDSide.FRONT,
                base64 = testFaceBase64
            )
        ),
        {},
        {}
    )
}

/**
 * Both sides captured: each ScannedIDSideModel carries its own side tag but the same test image.
 * The button text is Scan Document again, while idSide stays FRONT.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningBothScannedPreview() {
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    ScreenContent(
        state = IDScanningViewModel.State(
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Scan Document",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.FRONT,
            scannedFrontSide = ScannedIDSideModel(
                side = IDSide.FRONT,
                base64 = testFaceBase64
            ),
            scannedBackSide = ScannedIDSideModel(
                side = IDSide.BACK,
                base64 = testFaceBase64
            )
        ),
        {},
        {}
    )
}

/**
 * Back step with no scanned images set: idSide is BACK and selectedIDType names a Proof of Birth
 * document.
 */
@Preview(showBackground = false)
@Composable
private fun idScanningBackPreview() {
    val availableIDs = listOf(
        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth")
    )

    ScreenContent(
        state = IDScanningViewModel.State(
            uiModel = IDScanningUIModel(
                title = "Choose ID for Verification",
                description = "Select the ID you would like to use for verification and scan document to get Tier 2. You can skip and use the SevisWallet later to upgrade your Tier. ",
                buttonText = "Scan Document",
                tipDescription = "If you do not have an ID, choose no ID at the bottom. Please note you will get the lowest assurace Tier 1 SevisPass. You will have to provide document later to increase the Tier level.",
                availableDocumentTypes = availableIDs,
            ),
            idSide = IDSide.BACK,
            selectedIDType = WorkflowAvailableDocumentType(
                id = "POB",
                documentName = "Proof of Birth"
            )
        ),
        {},
        {}
    )
}
