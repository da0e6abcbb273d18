package com.evtavio.common.model

/**
 * Open to events that view models declare for their own screens.
 */
abstract class OneTimeEvent {
    /**
     * Means no pending event, and the only case without a message.
     */
    data object None: OneTimeEvent()
    data class ErrorMessage(val message: String): OneTimeEvent()
    data class SuccessMessage(val message: String): OneTimeEvent()
    data class InfoMessage(val message: String): OneTimeEvent()
    data class ShowToast(val message: String): OneTimeEvent()
    data class SuccessNavigation(val message: String? = null) : OneTimeEvent()
}
