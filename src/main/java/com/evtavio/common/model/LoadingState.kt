/*
 * Two-state marker, Loading or Loaded, that a when can match exhaustively.
 */
package com.evtavio.common.model

sealed interface LoadingState {
    data object Loading : LoadingState
    data object Loaded : LoadingState
}
