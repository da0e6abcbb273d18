/*
 * Holds four Compose preview lambdas for PhoneTextField, all with full width, size-8 padding and
 * the same title. They cover an empty field, a field preselected to "ua", a filled field, and that
 * same filled field with error text.
 */
package com.evtavio.ui.components.phonenumber

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.common.model.Country
import com.evtavio.ui.designsystem.getSize8

/**
 * Preview states of PhoneTextField; onValueChanged is a no-op, so the shown text never changes.
 */
internal object ComposableSingletonsPhoneTextFieldKt {
  val emptyPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            onValueChanged = { _, _ -> },
            title = "Phone number",
    )
  }

  val ukrainianPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            preselectedCountry = Country.getCountryByISO2("ua") ?: Country.getDefaultCountry(),
            onValueChanged = { _, _ -> },
            title = "Phone number",
    )
  }

  val filledPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            preselectedCountry = Country.getCountryByISO2("au") ?: Country.getDefaultCountry(),
            value = "+1 324-2342-43",
            onValueChanged = { _, _ -> },
            title = "Phone number",
    )
  }

  /**
   * This differs from filledPhoneTextField only by errorText, so the two previews show the same
   * input with and without the error state.
   */
  val errorPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            preselectedCountry = Country.getCountryByISO2("au") ?: Country.getDefaultCountry(),
            value = "+1 324-2342-43",
            errorText = "Not valid",
            onValueChanged = { _, _ -> },
            title = "Phone number",
    )
  }
}
