/*
 * Models what a screen currently shows, as a set of singleton states plus an Error that carries an
 * ErrorType. The companion's extension functions test a state's kind with is-checks, and each
 * call-form wrapper delegates to the matching extension.
 */
package com.evtavio.common.model

open class ScreenState {
    data object None : ScreenState()

    data object Idle : ScreenState()

    data object Content : ScreenState()

    data object Loading : ScreenState()

    companion object {
        /**
         * isError also matches any subclass of the open Error class, and isShowContent matches
         * only the ShowContent object, not Content or SuccessContent.
         */
        fun ScreenState.isLoading(): Boolean = this is Loading
        fun ScreenState.isError(): Boolean = this is Error
        fun ScreenState.isShowContent(): Boolean = this is ShowContent

        // The same checks in call form, ScreenState.isLoading(state), as most screens call them.
        @JvmName("isLoadingState") fun isLoading(state: ScreenState): Boolean = state.isLoading()
        @JvmName("isErrorState") fun isError(state: ScreenState): Boolean = state.isError()
        @JvmName("isShowContentState") fun isShowContent(state: ScreenState): Boolean = state.isShowContent()
    }

    data object ShowContent : ScreenState()

    data object SuccessContent : ScreenState()

    /**
     * Both secondary constructors reduce their argument to an ErrorType: an ErrorMessage gives
     * only its type, and a String is wrapped in ErrorType.WithMessage.
     */
    open class Error(val type: ErrorType) : ScreenState() {
        constructor(message: ErrorMessage) : this(message.type)
        constructor(message: String) : this(ErrorType.WithMessage(message))
    }
}
