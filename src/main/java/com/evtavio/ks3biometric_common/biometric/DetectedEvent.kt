/*
 * Declares an open class with no members, which other classes may extend.
 */
package com.evtavio.ks3biometric_common.biometric

open class DetectedEvent {
}
