/*
 * Wraps a Throwable as an Error subclass, exposing it as cause.
 */
package com.evtavio.common.model

data class UnknownError(override val cause: Throwable) : Error(cause)
