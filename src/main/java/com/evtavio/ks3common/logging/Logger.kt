/*
 * Sends log lines to Android logcat and, when a config metadata flag allows, to the BelvaDex
 * remote service. Each message-taking level method first runs getFilteredLogMessage, which may
 * drop the line, then prefixes the tag with a version string. initialize supplies the context
 * isDebuggable needs, and initRemoteLogs starts the remote service from an Application and a
 * metadata app id and key. The Throwable overloads skip filtering.
 */
package com.evtavio.ks3common.logging

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import io.belvadex.shipbooksdk.BelvaDex
import io.belvadex.shipbooksdk.Log as BelvadexSDK

object Logger {
    /**
     * Set only by initialize; isDebuggable checks isInitialized first, so calling it earlier
     * returns false instead of throwing.
     */
    private lateinit var applicationContext: Context
    private var userName: String? = null
    private var nfid: String? = null
    /**
     * Lowercase substrings matched against the lowercased message, used only when
     * printSimpleNetworkLogs is true and the tag contains KS3API.
     */
    private val simpleNetworkLogsFilter = listOf("access-control", "strict-transport-security", "content-type", "content-length")
    private var printSimpleNetworkLogs = false
    /**
     * Defaults to true, so KS3BIOMETRIC-tagged messages are kept until this is turned off.
     */
    private var printBiometricLogs = true

    fun initialize(applicationContext: Context) {
        Logger.applicationContext = applicationContext
    }

    fun isDebuggable(): Boolean {
        if (!::applicationContext.isInitialized) {
            return false
        }
        // Reads this app's own ApplicationInfo; a NameNotFoundException is printed and treated as
        // not debuggable rather than propagated.
        return try {
            (applicationContext.packageManager.getApplicationInfo(
                applicationContext.packageName,
                0
            ).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun initRemoteLogs(applicationContext: Context) {
        if (applicationContext !is Application) {
            throw IllegalArgumentException("Application context is required for remote logging initialization.")
        }

        val config = EdgeWalletSDKConfigHolder.config
        // as? String turns an absent or non-string value into null, which the blank check below
        // rejects just like a missing one.
        val appId = config?.metadata?.get("debug-remote-logs-app-id") as? String
        val appKey = config?.metadata?.get("debug-remote-logs-app-key") as? String
        if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
            throw IllegalArgumentException("Remote logging requires both appId and appKey to be set in metadata.")
        }
        BelvaDex.start(applicationContext, appId, appKey)

    }

    fun setPrintSimpleNetworkLogs(print: Boolean) {
        printSimpleNetworkLogs = print
    }

    fun setPrintBiometricLogs(print: Boolean) {
        printBiometricLogs = print
    }

    fun fillRemoteLogsUserInfo(userName: String, nfid: String) {
        this.userName = userName
        this.nfid = nfid
        // Debuggable builds register the given user name as the display name; other builds
        // register nfid as both id and name.
        val nameToUse = if (isDebuggable()) userName else nfid
        BelvaDex.registerUser(nfid, nameToUse)
    }

    /**
     * Example: tag "KS3API" becomes "KS3EdgeWallet v0.83.0 - KS3API", while a null tag gives only
     * "v0.83.0"; the version text is a literal here.
     */
    private fun getTag(tag: String?): String =
        if (tag != null) "KS3EdgeWallet v0.83.0 - $tag" else "v0.83.0"

    fun d(tag: String, message: String) {
        // A null result drops the message from logcat and remote alike.
        val logMessage = getFilteredLogMessage(tag, message) ?: return
        val logTag = getTag(tag)
        if (showLog()) {
            Log.d(logTag, logMessage)
        }
        // Debug is the only level whose remote copy also requires a debuggable build.
        if (sendToServer() && isDebuggable()) {
            BelvadexSDK.d(logTag, logMessage)
        }
    }

    fun d(message: String) {
        val logMessage = getFilteredLogMessage(null, message) ?: return
        val logTag = getTag(null)
        if (showLog()) {
            Log.d(logTag, logMessage)
        }
        if (sendToServer() && isDebuggable()) {
            BelvadexSDK.d(logTag, logMessage)
        }
    }

    fun e(tag: String, message: String) {
        val logMessage = getFilteredLogMessage(tag, message) ?: return
        val logTag = getTag(tag)
        if (showLog()) {
            Log.e(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.e(logTag, logMessage)
        }
    }

    /**
     * Skips getFilteredLogMessage, so neither toggle can suppress it; only exception.toString() is
     * written, without the stack trace.
     */
    fun e(tag: String, exception: Throwable) {
        val logTag = getTag(tag)
        if (showLog()) {
            Log.e(logTag, exception.toString())
        }
        if (sendToServer()) {
            BelvadexSDK.e(logTag, exception.toString())
        }
    }

    fun e(exception: Throwable) {
        val logTag = getTag(null)
        if (showLog()) {
            Log.e(logTag, exception.toString())
        }
        if (sendToServer()) {
            BelvadexSDK.e(logTag, exception.toString())
        }
    }

    fun e(message: String) {
        val logMessage = getFilteredLogMessage(null, message) ?: return
        val logTag = getTag(null)
        if (showLog()) {
            Log.e(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.e(logTag, logMessage)
        }
    }

    fun w(tag: String, message: String) {
        val logMessage = getFilteredLogMessage(tag, message) ?: return
        val logTag = getTag(tag)
        if (showLog()) {
            Log.w(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.w(logTag, logMessage)
        }
    }

    fun w(message: String) {
        val logMessage = getFilteredLogMessage(null, message) ?: return
        val logTag = getTag(null)
        if (showLog()) {
            Log.w(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.w(logTag, logMessage)
        }
    }

    fun i(tag: String, message: String) {
        val logMessage = getFilteredLogMessage(tag, message) ?: return
        val logTag = getTag(tag)
        if (showLog()) {
            Log.i(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.i(logTag, logMessage)
        }
    }

    fun i(message: String) {
        val logMessage = getFilteredLogMessage(null, message) ?: return
        val logTag = getTag(null)
        if (showLog()) {
            Log.i(logTag, logMessage)
        }
        if (sendToServer()) {
            BelvadexSDK.i(logTag, logMessage)
        }
    }

    /**
     * Constant true, so every message that survives filtering reaches logcat.
     */
    private fun showLog(): Boolean = true

    private fun sendToServer(): Boolean {
        val config = EdgeWalletSDKConfigHolder.config
        // Only a metadata value that is the Boolean true enables sending; a missing config, a
        // missing key or a String "true" all give false.
        return config?.metadata?.get("debug-remote-logs") as? Boolean ?: false
    }

    private fun getFilteredLogMessage(tag: String?, message: String): String? {
        // A null tag fails the == true test and skips this check. Example: with
        // printSimpleNetworkLogs true, tag "KS3API-call" and message "Content-Type: json"
        // lowercase to contain "content-type", so null is returned.
        if (printSimpleNetworkLogs && tag?.contains("KS3API") == true) {
            val lowerMessage = message.lowercase()
            if (simpleNetworkLogsFilter.any { lowerMessage.contains(it) }) {
                //Skip this message entirely.
                return null
            }
        }

        if (!printBiometricLogs && tag?.contains("KS3BIOMETRIC") == true) {
            //Skip this message entirely.
            return null
        }
        return message // return original message if no filter matches
    }
}
