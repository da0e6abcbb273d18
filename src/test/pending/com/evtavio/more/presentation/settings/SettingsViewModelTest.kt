package com.evtavio.more.presentation.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.error.KS3SettingsNotAllowDisableCheckLoginException
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.more.domain.AppLocaleManager
import com.evtavio.more.domain.GetLanguageByNameUseCase
import com.evtavio.more.domain.GetSettingsUseCase
import com.evtavio.more.domain.UpdateSettingsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

    private fun offered(action: SettingsViewModel.Action): List<String> {
        val store = LocalDataStoreImpl(context)
        val viewModel = SettingsViewModel(
            Dispatchers.IO, GetSettingsUseCase(store), UpdateSettingsUseCase(Dispatchers.IO, store, AppLocaleManager(context)),
            StringResourceProvider(context), GetLanguageByNameUseCase(context)
        )
        viewModel.perform(action)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value.settingSelectionUIModel!!.settingSelectionItems!!.map { it.value }
    }

    @Test
    fun attemptsRunOneToFiveAndThresholdsOneToTen() {
        assertEquals((1..5).map { "$it" }, offered(SettingsViewModel.Action.ShowMaximumAttemptsSelection("Attempts")))
        assertEquals((1..10).map { "$it" }, offered(SettingsViewModel.Action.ShowFaceVerificationThresholdSelection("Face")))
        assertEquals((1..10).map { "$it" }, offered(SettingsViewModel.Action.ShowFingerprintVerificationThresholdSelection("Finger")))
    }

    /** No biometric template is stored, so passphrase login is the last method: turning it off is refused. */
    @Test
    fun disablingTheLastLoginMethodIsRefused() = runBlocking {
        val core = KS3Core.getInstance(context)
        for (biometrics in listOf(true, false)) {
            val result = core.updateSettings(WalletSettings(isOnPasscodeAuth = false, isOnBiometricsAuth = biometrics))
            assertTrue(result.exceptionOrNull() is KS3SettingsNotAllowDisableCheckLoginException)
        }
    }
}
