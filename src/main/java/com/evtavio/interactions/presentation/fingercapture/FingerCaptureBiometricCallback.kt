package com.evtavio.interactions.presentation.fingercapture

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Result callback for biometric repository
 *
 * On success it prepares the view with the captured context and viewLifecycleOwner,
 * on failure it sends the error description as a one-time event from the given scope.
 */
class FingerCaptureBiometricCallback internal constructor(
    private val viewModel: FingerCaptureViewModel,
    private val context: Context,
    private val viewLifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
) : ResultCallback {

    /**
     * Called directly on the calling thread, not launched in scope like onFailure.
     */
    override fun onSuccess() {
        viewModel.prepareView(context, viewLifecycleOwner)
    }

    override fun onFailure(error: KS3Exception) {
        // If scope is already cancelled, the error event is never sent.
        scope.launch {
            with(viewModel) {
                sendEvent(OneTimeEvent.ErrorMessage(error.description))
            }
        }
    }
}
