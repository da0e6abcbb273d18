/*
 * Drives the credential details screen: the UI sends Action values to perform, which routes each
 * one to a handler that reads stored attestations or cryptographs from EdgeWalletWrapper.Storage
 * and copies new fields into the private _state flow. The public state merges _state with the
 * value from getScreenState(), so every update to _state shows through state with the latest
 * screen state put in its place. Loading starts with Fetch. The model is stored first and a lookup
 * of its visual credential is started. The matching attestation is then parsed into
 * driving-license or weapons-permit data, and any face image is handed to the 3D converter, whose
 * result replaces idUIModel.
 */
package com.evtavio.credentials.presentation.details

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.toDrivingLicenseData
import com.evtavio.common.model.toWeaponsPermitData
import com.evtavio.common.utils.Logger
import com.evtavio.credentials.domain.Face3DConverterUseCase
import com.evtavio.credentials.presentation.sd.SDPresentation
import com.evtavio.credentials.presentation.sd.SelectiveDisclosureRequest
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ui.components.document.qualified.attestations.DrivingLicenseUIModel
import com.evtavio.ui.components.document.qualified.attestations.WeaponsPermitUIModel
import com.evtavio.ui.components.document.qualified.attestations.toUIModel
import com.evtavio.ui.utils.asImageBitmap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class CredentialDetailsViewModel @Inject constructor(
    private val face3DConverterUseCase: Face3DConverterUseCase
) : BaseViewModel() {

    /**
     * Every intent the screen can send; perform's when covers each subclass, so a new Action needs
     * a matching branch there.
     */
    sealed class Action {
        data class ShowHideSelectiveDisclosureBottomSheet(val show: Boolean) : Action()
        data class ShowHideCryptographBottomSheet(val show: Boolean) : Action()
        data class Fetch(val idUIModel: IDUIModel) : Action()
        data class SharePresentation(val sdPresentation: SDPresentation) : Action()
        data class OnShareClicked(val idUIModel: IDUIModel) : Action()
    }

    /**
     * pageCount starts at 1 and becomes 3 once driving-license or weapons-permit data is parsed;
     * disableScreenShots is only ever set to true in this class.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showSelectiveDisclosureBottomSheet: Boolean = false,
        val showCryptographBottomSheet: Boolean = false,
        val sdUIModel: SelectiveDisclosureRequest? = null,
        val idUIModel: IDUIModel? = null,
        val drivingLicenseUIModel: DrivingLicenseUIModel? = null,
        val weaponsPermitUIModel: WeaponsPermitUIModel? = null,
        val disableScreenShots: Boolean = false,
        val pageCount: Int = 1
    )

    private val _state = MutableStateFlow(State())
    /**
     * combine emits only after both getScreenState() and _state have produced a value, and the
     * screenState held in _state is always overwritten by the one from getScreenState(); until
     * then collectors see the State() default passed to stateIn.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, currentState ->
        currentState.copy(
            screenState = screenState
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        State()
    )

    fun perform(action: Action) {
        when (action) {
            is Action.OnShareClicked -> onShareClicked(action.idUIModel)
            is Action.ShowHideSelectiveDisclosureBottomSheet -> showHideSelectiveDisclosureBottomSheet(
                action.show
            )
            is Action.Fetch -> loadCredentialDetails(action.idUIModel)
            is Action.ShowHideCryptographBottomSheet -> showHideCryptographBottomSheet(action.show)
            is Action.SharePresentation -> sharePresentation(action.sdPresentation)
        }
    }

    /**
     * Builds a selective disclosure request from the raw attestation whose attestationId equals
     * the clicked model's id, with the first two arguments null, and opens the sheet in the same
     * update.
     */
    private fun onShareClicked(idUIModel: IDUIModel) = launch {
        // Find the raw AdditionalAttestation matching the clicked credential
        val raw = EdgeWalletWrapper.Storage.getAdditionalAttestations()
            .firstOrNull { att -> att.attestationId == idUIModel.id }

        // With no match the sheet stays closed and only an error is logged.
        if (raw == null) {
            Logger.e("CredentialDetailsViewModel: Attestation not found for ID: ${idUIModel.id}")
            return@launch
        }

        _state.update {
            it.copy(
                sdUIModel = SelectiveDisclosureRequest(null, null, raw),
                showSelectiveDisclosureBottomSheet = true
            )
        }

    }

    private fun showHideSelectiveDisclosureBottomSheet(show: Boolean) {
        _state.update {
            it.copy(showSelectiveDisclosureBottomSheet = show)
        }
    }

    private fun showHideCryptographBottomSheet(show: Boolean) {
        _state.update {
            it.copy(showCryptographBottomSheet = show)
        }
    }

    private fun sharePresentation(sdPresentation: SDPresentation) {
        Logger.d("CredentialDetailsViewModel: Sharing presentation: $sdPresentation")

    }

    /**
     * Public and returns the Job from launch, so a caller can wait on or cancel the load.
     */
    fun loadCredentialDetails(uiModel: IDUIModel): Job = launch {
        // Screenshot blocking is enabled after a one-second wait (the list screen clears
        // FLAG_SECURE when it leaves), in its own coroutine so a parsing error cannot skip it.
        launch {
            delay(1000)
            _state.update { it.copy(disableScreenShots = true) }
        }

        // idUIModel is stored before the cryptograph lookup so that lookup can update the stored
        // model rather than fall back to the passed one.
        setUIModel(uiModel)
        retrieveVisualCredential(uiModel)

        // Same lookup as onShareClicked; a null credential skips all parsing below and leaves the
        // license, permit and pageCount fields as they were.
        val credential = EdgeWalletWrapper.Storage.getAdditionalAttestations()
            .firstOrNull { att -> att.attestationId == uiModel.id }

        // Handle driving license UI data
        if (credential != null && uiModel.isDrivingLicenseCredential) {
            // The attestation data is turned into a JSON object, its "value" entry is converted
            // again, and the result is mapped to driving-license data and then to its UI model.
            val drivingLicenseUiModel =
                AttestationManager.getAttestationData(credential)
                    .convertObjectToJsonObject()["value"]
                    .convertObjectToJsonObject()
                    .toDrivingLicenseData()
                    .toUIModel()
            // A null issuer on the list model is shown as a dash.
            drivingLicenseUiModel.issuer = uiModel.issuer ?: "-"
            _state.update {
                it.copy(
                    drivingLicenseUIModel = drivingLicenseUiModel,
                    pageCount = 3
                )
            }
            // Only a non-null face image starts a 3D conversion, and convertTo3D is not awaited,
            // so the rest of the load goes on.
            val validatedFaceImageBitmap = drivingLicenseUiModel.faceImage

            if (validatedFaceImageBitmap != null){
                convertTo3D(
                    iduiModel = uiModel,
                    faceImage = validatedFaceImageBitmap,
                    attestationID = uiModel.id
                )
            }
        }

        // Handle weapons permit UI data
        if (credential != null && uiModel.isWeaponPermissionCredential) {
            // Same path as the driving license but mapped to weapons-permit data; the two checks
            // are independent, so a model flagged as both kinds runs both blocks, and both set
            // pageCount to 3.
            val weaponsPermitUIModel =
                AttestationManager.getAttestationData(credential)
                    .convertObjectToJsonObject()["value"]
                    .convertObjectToJsonObject()
                    .toWeaponsPermitData()
                    .toUIModel()
            weaponsPermitUIModel.issuer = uiModel.issuer ?: "-"
            _state.update {
                it.copy(
                    weaponsPermitUIModel = weaponsPermitUIModel,
                    pageCount = 3
                )
            }

            val validatedFaceImageBitmap = weaponsPermitUIModel.faceImage

            if (validatedFaceImageBitmap != null){
                convertTo3D(
                    iduiModel = uiModel,
                    faceImage = validatedFaceImageBitmap,
                    attestationID = uiModel.id
                )
            }
            Logger.d("state updated with weaponsPermitUIModel")
        }

        if (credential != null) {
            val valueData = AttestationManager.getAttestationData(credential)
            Logger.d("TAG", "attestation data loaded")
        }
    }

    private fun setUIModel(iduiModel: IDUIModel) {
        _state.update {
            it.copy(
                idUIModel = iduiModel
            )
        }
    }

    /**
     * Keeps only cryptographs whose type is "CRYPTOGRAPH" and matches them to the model by id;
     * when nothing matches, the state is left as it was.
     */
    private fun retrieveVisualCredential(iduiModel: IDUIModel) = launchLoading {

        var credential = EdgeWalletWrapper.Storage.getCryptographs()
            .filter { g -> g.type == "CRYPTOGRAPH" }

        Logger.d("idui model id : ${iduiModel.id}")

        credential.forEach {
            Logger.d("####cryptograph id : ${it.id}")
        }

        credential = EdgeWalletWrapper.Storage.getCryptographs()
            .filter { g -> g.type == "CRYPTOGRAPH" }

        credential.firstOrNull { it.id == iduiModel.id }?.let { match ->
            iduiModel.vc = match.value.asImageBitmap()
            // Copies the stored model while its id still matches, so fields set on it since, such
            // as gifFaceImage, are kept; otherwise it falls back to the passed model.
            _state.update { it.copy(idUIModel = (it.idUIModel?.takeIf { m -> m.id == iduiModel.id } ?: iduiModel).copy(vc = match.value.asImageBitmap())) }
        }

    }

    /**
     * On success the stored idUIModel is replaced by a copy of the passed model with gifFaceImage
     * set rather than merged with the current state; a failure is only logged.
     */
    private fun convertTo3D(iduiModel: IDUIModel, faceImage: Bitmap, attestationID: String) =launch {
        face3DConverterUseCase.convertTo3D(
            faceImageBitmap = faceImage,
            attestationId = attestationID,
            onSuccess = { file ->
                _state.update { it.copy(idUIModel = iduiModel.copy(gifFaceImage = file)) }
            },
            onFailure = {
                Logger.d("convertTo3D failed $it")
            }
        )
    }
}
