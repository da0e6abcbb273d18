/*
 * Exposes the view model as an Action-to-Unit function; every call passes its action straight to
 * perform.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

internal class ShareIdentityPerformSecond(
    private val viewModel: ShareIdentityViewModel,
) : (ShareIdentityViewModel.Action) -> Unit {
    override fun invoke(action: ShareIdentityViewModel.Action) {
        viewModel.perform(
            action = action,
        )
    }
}
