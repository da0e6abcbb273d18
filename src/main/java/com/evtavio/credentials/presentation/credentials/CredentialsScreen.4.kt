package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.designsystem.size16

// Loading placeholder: a full-size centred fade loader.
@Composable
private fun LoadingContent() {
    // Without fillMaxSize the Box would wrap the loader, and Center alignment would have no spare
    // space to centre it in.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The padding is equal on all sides, so it adds space around the loader without moving it
        // off centre.
        FadeLoader(size = FadeLoaderSize.Large,
            modifier = Modifier.padding(size16)
        )
    }
}
