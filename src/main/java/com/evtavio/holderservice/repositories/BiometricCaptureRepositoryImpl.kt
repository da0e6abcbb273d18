/*
 * Implements the biometric repository by forwarding each call to EdgeWalletWrapper.Biometric
 * inside withContext, so every method suspends until the wrapper call returns. Setup and
 * face-match calls run on the injected IO dispatcher with the application context, and report
 * their outcome through the caller's callback. The two view-building calls run on the main
 * dispatcher with the caller's own context and lifecycle owner, and return the created
 * BiometricScanView. The class holds no state beyond its three injected values, and no call order
 * between methods is enforced here.
 */
package com.evtavio.holderservice.repositories

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.common.di.IoDispatcher
import com.evtavio.common.di.MainDispatcher
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3edgewallet.view.BiometricScanView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The application context is used for all setup and verification calls, so those never hold a
 * screen's context; only the view methods take a caller-supplied one.
 */
class BiometricCaptureRepositoryImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : BiometricCaptureRepository {

    /**
     * A caller that omits the config gets the interface's default FaceCaptureConfig, because an
     * override inherits its default values from the interface declaration.
     */
    override suspend fun setupFaceCapture(
        faceCaptureConfig: FaceCaptureConfig,
        resultCallback: ResultCallback
    ) {
        withContext(ioDispatcher) {
            // Face capture setup passes the app's package name along with the context; finger
            // capture setup below does not.
            EdgeWalletWrapper.Biometric.setupFaceCapture(
                context = applicationContext,
                packageName = applicationContext.packageName,
                faceCaptureConfig = faceCaptureConfig,
                resultCallback = resultCallback
            )
        }
    }

    override suspend fun setupFingerCapture(
        fingerCaptureConfig: FingerCaptureConfig,
        resultCallback: ResultCallback
    ) {
        withContext(ioDispatcher) {
            EdgeWalletWrapper.Biometric.setupFingerCapture(
                context = applicationContext,
                fingerCaptureConfig = fingerCaptureConfig,
                resultCallback = resultCallback
            )
        }
    }

    override suspend fun prepareFingerBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback,
        positionCode: Int
    ): BiometricScanView {
        // Views must be built on the main thread, so this switches to the main dispatcher and
        // returns the view the wrapper creates.
        return withContext(mainDispatcher) {
            EdgeWalletWrapper.Biometric.generateFingerprintBiometricScanView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                callback = detectorCallback,
                positionCode = positionCode
            )
        }
    }

    /**
     * Creates a face liveness view.
     *
     * Runs on the main dispatcher because it creates and returns a View.
     */
    override suspend fun prepareFaceBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback
    ): BiometricScanView {
        return withContext(mainDispatcher) {
            EdgeWalletWrapper.Biometric.generateFaceBiometricScanView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                callback = detectorCallback
            )
        }
    }

    override suspend fun setupFaceVerification(resultCallback: ResultCallback) {
        withContext(ioDispatcher) {
            EdgeWalletWrapper.Biometric.setupFaceVerification(
                context = applicationContext,
                packageName = applicationContext.packageName,
                resultCallback = resultCallback
            )
        }
    }

    override suspend fun setupCryptographScan(resultCallback: ResultCallback) {
        withContext(ioDispatcher) {
            // The crypto client setup behind this method uses only the application context and the
            // callback.
            EdgeWalletWrapper.Biometric.setupCryptoClient(
                context = applicationContext,
                resultCallback = resultCallback
            )
        }
    }

    override suspend fun verifyWithFace(
        faceImageBytes: ByteArray,
        matchResultCallback: MatchResultCallback
    ) {
        // The wrapper's result, if any, is not surfaced: this returns Unit, and the match outcome
        // reaches the caller only through matchResultCallback.
        return withContext(ioDispatcher) {
            EdgeWalletWrapper.Biometric.verifyWithFace(faceImageBytes, matchResultCallback)
        }
    }

}
