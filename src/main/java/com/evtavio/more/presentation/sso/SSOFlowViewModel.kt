/*
 * Runs a single-sign-on flow as a state machine. The UI calls perform with an Action, and each
 * handler flips visibility flags in the private MutableStateFlow to move from barcode scanning to
 * selective disclosure, then face verification, then submission. The public state merges these
 * flags with the base class's screenState, so loading() and showContent() show up in the same
 * State object. submitBarcodeData must run before submitInformation, because the nonce, redirect
 * URL, state value and disclosed fields all come from the BarcodeData it stores.
 */
package com.evtavio.more.presentation.sso

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.sso.barcode.models.ApiResult
import com.evtavio.holderservice.sso.barcode.models.SSOLoginRequest
import com.evtavio.holderservice.sso.barcode.models.SSOLoginResponse
import com.evtavio.holderservice.sso.barcode.repository.ApiRepository
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationUIModel
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SSOFlowViewModel @Inject constructor(
    private val apiRepository: ApiRepository,
    private val biometricCaptureRepository: BiometricCaptureRepository,
) : BaseViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * Because sharing starts eagerly, state.value stays current even when nothing collects it.
     * submitInformation reads state.value to get the stored barcode data.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State(),
    )

    /**
     * The screenState field is overwritten by the combine above, so only the other fields come
     * from _state. submitInformationScreenState starts as Loading and stays so until the login
     * request or an early check sets content or an error.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showBarcodeScanningScreen: Boolean = false,
        val showSelectiveDisclosureScreen: Boolean = false,
        val showFaceVerificationScreen: Boolean = false,
        val faceVerificationUIModel: SSOFaceVerificationUIModel = SSOFaceVerificationUIModel(null, null, null),
        val showSubmitInformationScreen: Boolean = false,
        val barcodeData: BarcodeData? = null,
        val submitInformationScreenState: ScreenState = ScreenState.Loading,
        val requiredAttributes: List<IdentityAttributeUIModel> = emptyList(),
    )

    sealed class Action {
        data object ShowBarcodeScanner : Action()
        data object Dismiss : Action()
        data object SubmitInformation : Action()
        data class SubmitBarcodeData(val barcodeData: BarcodeData) : Action()
        data object SubmitSelectiveDisclosure : Action()
        data class SubmitFaceForVerification(val faceCapturedResult: FaceCapturedResult) : Action()
        data class SubmitFaceVerified(val isSuccess: Boolean) : Action()
        data object Clear : Action()
    }

    /**
     * Routes each Action to its private handler. The handlers that start coroutines return at
     * once, so their state changes arrive later.
     */
    fun perform(action: Action) {
        when (action) {
            Action.Dismiss -> onDismiss()
            Action.ShowBarcodeScanner -> showBarcodeScanner()
            is Action.SubmitBarcodeData -> submitBarcodeData(action.barcodeData)
            Action.SubmitSelectiveDisclosure -> submitSelectiveDisclosure()
            is Action.SubmitFaceForVerification -> {
                submitFaceForVerification(action.faceCapturedResult)
            }

            is Action.SubmitFaceVerified -> {
                submitFaceIsVerified(action.isSuccess)
            }

            Action.SubmitInformation -> {
                submitInformation()
            }

            Action.Clear -> clear()
        }
    }

    private fun submitFaceForVerification(faceCapturedResult: FaceCapturedResult) {
        verifyFace(faceCapturedResult.faceImageBytes)
    }

    /**
     * Stops with an error if no barcode was scanned or it carries no nonce. Otherwise it asks the
     * wallet to build a verifiable presentation from the nonce and the disclosed fields, and sends
     * the login request only from the onCompleted callback.
     */
    private fun submitInformation() = launch {
        Logger.d("submit info nonce: ${state.value.barcodeData?.nonce}")
        val barcodeData = state.value.barcodeData
        Logger.d("nonce: ${state.value.barcodeData?.nonce}")
        if (barcodeData?.nonce == null) {
            showSubmitInformationError("Error")
            return@launch
        }
        barcodeData?.let {
            Logger.d("disclosed fields: ${it.disclosedFields}")
            barcodeData.nonce?.let { it1 ->
                EdgeWalletWrapper.Storage.generateVerifiablePresentation(
                    nonce = it1,
                    disclosedFields = it.disclosedFields,
                    onCompleted = { verifiedPresentation ->
                        sendSSOLoginRequest(barcodeData, verifiedPresentation)
                    },
                )
            }
        }
    }

    private fun sendSSOLoginRequest(
        barcodeData: BarcodeData,
        verifiablePresentation: String,
    ) =
        launch {
            // The redirect URL and the state value are both required. If either is null, the
            // submit screen shows an error and the coroutine ends before any network call.
            val redirectUrl = barcodeData.redirectUrl ?: run {
                showSubmitInformationError("Error")
                return@launch
            }
            val state = barcodeData.state ?: run {
                showSubmitInformationError("Error")
                return@launch
            }
            val ssoLoginRequest = SSOLoginRequest(verifiablePresentation = verifiablePresentation, state = state)
            delay(500)
            val result = apiRepository.ssoLogin(url = redirectUrl, ssoLoginRequest)

            // A successful HTTP result can still fail: if data.isSuccess is false, the screen
            // shows a fixed error message. An ApiResult.Error uses the server's message, or
            // "Error" when that message is null.
            when (result) {
                is ApiResult.Success<SSOLoginResponse> -> {
                    if (result.data.isSuccess) {
                        _state.update {
                            it.copy(
                                submitInformationScreenState = ScreenState.ShowContent,
                            )
                        }
                    } else {
                        _state.update {
                            it.copy(
                                submitInformationScreenState = ScreenState.Error(ErrorType.WithMessage("Error message")),
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    val errorMessage = result.message ?: "Error"
                    _state.update {
                        it.copy(
                            submitInformationScreenState = ScreenState.Error(ErrorType.WithMessage(errorMessage)),
                        )
                    }
                }
            }
        }

    /**
     * Only changes the submit screen's state; the general screenState and the flags stay as they
     * are.
     */
    private fun showSubmitInformationError(message: String) {
        _state.update {
            it.copy(submitInformationScreenState = ScreenState.Error(ErrorType.WithMessage(message)))
        }
    }

    /**
     * A null image returns without calling loading(), so nothing changes. After loading(), both
     * callback branches call showContent() to end the loading state.
     */
    private fun verifyFace(faceImageBytes: ByteArray?) = launch {
        val bytes = faceImageBytes ?: return@launch
        loading()
        val matchResultCallback = object : MatchResultCallback {
            // On a mismatch, MatchFailed is emitted and submitFaceIsVerified(false) closes the
            // face screen without opening the submit screen. On a match, the submit screen opens.
            override fun onMatch(matchScore: Float, isMatch: Boolean) {
                launch {
                    showContent()
                    if (!isMatch) {
                        sendEvent(MatchFailed)
                    }
                    submitFaceIsVerified(isSuccess = isMatch)
                }
            }

            // A matcher failure emits the exception's description but leaves the face verification
            // screen visible, so the user can try again.
            override fun onFail(error: KS3Exception) {
                launch {
                    showContent()
                    sendEvent(OneTimeEvent.ErrorMessage(error.description))
                }
            }
        }
        biometricCaptureRepository.verifyWithFace(bytes, matchResultCallback)
    }

    /**
     * A dedicated event, so the UI can tell a face that did not match apart from a matcher error
     * message.
     */
    object MatchFailed : OneTimeEvent()

    private fun showBarcodeScanner() {
        _state.update {
            it.copy(showBarcodeScanningScreen = true)
        }
    }

    /**
     * Looks up the wallet attributes and values for the barcode's disclosed fields before
     * switching from the scanner to selective disclosure. The barcode data is stored here for
     * submitInformation to read later.
     */
    private fun submitBarcodeData(barcodeData: BarcodeData) = launch {
        val result = EdgeWalletWrapper.Storage.getRequiredAttributesWithValuesFromPid(barcodeData.disclosedFields)

        _state.update {
            it.copy(
                showBarcodeScanningScreen = false,
                showSelectiveDisclosureScreen = true,
                showFaceVerificationScreen = false,
                barcodeData = barcodeData,
                requiredAttributes = result,
            )
        }
    }

    /**
     * Keeps the stored barcode data and attributes and only moves the visible step on to face
     * verification.
     */
    private fun submitSelectiveDisclosure() {
        _state.update {
            it.copy(
                showBarcodeScanningScreen = false,
                showSelectiveDisclosureScreen = false,
                showFaceVerificationScreen = true,
            )
        }
    }

    /**
     * For example, with isSuccess false the face screen is hidden and showSubmitInformationScreen
     * stays false, so no flow screen is shown. With true, the submit screen opens.
     */
    private fun submitFaceIsVerified(isSuccess: Boolean) {
        _state.update {
            it.copy(
                showFaceVerificationScreen = false,
            )
        }
        if (isSuccess) {
            _state.update {
                it.copy(
                    showSubmitInformationScreen = true,
                )
            }
        }
    }

    /**
     * Hides every step and drops the barcode data. requiredAttributes, faceVerificationUIModel and
     * submitInformationScreenState keep their last values.
     */
    private fun onDismiss() {
        _state.update {
            it.copy(
                showBarcodeScanningScreen = false,
                showSelectiveDisclosureScreen = false,
                showFaceVerificationScreen = false,
                showSubmitInformationScreen = false,
                barcodeData = null,
            )
        }
    }

    private fun clear() {}
}
