/*
 * Reacts to the one-time events IDScanningViewModel sends. A submit or skip event resets the view
 * model and then calls the matching callback. A scan request asks the document scanner client for
 * an intent and launches it through the given result launcher. Events of any other type are
 * ignored, and a scan request without an activity only logs.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ks3common.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class IDScanningEventCollector(
    private val viewModel: IDScanningViewModel,
    private val onIDScanned: (ScannedIDResult) -> Unit,
    private val onSkip: () -> Unit,
    private val activity: Activity?,
    private val scope: CoroutineScope,
    private val documentScannerClient: GmsDocumentScanner,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : FlowCollector<OneTimeEvent> {
    /**
     * Clear runs before each callback, so the view model starts from defaults if the flow is
     * entered again; the submitted result is already held by the event, so clearing loses nothing.
     */
    override suspend fun emit(event: OneTimeEvent) {
        when {
            event is IDScanningViewModel.SubmitScannedID -> {
                viewModel.perform(IDScanningViewModel.Action.Clear)
                onIDScanned(event.scannedIDResult)
            }

            event is IDScanningViewModel.SkipIDScanning -> {
                viewModel.perform(IDScanningViewModel.Action.Clear)
                onSkip()
            }

            event is IDScanningViewModel.StartIDScanning -> {
                if (activity != null) {
                    // The intent arrives asynchronously. The scanner launches only on success, and
                    // a failure is handled as a cancelled scan, which ends the loading.
                    documentScannerClient.getStartScanIntent(activity)
                        .addOnSuccessListener { intentSender ->
                            scannerLauncher.launch(
                                IntentSenderRequest.Builder(intentSender).build()
                            )
                        }
                        .addOnFailureListener { exception ->
                            Logger.e("Could not start document scanner", exception)
                            // Reusing the cancel action makes a failed start take the same path as
                            // a user backing out of the scanner.
                            viewModel.perform(IDScanningViewModel.Action.OnDocumentScanCancelled)
                        }
                } else Logger.e("Activity is null, cannot start document scanner")
            }
        }
    }
}
