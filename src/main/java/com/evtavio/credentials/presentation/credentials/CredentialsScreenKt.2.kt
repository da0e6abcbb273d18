package com.evtavio.credentials.presentation.credentials

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.PreviewTheme

// This file holds part of the CredentialsScreen top-level declarations: preview wrappers for the
// credentials content states and a helper that caps an overlay alpha value.
@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsWithEnteredSearchPreview() {
    // The shared content preview is wrapped in PreviewTheme, so each state renders under the
    // design-system theme.
    PreviewTheme {
        ContentMoreCredentialsWithEnteredSearchPreview()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsWithEnteredSearchWithoutResultPreview() {
    PreviewTheme {
        ContentMoreCredentialsWithEnteredSearchWithoutResultPreview()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusRequest() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusRequest()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusRequestLoading() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusRequestLoading()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusInProgress() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusInProgress()
    }
}

@Preview
@Composable
private fun CredentialsScreenContentMoreCredentialsPreviewWithStatusSubmitted() {
    PreviewTheme {
        ContentMoreCredentialsPreviewWithStatusSubmitted()
    }
}

// Caps the overlay alpha at 0.7.
private fun calOverlayAlpha(percent: Float): Float {
    // Only the upper end is bounded: 0.9 returns 0.7, while 0.5 and -0.2 pass through unchanged.
    // NaN also passes through, since the comparison with NaN is false.
    return if (percent > 0.7f) 0.7f else percent
}
