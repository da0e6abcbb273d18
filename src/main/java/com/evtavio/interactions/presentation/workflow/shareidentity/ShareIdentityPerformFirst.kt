/*
 * Adapts the view model to a function type: each invoked Action is forwarded unchanged to perform.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

internal class ShareIdentityPerformFirst(
    private val viewModel: ShareIdentityViewModel,
) : (ShareIdentityViewModel.Action) -> Unit {
    override fun invoke(action: ShareIdentityViewModel.Action) {
        viewModel.perform(
            action = action,
        )
    }
}
