package com.evtavio.ks3common.models.pid

/**
 * These are private to this file. The string values are the keys themselves, so edit them only
 * together with whatever supplies those keys.
 */
private const val FILED_PID_NOMBRES = "Nombres"
private const val FILED_PID_FAMILY_NAME = "familyName"
private const val FILED_PID_GIVEN_NAME = "givenName"
private const val FILED_PID_ADDITIONAL_NAME = "additionalName"
private const val FILED_PID_NAME_ENG = "name_eng"
private const val FILED_PID_NAME_AMH = "name_amh"
