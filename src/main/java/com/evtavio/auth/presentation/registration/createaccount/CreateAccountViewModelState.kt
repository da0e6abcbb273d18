/*
 * Reducer that puts a new ScreenState into the given State and returns the copy, with every other
 * field unchanged.
 */
package com.evtavio.auth.presentation.registration.createaccount

import com.evtavio.common.model.ScreenState

private class CreateAccountViewModelState :
    suspend (ScreenState, CreateAccountViewModel.State) -> CreateAccountViewModel.State {
    override suspend fun invoke(screenState: ScreenState, state: CreateAccountViewModel.State) =
        state.copy(screenState = screenState)
}
