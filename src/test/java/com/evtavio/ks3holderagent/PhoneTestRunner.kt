package com.evtavio.ks3holderagent

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import standin.backend.BackendStandIn

/**
 * Robolectric as the phone that starts the app: like Android, it installs the manifest's content providers (here
 * FirebaseInitProvider) before Application.onCreate. The backend stand-in runs on this machine, and the app's
 * settings point at it before App starts.
 */
class PhoneTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val backend: BackendStandIn by lazy { BackendStandIn(0).start() }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        System.setProperty("edgewallet.baseKS3Url", backend.baseUrl())
        System.setProperty("otp.baseUrl", backend.baseUrl() + "otp-service/api/v1/")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
