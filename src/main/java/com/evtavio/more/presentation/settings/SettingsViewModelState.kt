/*
 * Replaces only screenState in the given state and keeps every other field unchanged.
 */
package com.evtavio.more.presentation.settings

import com.evtavio.common.model.ScreenState

internal val stateCombiner: suspend (ScreenState, SettingsViewModel.State) -> SettingsViewModel.State = { screenState, state ->
    state.copy(screenState = screenState)
}
