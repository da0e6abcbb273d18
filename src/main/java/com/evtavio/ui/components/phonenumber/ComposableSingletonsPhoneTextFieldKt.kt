package com.evtavio.ui.components.phonenumber

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.common.model.Country
import com.evtavio.ui.designsystem.getSize8

/**
 * Preview states of PhoneTextField; onValueChange is a no-op, so the shown text never changes.
 */
internal object ComposableSingletonsPhoneTextFieldKt {
  val emptyPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            onValueChange = { _, _ -> },
            label = "Phone number",
    )
  }

  val ukrainianPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            defaultCountry = Country.getCountryByISO2("ua") ?: Country.getDefaultCountry(),
            onValueChange = { _, _ -> },
            label = "Phone number",
    )
  }

  val filledPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            defaultCountry = Country.getCountryByISO2("au") ?: Country.getDefaultCountry(),
            text = "+1 324-2342-43",
            onValueChange = { _, _ -> },
            label = "Phone number",
    )
  }

  val errorPhoneTextField: @Composable () -> Unit = {
    PhoneTextField(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSize8()),
            defaultCountry = Country.getCountryByISO2("au") ?: Country.getDefaultCountry(),
            text = "+1 324-2342-43",
            error = "Not valid",
            onValueChange = { _, _ -> },
            label = "Phone number",
    )
  }
}
