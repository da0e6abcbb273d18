/*
 * Runs one-time process startup for the Hilt application. In onCreate it initializes the edge
 * wallet wrapper with the application context, then the logger, then turns on Firebase Messaging
 * delivery-metrics export to BigQuery.
 */
package com.evtavio.ks3holderagent

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()

        iniEdgeWalletSDK()

        initLogger()

        enableFirebaseMessagingMetrics()
    }

    private fun iniEdgeWalletSDK() {
        EdgeWalletWrapper.initialize(this)
    }

    private fun initLogger() {
        Logger.init()
    }

    private fun enableFirebaseMessagingMetrics() {
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
    }
}
