/*
 * Suspending shortcut that calls the view model's inherited loading function.
 */
package com.evtavio.interactions.presentation.fingercapture

/**
 * Shows loading state
 */
internal suspend fun FingerCaptureViewModel.showLoading() {
    loading()
}
