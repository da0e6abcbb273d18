package com.evtavio.common.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient, so a decoded Error always has a null throwable. The throwable is also the cause, and
 * subclasses may narrow message and cause.
 */
@Serializable
open class Error(@Transient val throwable: Throwable? = null) : Throwable(throwable)
