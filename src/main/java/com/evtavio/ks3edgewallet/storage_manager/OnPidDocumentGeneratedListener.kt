/*
 * Declares a listener type that adds no members of its own to ResultCallback.
 */
package com.evtavio.ks3edgewallet.storage_manager

import com.evtavio.ks3common.callback.ResultCallback

interface OnPidDocumentGeneratedListener : ResultCallback
