/*
 * Holds three strings; instanceDeviceType is a plain String, not the InstanceDeviceType enum.
 */
package com.evtavio.ks3common.models.instance

data class InstanceData(
    val instanceId: String,
    val instanceType: String,
    val instanceDeviceType: String
)
