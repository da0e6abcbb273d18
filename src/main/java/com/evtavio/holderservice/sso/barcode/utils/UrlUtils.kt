/*
 * Extension helpers on String for links and presentation requests: one collects a URL's query
 * parameters into a map, one tests the string against Android's web URL pattern, and one decodes a
 * PresentationDefinition JSON into a flat list of field paths.
 */
package com.evtavio.holderservice.sso.barcode.utils

import android.net.Uri
import android.util.Patterns
import com.evtavio.holderservice.sso.barcode.PresentationDefinition
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun String.extractQueryParamsFromUrl(): Map<String, String> {
    val queryParams = mutableMapOf<String, String>()
    // Any parsing exception is swallowed, so a bad input yields an empty or partial map instead of
    // failing.
    try {
        val uri = Uri.parse(this)

        val queryParameterNames = uri.queryParameterNames
        queryParameterNames.forEach { paramName ->
            val paramValue = uri.getQueryParameter(paramName)
            if (paramValue != null) queryParams[paramName] = paramValue
        }
    } catch (_: Exception) {
    }

    return queryParams
}

fun String.isValidUrl(): Boolean {
    return Patterns.WEB_URL.matcher(this).matches()
}

fun String.extractAndTrimPathValues(): List<String> {
    val bapDefinition =
        Json.decodeFromString<PresentationDefinition>(this)

    return bapDefinition.input_descriptors.flatMap { inputDescriptor ->
        inputDescriptor.constraints.fields
    }.flatMap { field ->
        field.path
    }.map { field ->
        field.substringAfter("\$.credentialSubject.")
    }
}
