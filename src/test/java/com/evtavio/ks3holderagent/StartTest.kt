package com.evtavio.ks3holderagent

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evtavio.auth.domain.GetFirstScreenUseCase
import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.navigation.Routes
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.holderservice.EdgeWalletWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(PhoneTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = LocalDataStoreImpl(context)

    // The settings store outlives a test in this process; each test starts from a new install.
    @Before
    fun newInstall() = runBlocking { store.clear() }

    @Test
    fun firstLaunchShowsOnboardingThenTheRefusedLicenceGivesNotInitialized() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use {
            compose.onNodeWithText(context.getString(com.evtavio.ui.R.string.ks3UI_onboarding_title)).assertExists()
        }
        // Onboarding is shown once; the licence server refuses, so the SDK stays uninitialised.
        assertEquals(Routes.Auth.AppNotInitialized, runBlocking { GetFirstScreenUseCase(store)() })
    }

    @Test
    fun loggedInUserWithPassphraseLoginGoesToLogin() = runBlocking {
        store.setFirstLaunchDone()
        store.setIsLoggedIn(true)
        store.updateAppSettings(AppSettingsConfig(isPassphraseLoginEnabled = true))
        // Behind the licence check: what a passed check sets.
        EdgeWalletWrapper.isInitialized = true
        try {
            assertEquals(Routes.Auth.LogIn, GetFirstScreenUseCase(store)())
        } finally {
            EdgeWalletWrapper.isInitialized = false
        }
    }

    /** The connection invite stored after the app is launched with [link]. */
    private fun inviteAfterLaunching(link: String): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use {
            ShadowLooper.idleMainLooper()
            // MainViewModel saves the invite on its IO dispatcher, so the save may land a moment later.
            return runBlocking {
                withTimeoutOrNull(5_000) {
                    var invite = store.getActiveConnectionInvite()
                    while (invite == null) {
                        delay(50)
                        invite = store.getActiveConnectionInvite()
                    }
                    invite
                }
            }
        }
    }

    @Test
    fun deepLinkWithOobIdIsSavedAsTheActiveInvite() {
        val link = "https://wallet.example/invite?_oobid=abc123"
        assertEquals(link, inviteAfterLaunching(link))
    }

    @Test
    fun linkWithAQueryButNoOobIdSavesNoInvite() {
        assertNull(inviteAfterLaunching("https://wallet.example/open?ref=1"))
    }
}
