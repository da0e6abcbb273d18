package com.evtavio.common.utils

import timber.log.Timber

/**
 * App-side logging over Timber. Nothing is printed until init() plants a tree; a tag given to d,
 * e, i or w applies to that one message only.
 */
object Logger {

    fun init() {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    fun d(message: String) = Timber.d(message)

    fun d(tag: String, message: String) = Timber.tag(tag).d(message)

    fun i(message: String) = Timber.i(message)

    fun i(tag: String, message: String) = Timber.tag(tag).i(message)

    fun w(message: String) = Timber.w(message)

    fun w(tag: String, message: String) = Timber.tag(tag).w(message)

    fun e(message: String) = Timber.e(message)

    fun e(tag: String, message: String) = Timber.tag(tag).e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)
}
