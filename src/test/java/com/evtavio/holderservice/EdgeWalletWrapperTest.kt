package com.evtavio.holderservice

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EdgeWalletWrapperTest {
    /** No licence is configured and the licensing server refuses, so the SDK never counts as set up. */
    @Test
    fun aPlainStartLeavesTheWalletUninitialized() {
        EdgeWalletWrapper.initialize(ApplicationProvider.getApplicationContext<Application>())
        Thread.sleep(500)
        assertFalse(EdgeWalletWrapper.isInitialized())
        assertFalse(EdgeWalletWrapper.edgeWalletSDK.isSetup)
    }
}
