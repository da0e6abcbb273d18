/*
 * Repeatedly calls EdgeWalletWrapper.Storage.syncOnAppStart on Dispatchers.IO while a shared flag
 * stays true, pausing POLLING_INTERVAL_MS between calls. startPollingMessages sets the flag and
 * launches the loop once. stopPollingMessages clears the flag, cancels the job and nulls it, so a
 * later start can launch again. enablePolling and disablePolling only pass a boolean to
 * SetMessagePollingEnabled and leave the loop untouched.
 */
package com.evtavio.holderservice

import com.evtavio.holderservice.usecase.SetMessagePollingEnabled
import com.evtavio.ks3common.logging.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton
class MessagesPollingManager @Inject constructor(
    private val setMessagePollingEnabled: SetMessagePollingEnabled,
) {

    /**
     * Start and stop write this flag on the caller's thread while the loop reads it on an IO
     * thread, so it is volatile.
     */
    @Volatile
    private var isPollingEnabled = false

    private var pollingJob: Job? = null // Keep track of the polling coroutine
    private val scope = CoroutineScope(Dispatchers.IO) // Create a scope for the manager's lifecycle

    suspend fun enablePolling() {
        setMessagePollingEnabled(true)
    }

    suspend fun disablePolling() {
        setMessagePollingEnabled(false)
    }

    fun startPollingMessages() {
        if (pollingJob != null) return // Prevent multiple launches
        Logger.d("Started polling messages every $POLLING_INTERVAL_MS")
        isPollingEnabled = true
        pollingJob = scope.launch { fetchMessages() }
    }

    fun stopPollingMessages() {
        Logger.d("Stopped polling messages")
        isPollingEnabled = false
        pollingJob?.cancel()
        pollingJob = null
    }

     private suspend fun fetchMessages() {
        while (isPollingEnabled) {
            Logger.d("Polling for new messages... ")
            // Use your Edge Wallet SDK method to fetch messages
            EdgeWalletWrapper.Storage.syncOnAppStart()
            // The pause comes after each sync returns, so with a 2 s sync a new call starts every
            // 14 s.
            delay(POLLING_INTERVAL_MS)
        }
    }

}

private const val POLLING_INTERVAL_MS = 12000L // Poll every 12 seconds
