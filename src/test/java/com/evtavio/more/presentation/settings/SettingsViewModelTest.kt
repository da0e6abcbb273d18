package com.evtavio.more.presentation.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.more.domain.AppLocaleManager
import com.evtavio.more.domain.GetLanguageByNameUseCase
import com.evtavio.more.domain.GetSettingsUseCase
import com.evtavio.more.domain.UpdateSettingsUseCase
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val looper = shadowOf(Looper.getMainLooper())

    private fun newViewModel(): SettingsViewModel {
        val store = LocalDataStoreImpl(context)
        return SettingsViewModel(
            Dispatchers.Main, GetSettingsUseCase(store), UpdateSettingsUseCase(Dispatchers.Main, store, AppLocaleManager(context)),
            StringResourceProvider(context), GetLanguageByNameUseCase(context)
        )
    }

    /** DataStore reads finish on its own thread, so the looper is run until they have come back. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { looper.idleFor(Duration.ofMillis(1)); if (done()) return; Thread.sleep(10) }
    }

    private fun offered(action: SettingsViewModel.Action): List<String> {
        val viewModel = newViewModel()
        viewModel.perform(action)
        looper.idle()
        return viewModel.state.value.settingSelectionUIModel!!.settingSelectionItems!!.map { it.value }
    }

    @Test
    fun attemptsRunOneToFiveAndThresholdsOneToTen() {
        assertEquals((1..5).map { "$it" }, offered(SettingsViewModel.Action.ShowMaximumAttemptsSelection("Attempts")))
        assertEquals((1..10).map { "$it" }, offered(SettingsViewModel.Action.ShowFaceVerificationThresholdSelection("Face")))
        assertEquals((1..10).map { "$it" }, offered(SettingsViewModel.Action.ShowFingerprintVerificationThresholdSelection("Finger")))
    }

    /**
     * Starts behind the licence check (BehindLicenceCheck).
     * No biometric template is stored, so passphrase login is the last method and turning it off is refused:
     * the error shows, and 2 s later the switch is on again with content shown.
     */
    @Test
    fun disablingTheLastLoginMethodIsRefusedAndTheSwitchReturns() {
        BehindLicenceCheck.enter(context)

        val viewModel = newViewModel()
        looper.idleFor(Duration.ofMillis(600))
        idleUntil { viewModel.state.value.screenState == ScreenState.ShowContent }
        viewModel.perform(SettingsViewModel.Action.TogglePassphraseLogin(false))
        idleUntil { viewModel.state.value.screenState is ScreenState.Error }
        assertTrue(viewModel.state.value.screenState is ScreenState.Error)
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals(ScreenState.ShowContent, viewModel.state.value.screenState)
        assertTrue(viewModel.state.value.isPassphraseLoginEnabled)
        assertTrue(EdgeWalletWrapper.edgeWalletSDK.settings.isOnPasscodeAuth)
    }
}
