/*
 * Serializable auth submission: four optional identifiers, plus passcode and two terms parts that
 * default to new instances.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class UserDataAuthSubmission (
  var username:String? = null,
  var phone:String? = null,
  var email:String? = null,
  var customID:String? = null,

  var passcode: PasscodeSubmission = PasscodeSubmission(),
  var terms: TermsSubmission = TermsSubmission(),
  var privacyPolicy: TermsSubmission = TermsSubmission()
) {
  /**
   * Prefers username, then customID, else an empty string; phone and email are ignored.
   */
  fun getFullName()  = username ?: customID ?: ""
}
