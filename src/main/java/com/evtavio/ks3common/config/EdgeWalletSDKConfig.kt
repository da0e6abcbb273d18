/*
 * Holds the SDK configuration as an immutable data class with defaults, plus a fluent Builder that
 * checks values as they are set. Each builder setter stores one value and returns the same
 * Builder, so calls chain. Most string setters reject blank input through require, which throws
 * IllegalArgumentException. build() must come last, and it is the only place a missing base URL is
 * caught, so a Builder that never had baseKS3Url called cannot produce a config. The companion
 * constants name keys that callers may put in the metadata map.
 */
package com.evtavio.ks3common.config

import android.util.Patterns

data class EdgeWalletSDKConfig(
    val license: String? = null,
    val product: String? = null,
    val licensingServerUrl: String? = null,
    val baseKS3Url: String? = null,
    val metadata: Map<String, Any> = emptyMap(),
    val isTestMode: Boolean = false,
    val environment: String? = null,
    val defaultLanguageCode: String = DEFAULT_LANGUAGE_CODE
) {
    companion object {
        private const val DEFAULT_LANGUAGE_CODE = "en"

        const val METADATA_REMOTE_LOGS = "debug-remote-logs"
        const val METADATA_REMOTE_LOGS_APP_ID = "debug-remote-logs-app-id"
        const val METADATA_REMOTE_LOGS_APP_KEY = "debug-remote-logs-app-key"
        const val METADATA_LOCKOUT_TIME_SECONDS = "lockout-time-seconds-key"
        const val METADATA_SIMPLE_NETWORK_LOGS = "simple-network-logs-key"
        const val METADATA_BIOMETRIC_LOGS = "biometric-logs-key"
        const val METADATA_CONNECTION_ESTABLISHMENT_WITH_LORA = "connection-establishment-with-lora-key"
    }

    class Builder {
        private var license: String? = null
        private var product: String? = null
        private var licensingServerUrl: String? = null
        private var baseKS3Url: String? = null
        private var metadata: Map<String, Any> = emptyMap()
        private var isTestMode: Boolean = false
        private var environment: String? = null
        private var defaultLanguageCode: String = DEFAULT_LANGUAGE_CODE

        fun baseKS3Url(url: String): Builder {
            require(url.isNotBlank()) { "Base KS3Url must not be blank." }
            // Patterns.WEB_URL is Android's URL pattern, and matches() requires the whole string
            // to fit it, not just a substring.
            require(Patterns.WEB_URL.matcher(url).matches()) { "Invalid URL format for baseKS3Url." }
            this.baseKS3Url = url
            return this
        }

        fun license(license: String) = apply { this.license = license }
        fun product(product: String): Builder {
            require(product.isNotBlank()) { "Product must not be blank." }
            this.product = product
            return this
        }

        /**
         * No check here, so null or blank is stored as given, as license also does.
         */
        fun licensingServerUrl(url: String?) = apply { licensingServerUrl = url }
        fun metadata(key: String, value: Any): Builder {
            require(key.isNotBlank()) { "Metadata key must not be blank." }
            // Map plus pair builds a new map, so adding the same key twice keeps only the later
            // value.
            this.metadata = this.metadata + (key to value)
            return this
        }

        fun metadata(map: Map<String, Any>): Builder {
            require(map.isNotEmpty()) { "Metadata map must not be empty." }
            // Replaces rather than merges, so entries added earlier through metadata(key, value)
            // are dropped.
            this.metadata = map
            return this
        }

        fun defaultLanguageCode(languageCode: String): Builder {
            require(languageCode.isNotBlank()) { "Default language code must not be blank." }
            this.defaultLanguageCode = languageCode
            return this
        }

        fun environment(environment: String): Builder {
            require(environment.isNotBlank()) { "Environment must not be blank." }
            this.environment = environment
            return this
        }

        fun setTestMode(isTestMode: Boolean) = apply { this.isTestMode = isTestMode }

        fun build(): EdgeWalletSDKConfig {
            // Needed because the constructor lets baseKS3Url be null, so an unset URL fails here
            // with IllegalArgumentException.
            require(!baseKS3Url.isNullOrBlank()) { "Base KS3Url must not be blank." }
            return EdgeWalletSDKConfig(
                license = license,
                product = product,
                licensingServerUrl = licensingServerUrl,
                baseKS3Url = baseKS3Url,
                metadata = metadata,
                isTestMode = isTestMode,
                environment = environment,
                defaultLanguageCode = defaultLanguageCode
            )
        }
    }
}
