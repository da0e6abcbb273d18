/*
 * Declares an empty marker type with no members or behavior.
 */
package com.evtavio.ks3edgewallet.core.flow.models

class InfoStep
