package com.evtavio.ks3common.extensions

import android.util.Base64
import com.google.gson.JsonArray
import kotlinx.serialization.json.Json

const val PREFIX_DID_NFID = "did:nfid:"

fun String.prefixDidNFID(): String {
    // Matches the prefix anywhere in the string, not only at the start.
    if (this.contains(PREFIX_DID_NFID)) return this
    return "$PREFIX_DID_NFID$this"
}

@JvmName("prefixDidNFIDOf")
fun prefixDidNFID(value: String): String = value.prefixDidNFID()

fun String.extractNFIDNumberOnly(): String? {
    return try {
        // Takes the third colon-separated part, so "did:nfid:123" gives "123". A later colon cuts
        // the result short.
        if (this.contains(PREFIX_DID_NFID)) this.split(":")[2] else this
    } catch (e: Exception) {
        null
    }
}

@JvmName("extractNFIDNumberOnlyOf")
fun extractNFIDNumberOnly(value: String): String? = value.extractNFIDNumberOnly()

fun String.removeDIDNFID(): String? {
    return try {
        if (this.contains(PREFIX_DID_NFID)) {
            // Removes every occurrence of the prefix, not only a leading one.
            this.replace(PREFIX_DID_NFID, "")
        } else this
    } catch (e: Exception) {
        null
    }
}

/**
 * Converts a ByteArray to a base64 encoded string using Android's Base64 class.
 *
 * Example:
 * ```
 * val byteArray = byteArrayOf(0x01, 0x02, 0x03)
 * val base64String = byteArray.bytesToBase64()
 * println(base64String) // Various characters depending on the byte values
 * ```
 *
 * @return A Base64 encoded String.
 */
fun ByteArray.bytesToBase64(): String {
    // NO_WRAP keeps the output on one line; decoding uses the same flag.
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

/**
 * Converts a base64 encoded string to a ByteArray using Android's Base64 class.
 *
 * Example:
 * ```
 * val base64String = "AQID"
 * val byteArray = base64String.stringBase64ToByteArray()
 * println(byteArray.contentToString()) // [1, 2, 3]
 * ```
 *
 * @return A ByteArray containing the decoded bytes.
 */
fun String.stringBase64ToByteArray(): ByteArray {
    return Base64.decode(this, Base64.NO_WRAP)
}

/**
 * Converts a Gson JsonArray to a Kotlinx JsonArray.
 *
 * Example:
 * ```
 * val gsonArray = Gson().fromJson("[{\"key\":\"value\"}, 123, \"string\"]", JsonArray::class.java)
 * val kotlinxArray = gsonArray.toKotlinxJsonArray()
 * println(kotlinxArray) // [{"key":"value"},123,"string"]
 * ```
 *
 * @return A Kotlinx JsonArray equivalent of the Gson JsonArray.
 */
fun JsonArray.toKotlinxJsonArray(): kotlinx.serialization.json.JsonArray {
    // Each element is written to text and parsed again.
    return kotlinx.serialization.json.JsonArray(
        content = this.map { jsonElement ->
            Json.parseToJsonElement(jsonElement.toString())
        }
    )
}
