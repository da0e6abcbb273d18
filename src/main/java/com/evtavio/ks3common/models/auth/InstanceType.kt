/*
 * Lists the two instance kinds, each with its lowercase string form.
 */
package com.evtavio.ks3common.models.auth

enum class InstanceType(val type: String) { CLOUD("cloud"), EDGE("edge") }
