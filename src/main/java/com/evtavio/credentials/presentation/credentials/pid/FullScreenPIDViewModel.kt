/*
 * Builds the state for a full-screen PID view from wallet storage. The LoadCredentials action runs
 * loadCredentials, which reads the PID attestation data and the attestation list, decodes the
 * first entry's photo into bitmaps and saves the face image as a file. It then publishes a
 * PidDetailsUIModel into the private state. Later steps update that same model. A matching
 * cryptograph adds its original and rotated bitmaps, and a separate 3D conversion adds
 * gifFaceImage if it succeeds. The public state merges the private state with BaseViewModel's
 * screenState, and clear resets the private state to its defaults.
 */
package com.evtavio.credentials.presentation.credentials.pid

import android.app.Application
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.credentials.domain.Face3DConverterUseCase
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ui.components.document.pid.PidDetailsUIModel
import com.evtavio.ui.utils.asImageBitmap
import com.evtavio.ui.utils.asRotatedImageBitmap
import com.evtavio.ui.utils.formatPIDID
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class FullScreenPIDViewModel @Inject constructor(
    val application: Application,
    val face3DConverterUseCase: Face3DConverterUseCase,
) :
    BaseViewModel() {

    /**
     * In the public state, screenState is always taken from BaseViewModel. pid stays null until
     * loadCredentials finds PID data.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val pid: PidDetailsUIModel? = null,
        val digitalCopyImage: ImageBitmap? = null,
        val showCryptographBottomSheet: Boolean = false,
    )

    sealed class Action {
        data object LoadCredentials : Action()
    }

    private val _state = MutableStateFlow(State())
    /**
     * Eagerly starts collecting at once, so state has a value before any UI subscribes.
     */
    val state: StateFlow<State> = combine(
        screenState, _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.LoadCredentials -> {
                loadCredentials()
            }
        }
    }

    /**
     * Each call overwrites the same file name in the app-private internal files directory. Errors
     * are not reported to the caller.
     */
    fun saveToInternalStorage(fileName: String, content: ByteArray) {
        // The launch returns at once, so loadCredentials goes on before the file is written. The
        // write runs on the IO dispatcher.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val file =
                        File(application.filesDir, fileName)
                    file.writeBytes(content)
                    Logger.d("$fileName saved to ${file.absolutePath}")
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * showContent runs both when pidData is empty and when it is not. Only the first PID entry is
     * read.
     */
    private fun loadCredentials() = launchLoading {
        val pidData = EdgeWalletWrapper.Storage.getPidAttestationData()
        // This ID is used both for the cryptograph lookup and for the 3D conversion. The
        // conversion is skipped when no PID_DOCUMENT attestation exists.
        val pidAttestationID = EdgeWalletWrapper.Storage.getAttestations()
            .find { it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName }?.attestationId
        if (pidData.isNotEmpty()) {
            // The result is handled as Base64 text below. A null result skips both the file save
            // and the bitmap decoding.
            val faceImage = EdgeWalletWrapper.Storage.jp2ToJpg(pidData.firstOrNull()?.photo)
            val cryptoImage = EdgeWalletWrapper.Storage.jp2ToJpg(pidData.firstOrNull()?.photo)
            val signatureImage = pidData.firstOrNull()?.name?.takeIf { it.isNotBlank() }
            if (faceImage != null) {
                val imageBytes = Base64.decode(faceImage, Base64.DEFAULT)
                // The file name is fixed, so each load overwrites the previous faceImage.jpg.
                saveToInternalStorage("faceImage.jpg", imageBytes)
            }
            val decodedImage = faceImage?.let {
                it.decodeBase64ToBitmap()
            }
            val decodedCryptoImage = cryptoImage?.let {
                it.decodeBase64ToBitmap()
            }
            // The arguments are positional, so they must follow PidDetailsUIModel's parameter
            // order. Each missing field falls back to a fixed string.
            val pid = PidDetailsUIModel(
                decodedImage,
                null,
                null,
                null,
                decodedCryptoImage,
                "1111222233334444",
                pidData.firstOrNull()?.name ?: "Full Name",
                signatureImage ?: "Last Name",
                "-",
                pidData.firstOrNull()?.issueDate ?: "-",
                pidData.firstOrNull()?.address ?: "Honduras",
                pidData.firstOrNull()?.documentNumber?.formatPIDID() ?: "1111222233334444",
                pidData.firstOrNull()?.dob ?: "-",
                pidData.firstOrNull()?.address ?: "-",
                pidData.firstOrNull()?.expiryDate ?: "-",
                pidData.firstOrNull()?.phone ?: "+15555550100",
                "Address",
                "Address"
            )
            // The model must be published before the steps below. Their updates copy it through
            // it.pid?.copy, so they have no effect while pid is null.
            _state.update { it.copy(pid = pid) }
            if (pidAttestationID != null) {
                // convertTo3D starts its own coroutine, so this load does not wait for the
                // conversion.
                convertTo3D(pidData.firstOrNull()?.photo, pidAttestationID)
            }

            // Only entries of type "CRYPTOGRAPH" are kept. The first one whose id equals the PID
            // attestation ID is used.
            val crytographs = EdgeWalletWrapper.Storage.getCryptographs()
                .filter { it.type == "CRYPTOGRAPH" }
            val digitalCopyCryptograph = crytographs.firstOrNull {
                it.id == pidAttestationID
            }
            digitalCopyCryptograph?.let { data ->
                val imgBitMap = data.value.asImageBitmap()
                Logger.d("TAG", "cryptograph width: " + imgBitMap.width + ", height : " + imgBitMap.height)
                // Landscape cryptographs are rotated to portrait
                val rotatedImgBitMap = if (imgBitMap.width > imgBitMap.height) {
                    // Only width greater than height triggers the rotated decode. An 800x600 image
                    // is decoded again rotated by 90, while a 600x800 or a square image is kept as
                    // is.
                    data.value.asRotatedImageBitmap(90f)
                } else {
                    imgBitMap
                }
                Logger.d("TAG", "rotated cryptograph width: " + rotatedImgBitMap.width + ", height : " + rotatedImgBitMap.height)
                // Both bitmaps are stored. For a portrait image they are the same object.
                _state.update {
                    it.copy(
                        pid = it.pid?.copy(
                            crytpographImage = imgBitMap,
                            rotatedCryptographImage = rotatedImgBitMap
                        )
                    )
                }
            }

        }
        showContent()
    }

    /**
     * On success gifFaceImage is set on the current pid. A failure is only logged, so the field
     * keeps its previous value.
     */
    private fun convertTo3D(faceImage: String?, attestationID: String) = launch {
        face3DConverterUseCase.convertTo3D(
            faceImageBase64 = faceImage,
            attestationId = attestationID,
            onSuccess = { model3D ->
                _state.update { it.copy(pid = it.pid?.copy(gifFaceImage = model3D)) }
            },
            onFailure = { error ->
                Logger.d("convertTo3D failed $error")
            }
        )
    }

    fun clear() {
        // Only the private state is reset. The public state still takes its screenState from
        // BaseViewModel.
        _state.update { State() }
    }
}
