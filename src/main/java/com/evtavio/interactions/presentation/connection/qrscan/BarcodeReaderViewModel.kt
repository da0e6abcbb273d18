/*
 * Drives a camera barcode scan for a screen and publishes its progress as state and one-time
 * events. The screen sends a Setup action, which (for CRYPTO_DECODE only after the repository's
 * cryptograph setup succeeds) builds a BiometricScanView around a BarcodeDetector. The detector
 * reports back through one shared callback that updates the capture state and, on detection, emits
 * a BarcodeEvent. The scan view is kept in state so that a later Clear can stop its camera and
 * reset everything.
 */
package com.evtavio.interactions.presentation.connection.qrscan

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.sso.barcode.BarcodeDetectedEvent
import com.evtavio.holderservice.sso.barcode.BarcodeDetector
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.models.CameraFacing
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.models.BarcodeDetectorStatus
import com.evtavio.ui.models.BiometricCaptureState

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class BarcodeReaderViewModel @Inject constructor(
    private val biometricCaptureRepository: BiometricCaptureRepository
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * The base class's screenState always replaces the screenState held in _state, so only the
     * combined value is meaningful; Eagerly keeps it collecting from creation, starting at a
     * default State.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Every detector built here gets this callback, and its casts rely on the detector reporting
     * barcode-specific statuses and events.
     */
    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // Each status becomes Capturing with that status's message resource id, for example a
            // hint to hold the camera steadier.
            _state.updateAndGet {
                it.copy(
                    barcodeCaptureState = BiometricCaptureState.Capturing(
                        (detectorStatus as BarcodeDetectorStatus).messageResId
                    )
                )
            }
        }

        override fun onDetected(event: DetectedEvent) {
            // The state is marked Captured before the data is handed off, and the event itself is
            // sent later in its own coroutine.
            _state.updateAndGet {
                it.copy(barcodeCaptureState = BiometricCaptureState.Captured)
            }
            val barcodeDetectedEvent = event as BarcodeDetectedEvent
            processBarcodeData(barcodeDetectedEvent.barcodeData)
        }

        override fun onFail(error: KS3Exception) {
            // showError runs in a coroutine because the callback itself is not suspending.
            launch { showError(error.description) }
        }
    }

    /**
     * Single entry point for the screen, which only needs to know the two Action types.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setupScanView(
                context = action.context,
                scanningFor = action.scanningFor,
                viewLifecycleOwner = action.viewLifecycleOwner
            )
            is Action.Clear -> clear()
        }
    }

    private fun setupScanView(
        context: Context,
        scanningFor: ScanningFor,
        viewLifecycleOwner: LifecycleOwner
    ): Job = launchLoading {
        Logger.d("TAG", "setup scan view called with $scanningFor")
        // For CRYPTO_DECODE the view is built only after setup reports success; on failure an
        // error event is sent and no view is created, so biometricScanView stays null.
        if (scanningFor == ScanningFor.CRYPTO_DECODE) {
            biometricCaptureRepository.setupCryptographScan(object : ResultCallback {
                override fun onFailure(error: KS3Exception) {
                    // Reported on the loading scope, not the view model's own one
                    this@launchLoading.launch { sendEvent(OneTimeEvent.ErrorMessage(error.description)) }
                }

                override fun onSuccess() {
                    // This builds the view in a fresh coroutine, so it works whichever thread the
                    // repository calls back on.
                    prepareBiometricScanView(context, viewLifecycleOwner, scanningFor)
                }
            })
        } else {
            prepareBiometricScanView(context, viewLifecycleOwner, scanningFor)
        }
    }

    private fun prepareBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        scanningFor: ScanningFor
    ): Job = launch {

        val biometricScanView = generateFaceBiometricScanView(
            context,
            scanningFor,
            viewLifecycleOwner,
            detectorCallback
        )

        // The view is stored so that clear can stop its camera later.
        _state.updateAndGet {
            it.copy(biometricScanView = biometricScanView)
        }
        showContent()
    }

    private fun generateFaceBiometricScanView(
        context: Context,
        scanningFor: ScanningFor,
        viewLifecycleOwner: LifecycleOwner,
        callback: DetectorCallback
    ): BiometricScanView {
        // The detector is given the callback and the scan target before it reaches the builder.
        val detector = BarcodeDetector().apply {
            addCallback(callback)
            this.scanningFor = scanningFor
        }

        // Uses the back camera in portrait, 1080 wide by 1920 high, with autofocus and the
        // flashlight and no zoom.
        val previewConfig = ScanViewConfig(
            cameraFacing = CameraFacing.BACK,
            useZoom = false,
            useAutoFocus = true,
            useFlashLight = true,
            targetResolution = Pair(1080, 1920)
        )

        return BiometricScanView.Builder.prepareView(
            context = context,
            lifecycleOwner = viewLifecycleOwner,
            scanViewConfig = previewConfig,
            detector = detector,
            overlayView = BarcodeOverlayView(context)
        )
    }

    /**
     * The data is wrapped in a one-time BarcodeEvent so the screen handles each scan once.
     */
    private fun processBarcodeData(barcodeData: BarcodeData): Job = launch {
        Log.d("TAG", "barcode data:$barcodeData")
        sendEvent(BarcodeEvent(barcodeData))
    }

    private fun clear() {
        // The camera must be stopped first, because the reset on the next line drops the only
        // reference to the view.
        _state.value.biometricScanView?.stopCamera()
        _state.update {
            State()
        }
    }

    sealed class Action {
        data object Clear : Action()

        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
            val scanningFor: ScanningFor
        ) : Action()
    }

    /**
     * Carries the scanned barcode data to the screen.
     */
    class BarcodeEvent(val barcodeData: BarcodeData) : OneTimeEvent()

    /**
     * Local screen state; the defaults are no capture in progress and no scan view.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val barcodeCaptureState: BiometricCaptureState =
            BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null
    )
}
