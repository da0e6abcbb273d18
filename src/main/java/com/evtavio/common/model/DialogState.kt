/*
 * A two-state marker for whether a dialog is shown or hidden, with helpers that test which state a
 * value holds.
 */
package com.evtavio.common.model

open class DialogState {
    data object Show : DialogState()
    data object Hidden : DialogState()

    companion object {
        fun DialogState.isShow(): Boolean = this is Show

        fun DialogState.isHidden(): Boolean = this is Hidden

        @JvmName("isShowState") fun isShow(state: DialogState): Boolean = state.isShow()
    }
}
