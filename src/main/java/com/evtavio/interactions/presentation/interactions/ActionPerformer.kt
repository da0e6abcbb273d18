/*
 * Serves as a plain action callback that forwards every action to the view model's perform.
 */
package com.evtavio.interactions.presentation.interactions

/**
 * Action performer
 */
internal class ActionPerformer(
    private val viewModel: InteractionsViewModel
) : (InteractionsViewModel.Action) -> Unit {

    override fun invoke(action: InteractionsViewModel.Action) =
        viewModel.perform(action)
}
