package com.evtavio.holderservice

import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import java.util.Properties

/**
 * Settings a run points at its own hosts: the classpath resource holderservice.properties, each key
 * overridable by a system property of the same name. Base URLs default to this machine. The licence
 * and product are never defaulted, so an unconfigured run fails the SDK's licence check.
 */
object EdgeWalletSettings {
    private const val RESOURCE = "/holderservice.properties"

    private val properties: Properties by lazy {
        Properties().apply {
            EdgeWalletSettings::class.java.getResourceAsStream(RESOURCE)?.use { load(it) }
        }
    }

    fun get(key: String): String? =
        (System.getProperty(key) ?: properties.getProperty(key))?.trim()?.takeIf { it.isNotEmpty() }

    val baseKS3Url: String get() = get("edgewallet.baseKS3Url") ?: "http://localhost:8080/"
    val licensingServerUrl: String get() = get("edgewallet.licensingServerUrl") ?: "http://localhost:8081/"
    val otpBaseUrl: String get() = get("otp.baseUrl") ?: "http://localhost:8082/otp-service/api/v1/"
    val cryptographBlockKey: ByteArray get() = get("cryptograph.blockKey")?.toByteArray() ?: ByteArray(0)
    val cryptographKeySalt: String get() = get("cryptograph.keySalt").orEmpty()
    val cryptographIvSalt: String get() = get("cryptograph.ivSalt").orEmpty()

    fun toSdkConfig(): EdgeWalletSDKConfig = EdgeWalletSDKConfig(
        license = get("edgewallet.license"),
        product = get("edgewallet.product"),
        licensingServerUrl = licensingServerUrl,
        baseKS3Url = baseKS3Url,
        metadata = mapOf(
            EdgeWalletSDKConfig.METADATA_REMOTE_LOGS to (get("edgewallet.remoteLogs") == "true"),
            EdgeWalletSDKConfig.METADATA_BIOMETRIC_LOGS to (get("edgewallet.biometricLogs") != "false"),
        ),
        environment = get("edgewallet.environment"),
    )
}
