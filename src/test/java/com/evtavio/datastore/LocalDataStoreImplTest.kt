package com.evtavio.datastore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataStoreImplTest {

    private fun newStore() = LocalDataStoreImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun valuesWrittenByOneInstanceAreReadByANewOne() = runBlocking {
        newStore().apply {
            clear()
            setIsFirstAppLaunch(false)
            setFirstLaunchDone()
            setIsLoggedIn(true)
            updateAppSettings(AppSettingsConfig(false, true, BiometricModality.FINGERPRINT.value, true, "en"))
            setSelectedCredentialsSortingType(SortingType.EXPIRY_DATE)
            addUnselectedCredentialsCategory(CredentialCategory("Work", true))
            addUnselectedCredentialsCategory(CredentialCategory("Travel", true))
            addUnselectedCredentialsCategory(CredentialCategory("Work", false))
            saveActiveConnectionInvite("https://example.org/invite")
        }
        val store = newStore()
        assertFalse(store.isFirstAppLaunch())
        assertFalse(store.isFirstLaunch())
        assertTrue(store.getIsLoggedIn())
        val settings = AppSettingsConfig(false, true, BiometricModality.FINGERPRINT.value, true, "en")
        assertEquals(settings, store.getAppSettings())
        assertEquals(settings, store.getAppSettingsFlow().first())
        assertEquals(SortingType.EXPIRY_DATE, store.getSelectedCredentialsSortingType())
        assertEquals(listOf("Work", "Travel"), store.getUnselectedCredentialsCategories().map { it.name })
        store.removeUnselectedCredentialsCategory(CredentialCategory("Work", false))
        assertEquals(listOf(CredentialCategory("Travel", false)), newStore().getUnselectedCredentialsCategories())
        assertEquals("https://example.org/invite", store.getActiveConnectionInvite())
    }

    @Test
    fun clearBringsBackTheDefaults() = runBlocking {
        val store = newStore()
        store.setIsLoggedIn(true)
        store.saveActiveConnectionInvite("invite")
        store.clear()
        assertTrue(store.isFirstAppLaunch())
        assertFalse(store.getIsLoggedIn())
        assertNull(store.getActiveConnectionInvite())
        assertEquals(SortingType.ALPHABETICAL, store.getSelectedCredentialsSortingType())
        assertEquals(AppSettingsConfig(true, true, BiometricModality.FACE.value, false, "en"), store.getAppSettings())
        assertTrue(store.getUnselectedCredentialsCategories().isEmpty())
    }
}
