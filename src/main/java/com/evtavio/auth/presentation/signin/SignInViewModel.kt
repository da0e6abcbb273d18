package com.evtavio.auth.presentation.signin

/**
 * Exact literal texts, private to this file, in which wording and case both count.
 */
private const val RESPONSE_ACCOUNT_NOT_FOUND = "User not found"
private const val RESPONSE_INVALID_CREDENTIALS = "Invalid user credentials"
