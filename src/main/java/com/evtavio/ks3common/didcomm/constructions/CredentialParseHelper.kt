/*
 * Turns credential JSON into typed models: first the whole VerifiableCredential, then its
 * credentialSubject into PID, bank account, badge or authenticated document data. Every helper
 * catches any exception, prints its stack trace and returns null, so malformed input and a missing
 * field look the same to the caller. extractPidDocumentData and extractCoopBankAccountData
 * delegate to the JsonObject parsers on credentialSubject, so they return null when it is absent
 * or when conversion fails.
 */
package com.evtavio.ks3common.didcomm.constructions

import com.google.gson.JsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.models.credentials.ETAAuthenticatedDocumentData
import com.evtavio.ks3common.models.credentials.ETAEquivalenceBadgeData
import com.evtavio.ks3common.models.pid.CoopBankAccountData
import com.evtavio.ks3common.models.pid.PidDocumentData
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredential

fun JsonObject.convertVerifiableCredential(): VerifiableCredential? {
    return try {
        this.convertToModel(VerifiableCredential::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun VerifiableCredential.extractPidDocumentData(): PidDocumentData? {
    return try {
        this.credentialSubject?.parseToPidDocumentData()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun VerifiableCredential.extractCoopBankAccountData(): CoopBankAccountData? {
    return try {
        this.credentialSubject?.parseToCoopBankAccountData()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Being inline with a reified T lets T::class.java be read at runtime; the body, including the
 * try/catch, is copied into each call site.
 */
inline fun <reified T> VerifiableCredential.extractCredentialWithModel(): T? {
    return try {
        this.credentialSubject?.convertToModel(T::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@Throws(Exception::class)
fun JsonObject.extractCredentialSubject(): JsonObject? {
    return try {
        // asJsonObject throws when the value is not an object, such as a string or a JSON null,
        // and that case returns null here, just as an absent key does.
        this["credentialSubject"]?.asJsonObject
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun JsonObject.parseToPidDocumentData(): PidDocumentData? {
    return try {
        this.convertToModel(PidDocumentData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun JsonObject.parseToCoopBankAccountData(): CoopBankAccountData? {
    return try {
        this.convertToModel(CoopBankAccountData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * No VerifiableCredential extractor wraps this parser or the next one, so callers first obtain the
 * subject, for example through extractCredentialSubject.
 */
fun JsonObject.parseToETAEquivalenceBadgeData(): ETAEquivalenceBadgeData? {
    return try {
        this.convertToModel(ETAEquivalenceBadgeData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun JsonObject.parseToETAAuthenticatedDocumentData(): ETAAuthenticatedDocumentData? {
    return try {
        this.convertToModel(ETAAuthenticatedDocumentData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
