package com.ralvanor.camerakit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import net.talriria.idliveface.ReleaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirsnapFaceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun close() = AirsnapFace.Factory.closeSDK()

    private fun load(liveness: Boolean, license: String) = AirsnapFace.Factory.loadModel(
        "", license, app.filesDir.path + "/runtime_data", app.assets, false, false, liveness)

    @Test
    fun livenessWithNoLicenceFileAndARefusedLicenceFailsTheLoad() {
        // The SDK's runtime data stand as an earlier run copied them (the app ships no SDK assets).
        app.filesDir.resolve("data").mkdirs()
        app.getSharedPreferences("idliveface", 0).edit()
            .putString("assets-version", ReleaseInfo.getReleaseInfo().version).commit()
        AirsnapFace.Factory.create(app, app.filesDir.path)
        assertEquals(8, load(liveness = true, license = "not-a-valid-licence"))
        assertFalse(AirsnapFace.Factory.isSDKInitialized())
        assertFalse(app.filesDir.resolve("phoenix_l_license").exists())
        assertTrue(ShadowLog.getLogsForTag("TAG").any { "License is not valid" in it.msg })
        // Without liveness the capture kit loads.
        assertEquals(0, load(liveness = false, license = ""))
        assertTrue(AirsnapFace.Factory.isSDKInitialized())
    }

    @Test
    fun detectFaceFindsOneBoxOnAnImageWithContentAndNoneOnABlankOne() {
        AirsnapFace.Factory.create(app, app.filesDir.path)
        val bmp = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        assertTrue(AirsnapFace.Factory.detectFace(bmp).isEmpty())

        bmp.setPixels(IntArray(60 * 80) { Color.rgb(180, 120, 90) }, 0, 60, 30, 40, 60, 80)
        val faces = AirsnapFace.Factory.detectFace(bmp)
        assertEquals(1, faces.size)
        with(faces[0]) { assertEquals(listOf(30, 40, 89, 119), listOf(mLeft, mTop, mRight, mBottom)) }
    }
}
