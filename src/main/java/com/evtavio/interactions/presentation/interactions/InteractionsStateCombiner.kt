/*
 * Overlays the screen state and emptiness flag onto a copy of the view model state, leaving every
 * other field as given.
 */
package com.evtavio.interactions.presentation.interactions

import com.evtavio.common.model.ScreenState

internal class InteractionsStateCombiner {

    operator fun invoke(
        screenState: ScreenState,
        contentEmpty: Boolean,
        state: InteractionsViewModel.State
    ): InteractionsViewModel.State {
        return state.copy(screenState = screenState, isContentEmpty = contentEmpty)
    }
}
