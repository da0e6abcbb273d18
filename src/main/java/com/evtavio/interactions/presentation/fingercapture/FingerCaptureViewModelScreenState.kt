/*
 * Returns a copy of the given State with screenState replaced and every other field kept.
 */
package com.evtavio.interactions.presentation.fingercapture

import com.evtavio.common.model.ScreenState

internal fun FingerCaptureViewModel.stateWithScreenState(
    screenState: ScreenState,
    state: FingerCaptureViewModel.State
): FingerCaptureViewModel.State = state.copy(screenState = screenState)
