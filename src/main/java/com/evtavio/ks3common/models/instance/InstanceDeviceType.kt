/*
 * Enum with exactly two constants, CURRENT and OTHER, and no fields.
 */
package com.evtavio.ks3common.models.instance

enum class InstanceDeviceType {
    CURRENT, OTHER
}
