/*
 * Drives the wallet-setup screen that shows progress for the device security check, secure key
 * creation and certificate issuance. After StartChecking, a listener registered on
 * EdgeWalletWrapper.WalletSetupFlow receives each FlowStep and sends it to a handler that rewrites
 * the private _state. The public state merges that with the base class screenState. The
 * security-check and key-creation success steps are submitted back to the flow, guarded by flags
 * in State. When every certificate step is completed, the listener is removed and content is
 * shown, and Continue resubmits the last IssuingCertificates step.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.mappers.toUIModel
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ui.R
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class DeviceSecurityCheckViewModel
@Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel() {

    // The submitted flags record that a success step was already echoed back to the flow.
    // deviceSecuriritySteps holds the first two stages. secureWalletSteps is mapped from the
    // certificate steps and is null when a step carries none.
    data class State(
        val submittedDeviceSecurity: Boolean = false,
        val submittedSecureKeys: Boolean = false,
        val screenState: ScreenState = ScreenState.None,
        val loadingProgress: Float = 0f,
        val isAllStepsPassed: Boolean = false,
        val deviceSecuriritySteps: List<ProgressStep>? = mutableListOf(),
        val secureWalletSteps: List<ProgressStep>? = emptyList()
    )

    sealed class Action {

        data object StartChecking : Action()

        data object Continue : Action()
    }

    // Kept so that Continue can submit it again; while it is null, Continue only switches to
    // loading.
    private var _lastReceivedStepUpdate: WalletSetUpStep.IssuingCertificates? = null
    private val _state = MutableStateFlow(State())
    // Any emission of either source yields a copy whose screenState comes from the base class.
    // Eagerly starts sharing at creation, with a default State until then.
    val state = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    // Held as one stored instance so the same reference can be added and removed later; step types
    // not listed are ignored.
    private val walletSetupStepChangeListener: (flow: FlowStep) -> Unit = { flow ->
        Logger.d("Edge wallet wrapper wallet step listener called with $flow")
        when (flow) {
            is WalletSetUpStep.DeviceSecurityCheck -> handleDeviceSecurityCheckUpdate(flow)
            is WalletSetUpStep.SecurityCheckSuccess -> handleDeviceSecurityCheckSuccess()
            is WalletSetUpStep.CreatingSecureKeys -> handleCreationSecureKeysUpdate(flow)
            is WalletSetUpStep.SecureKeysCreated -> handleSecureKeysCreated()
            is WalletSetUpStep.IssuingCertificates -> handleIssuingCertificatesUpdate(flow)
            else -> Unit
        }
    }

    // Progress falls back to 0 when the step has no progressUpdateStep, and the list is replaced
    // by a single in-progress entry.
    private fun handleDeviceSecurityCheckUpdate(flow: WalletSetUpStep.DeviceSecurityCheck) {
        val progress = flow.progressUpdateStep?.progress ?: 0f
        EdgeWalletWrapper.WalletSetupFlow.stepsNumber
        _state.update {
            it.copy(
                loadingProgress = progress,
                deviceSecuriritySteps = listOf(
                    ProgressStep(
                        title = stringResourceProvider.getString(R.string.ks3UI_device_security_title),
                        status = UIProgressStatus.IN_PROGRESS
                    )
                )
            )
        }
    }

    // The flag check comes before the update, so a repeated success step does not submit again.
    // The update marks the check completed, starts key creation and resets progress to 0.
    private fun handleDeviceSecurityCheckSuccess() {
        if (!_state.value.submittedDeviceSecurity) {
            submitDeviceSecurityCheckSuccess()
        }
        _state.update {
            it.copy(
                submittedDeviceSecurity = true,
                loadingProgress = 0f,
                deviceSecuriritySteps = listOf(
                    ProgressStep(
                        title = stringResourceProvider.getString(R.string.ks3UI_device_security_title),
                        status = UIProgressStatus.COMPLETED
                    ),
                    ProgressStep(
                        title = stringResourceProvider.getString(R.string.ks3UI_creating_keys_title),
                        status = UIProgressStatus.IN_PROGRESS
                    )
                )
            )
        }
    }

    private fun submitDeviceSecurityCheckSuccess() = launch {
        Logger.d("Edge wallet wrapper wallet step submitting DeviceSecurityCheckSuccess ")
        EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.SecurityCheckSuccess())
    }

    // Only progress changes here; the key-creation entry stays in progress, as set on
    // security-check success.
    private fun handleCreationSecureKeysUpdate(flow: WalletSetUpStep.CreatingSecureKeys) {
        val progress = flow.progressUpdateStep?.progress ?: 0f
        _state.update {
            it.copy(
                loadingProgress = progress
            )
        }
    }

    // Same pattern as the security-check success: submit once, then show both stages completed and
    // reset progress.
    private fun handleSecureKeysCreated() {
        if (!_state.value.submittedSecureKeys) {
            submitSecureKeysCreated()
        }
        _state.update {
            it.copy(
                submittedSecureKeys = true,
                loadingProgress = 0f,
                deviceSecuriritySteps = listOf(
                    ProgressStep(
                        title = stringResourceProvider.getString(R.string.ks3UI_device_security_title),
                        status = UIProgressStatus.COMPLETED
                    ),
                    ProgressStep(
                        title = stringResourceProvider.getString(R.string.ks3UI_creating_keys_title),
                        status = UIProgressStatus.COMPLETED
                    )
                )
            )
        }
    }

    private fun submitSecureKeysCreated() = launch {
        EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.SecureKeysCreated())
    }

    // The steps are mapped to UI models and then tested. For example, [COMPLETED, IN_PROGRESS] is
    // not done, while [COMPLETED, COMPLETED] finishes. Null steps count as not done, but an empty
    // list passes all() and counts as done.
    private fun handleIssuingCertificatesUpdate(flow: WalletSetUpStep.IssuingCertificates) {
        _lastReceivedStepUpdate = flow
        val secureWalletSteps = flow.steps?.map { it.toUIModel(stringResourceProvider) }
        EdgeWalletWrapper.WalletSetupFlow.stepsNumber
        _state.update {
            it.copy(
                secureWalletSteps = secureWalletSteps
            )
        }
        val allStepsCompleted = secureWalletSteps?.all {
            it.status == UIProgressStatus.COMPLETED
        } ?: false
        if (allStepsCompleted) {
            _state.update {
                it.copy(isAllStepsPassed = true)
            }
            handleSuccess()
        }
    }

    // Once content is shown, the listener is detached, so later flow steps no longer touch the
    // state.
    private fun handleSuccess() = launch {
        showContent()
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    }

    fun perform(action: Action) {
        when (action) {
            is Action.StartChecking -> startChecking()
            is Action.Continue -> onContinue()
        }
    }

    // Removing first means a repeated StartChecking re-registers the same instance instead of
    // stacking another registration.
    private fun startChecking() = launch {
        Logger.d("Edge wallet wrapper wallet step adding listener ")
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
    }

    // Detaches before clearing so the wrapper stops calling into this view model after it is gone.
    override fun onCleared() {
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        super.onCleared()
    }

    // Shows loading, then hands the stored certificate step back to the flow to move it forward.
    private fun onContinue() = launch {
        loading()
        _lastReceivedStepUpdate?.also { EdgeWalletWrapper.WalletSetupFlow.submit(it) }
    }
}
