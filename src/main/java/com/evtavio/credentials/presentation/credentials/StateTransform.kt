/*
 * Returns a copy of the old state with only its screen state replaced.
 */
package com.evtavio.credentials.presentation.credentials

import com.evtavio.common.model.ScreenState

private suspend fun stateTransform(state: ScreenState, oldState: CredentialsViewModel.State) =
    oldState.copy(screenState = state)
