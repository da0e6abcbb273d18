/*
 * Text values that Content displays; dialogDescription has no default but may be null, and both
 * tip fields default to null.
 */
package com.evtavio.interactions.presentation.workflow.success

data class InformationSubmittedUIModel(
  val dialogTitle: String,
  val dialogDescription: String?,
  val contentTitle: String,
  val contentDescription: String,
  val buttonTitle: String,
  val tipTitle: String? = null,
  val tipDescription: String? = null,
)
