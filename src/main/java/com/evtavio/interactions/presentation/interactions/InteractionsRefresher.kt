/*
 * Reloads the interactions screen on the IO dispatcher through InteractionsLoader, optionally
 * switching the view model to its loading state first and back to content afterwards.
 */
package com.evtavio.interactions.presentation.interactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InteractionsRefresher(
    private val showLoading: Boolean,
    private val viewModel: InteractionsViewModel
) {

    suspend fun refresh() {
        if (showLoading) {
            with(viewModel) { loading() }
        }
        withContext(Dispatchers.IO) {
            InteractionsLoader(viewModel).load()
        }
        if (showLoading) {
            with(viewModel) { showContent() }
        }
    }
}
