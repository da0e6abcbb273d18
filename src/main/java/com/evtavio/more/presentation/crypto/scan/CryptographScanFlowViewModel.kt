/*
 * Drives the cryptograph scan flow. The UI sends Action values to perform, which updates a private
 * MutableStateFlow, and the public state merges that flow with the base class's screenState.
 * Submitting a scan result parses its raw demographics JSON into a flat string map, turns the face
 * bytes into an image, and then switches from the scanner to the results screen. A parsing failure
 * leaves only the matching field null and does not stop the submit.
 */
package com.evtavio.more.presentation.crypto.scan

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.cryptograph.CryptographResult
import com.evtavio.ui.utils.asImageBitmap
import io.ktor.util.encodeBase64
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CryptographScanFlowViewModel @Inject constructor(): BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * Eagerly starts collecting when the view model is created, so value always reflects the
     * latest merge. The screenState held in _state is always overwritten by the base class's flow.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Single entry point from the UI. The when is exhaustive over the sealed Action, so adding a
     * subtype forces a new branch here.
     */
    fun perform(action: Action) {
        when (action) {
            Action.Dismiss -> onDismiss()
            Action.Clear -> clear()
            Action.ShowCryptographScanner -> showCryptographScanner()
            is Action.SubmitCryptographData -> submitCryptographData(cryptographResult = action.barcodeData)
        }
    }

    private fun showCryptographScanner() {
        _state.update { state ->
            state.copy(showBarcodeScanningScreen = true)
        }
    }

    private fun submitCryptographData(cryptographResult: CryptographResult) {
        // Parse demographics from raw JSON
            val rawDemographics = cryptographResult.credential?.demographics?.raw
            Logger.d("cryptograph demographics present: ${rawDemographics != null}")
        // Gson reads JSON numbers in an untyped map as Double, so whole values are printed without
        // the fraction: 42.0 becomes "42" while 3.5 stays "3.5". Nested objects and arrays are
        // dropped, and null values stay null.
        val demographics = try {
            rawDemographics?.let { raw ->
                val type = object : TypeToken<Map<String, Any?>>() {}.type
                val gson = Gson()
                val map = gson.fromJson<Map<String, Any?>>(raw, type)
                // Convert any non-string values (numbers, booleans) to string; skip containers
                map?.filterValues { it !is Map<*, *> && it !is List<*> }
                    ?.mapValues { (_, v) -> v?.let { if (v is Double && v % 1.0 == 0.0) v.toLong().toString() else v.toString() } }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Convert the face image bytes to a bitmap via base64
        val faceImage = try {
            // Any missing link in the chain yields null. The bytes are base64-encoded before
            // asImageBitmap, and any exception thrown there also gives null.
            cryptographResult.credential
                ?.biometrics
                ?.face
                ?.raw
                ?.data
                ?.let { bytes -> bytes.encodeBase64().asImageBitmap() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // One update sets the results flag together with its data, so collectors never see the
        // results screen before the data arrives.
        _state.update {
            it.copy(
                showResultsScreen = true,
                showBarcodeScanningScreen = false,
                barcodeData = cryptographResult,
                faceImage = faceImage,
                demographics = demographics,
            )
        }
    }

    private fun clear() {

    }

    private fun onDismiss() {
        // Hides both screens and drops barcodeData. faceImage and demographics keep their previous
        // values.
        _state.update {
            it.copy(
                showResultsScreen = false,
                showBarcodeScanningScreen = false,
                barcodeData = null,
            )
        }
    }

    sealed class Action {
        data object Dismiss : Action()
        data object ShowCryptographScanner : Action()
        data object Clear : Action()
        data class SubmitCryptographData(val barcodeData: CryptographResult) : Action()
    }

    /**
     * The defaults describe the idle flow: content shown, neither scanner nor results visible, and
     * no scanned data.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showBarcodeScanningScreen: Boolean = false,
        val showResultsScreen: Boolean = false,
        val barcodeData: CryptographResult? = null,
        val faceImage: ImageBitmap? = null,
        val demographics: Map<String, String?>? = null,
    )
}
