@file:JvmName("DIDUtils")

package com.evtavio.ks3common.didcomm.didcommx.utils

import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import java.security.MessageDigest

/**
 * "did:example:alice#key-1" gives ["did:example:alice", "key-1"]; without "#" just the DID.
 */
fun divideDIDFragment(didUrl: String): List<String> = didUrl.split("#")

@JvmName("divideDIDFragmentOf")
fun String.divideDIDFragment(): List<String> = divideDIDFragment(this)

fun isDIDFragment(str: String): Boolean = str.contains("#")

@JvmName("isDIDFragmentOf")
fun String.isDIDFragment(): Boolean = isDIDFragment(this)

/**
 * The DID part of a DID URL (before any "#fragment").
 */
fun getDid(didOrDidUrl: String): String = divideDIDFragment(didOrDidUrl)[0]

@JvmName("getDidOf")
fun String.getDid(): String = getDid(this)

/**
 * The ECDH agreement PartyVInfo: SHA-256 of the recipient key ids, sorted and joined with ".".
 */
fun calculateAPV(kids: List<String>): Base64URL =
    Base64URL.encode(MessageDigest.getInstance("SHA-256").digest(kids.sorted().joinToString(".").toByteArray()))

fun Map<String, Any?>.toJSONString(): String = JSONObjectUtils.toJSONString(this)
