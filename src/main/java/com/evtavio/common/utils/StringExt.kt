/*
 * Adds or strips the did:nfid: prefix on identifiers and converts between comma-separated text and
 * string lists.
 */
package com.evtavio.common.utils

const val PREFIX_DID_NFID = "did:nfid:"

fun String.prefixDidNFID(): String {
    // Uses contains, so the prefix anywhere in the string leaves it unchanged.
    if (this.contains(PREFIX_DID_NFID)) return this
    return "$PREFIX_DID_NFID$this"
}

fun String.extractNFIDNumberOnly(): String? =
    try {
        // "did:nfid:123" splits into did, nfid, 123 and returns "123"; text without the prefix is
        // returned as is.
        if (this.contains(PREFIX_DID_NFID)) this.split(":")[2] else this
    } catch (ex: Exception) {
        null
    }

fun String.replaceOccurrence(
    target: String,
    replacement: String,
    ignoreCase: Boolean = false,
    replaceFirst: Boolean = false,
    replaceLast: Boolean = false): String {
    // replaceFirst takes priority if both flags are set; replaceLast returns the original string
    // when target is absent.
    return when {
        replaceFirst -> replaceFirst(target, replacement, ignoreCase)
        replaceLast -> {
            val i = lastIndexOf(target, ignoreCase = ignoreCase)
            if (i == -1) this else this.replaceRange(i, i + target.length, replacement)
        }
        else -> this.replace(target, replacement, ignoreCase)
    }
}

/**
 * "a, ,b " becomes ["a", "b"]: parts are trimmed and blanks dropped.
 */
fun String.splitByCommaTrimmed(): List<String> = this
    .split(",")
    .map { it.trim() }
    .filter { it.isNotEmpty() }

/**
 * A null list and an empty list both yield "".
 */
fun List<String>?.joinWithCommaOrEmpty(): String = this?.joinToString(",") ?: ""
