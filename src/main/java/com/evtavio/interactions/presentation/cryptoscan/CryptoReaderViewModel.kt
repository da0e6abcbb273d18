/*
 * Drives a camera scan for a cryptograph code. A Setup action asks the repository to prepare
 * cryptograph scanning, and only on its success builds a back-camera BiometricScanView wired to a
 * CryptographDetector. The shared detector callback turns status updates into Capturing states,
 * turns a detection into Captured plus a BarcodeEvent carrying the result, and passes failures to
 * showError. Private _state is merged with the base class's screenState into the public state
 * flow. Clear stops the camera and resets state, so Setup must run again before scanning resumes.
 */
package com.evtavio.interactions.presentation.cryptoscan

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.cryptograph.CryptographDetectedEvent
import com.evtavio.holderservice.cryptograph.CryptographDetector
import com.evtavio.holderservice.cryptograph.CryptographResult
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeOverlayView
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

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CryptoReaderViewModel @Inject constructor(
    private val biometricCaptureRepository: BiometricCaptureRepository,
    val localDataStore: LocalDataStore
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Started eagerly in viewModelScope with a default State, so collectors get a value before any
     * setup; the base class's screenState always replaces the screenState field held in _state.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
    ) { screenState, state ->
        state.copy(
            screenState = screenState,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())


    /**
     * biometricScanView stays null until prepareBiometricScanView has built a view and stored it
     * here.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val barcodeCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
    )

    sealed class Action {
        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
            val scanningFor: ScanningFor
        ) : Action()

        data object Clear : Action()
    }


    class BarcodeEvent(val barcodeData: CryptographResult) : OneTimeEvent()


    /**
     * Context, lifecycle owner and scanningFor from Setup are passed unchanged to the scan view
     * builder and detector.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> {
                setupScanView(action.context, action.scanningFor, action.viewLifecycleOwner)
            }

            Action.Clear -> {
                clear()
            }
        }
    }

    /**
     * Runs inside launchLoading. The view is built only from the repository's onSuccess, so a
     * setup failure sends an ErrorMessage event and leaves biometricScanView null.
     */
    private fun setupScanView(
        context: Context,
        scanningFor: ScanningFor,
        viewLifecycleOwner: LifecycleOwner,
    ) = launchLoading {
        Logger.d("TAG", "setup scan view called with $scanningFor")
        val resultCallback = object : ResultCallback {
            override fun onSuccess() {
                prepareBiometricScanView(context, viewLifecycleOwner, scanningFor)
            }

            override fun onFailure(error: KS3Exception) {
                launch {
                    sendEvent(OneTimeEvent.ErrorMessage(error.description))
                }
            }

        }
        biometricCaptureRepository.setupCryptographScan(resultCallback)
    }

    /**
     * Created once with the ViewModel and handed to every detector built by
     * generateFaceBiometricScanView, so all scans report into the same _state.
     */
    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            _state.update {
                // The status is read as a BarcodeDetectorStatus so its messageResId can go into
                // the Capturing state.
                val currentStatus = (detectorStatus as BarcodeDetectorStatus)
                val newBiometricCaptureState =
                    BiometricCaptureState.Capturing(currentStatus.messageResId)
                it.copy(barcodeCaptureState = newBiometricCaptureState)
            }
        }

        // State becomes Captured synchronously, before processBarcodeData launches the coroutine
        // that sends the event.
        override fun onDetected(event: DetectedEvent) {
            _state.update {
                it.copy(
                    barcodeCaptureState = BiometricCaptureState.Captured
                )
            }
            processBarcodeData((event as CryptographDetectedEvent).barcodeData)
        }

        // Detector failures go through showError, while setup failures are sent as ErrorMessage
        // events.
        override fun onFail(error: KS3Exception) {
            launch {
                showError(error.description)
            }
        }
    }

    /**
     * The result is delivered through sendEvent as a BarcodeEvent and is not kept in State.
     */
    private fun processBarcodeData(barcodeData: CryptographResult) = launch {
        Log.d("TAG", "barcode data:$barcodeData")
        sendEvent(BarcodeEvent(barcodeData))
    }


    /**
     * The view is stored in state first, and showContent is called only after that.
     */
    internal fun prepareBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        scanningFor: ScanningFor
    ) = launch {
        val view = generateFaceBiometricScanView(
            context,
            scanningFor,
            viewLifecycleOwner,
            detectorCallback
        )
        _state.update { it.copy(biometricScanView = view) }
        showContent()
    }

    /**
     * Each call creates a new CryptographDetector with the callback and scanningFor set, and pairs
     * it with a back camera at 1080 by 1920 and a BarcodeOverlayView.
     */
    private suspend fun generateFaceBiometricScanView(
        context: Context,
        scanningFor: ScanningFor,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback,
    ): BiometricScanView {
        val faceDetector = CryptographDetector().apply {
            addCallback(detectorCallback)
            this.scanningFor = scanningFor
        }
        val scanViewConfig = ScanViewConfig(
            cameraFacing = CameraFacing.BACK,
            targetResolution = Pair(1080, 1920)
        )
        val faceBiometricScanViewBuilder = BiometricScanView.Builder.prepareView(
            context,
            viewLifecycleOwner,
            scanViewConfig,
            faceDetector,
            BarcodeOverlayView(context)
        )
        return faceBiometricScanViewBuilder
    }

    /**
     * The current view's camera is stopped before State is replaced by defaults, which drops the
     * capture state and the view reference together; with no view, only the reset happens.
     */
    private fun clear() {
        _state.value.biometricScanView?.stopCamera()
        _state.value = State()
    }
}
