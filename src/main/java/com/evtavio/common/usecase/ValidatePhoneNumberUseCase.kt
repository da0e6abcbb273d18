/*
 * Decides whether a phone number is valid for a selected ISO2 country, first with libphonenumber's
 * parse and validity check. If that check rejects the number and Papua New Guinea is selected, a
 * digit-count fallback decides instead. The fallback passes from invoke through
 * fallbackPapuaValidation to isValidPapuaNewGuineaNumber, and any exception thrown while parsing
 * yields false.
 */
package com.evtavio.common.usecase

import android.content.Context

import com.evtavio.common.model.Countries
import com.evtavio.common.utils.Logger

import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import javax.inject.Inject

class ValidatePhoneNumberUseCase @Inject constructor(@ApplicationContext private val applicationContext: Context) {
    /**
     * Built only on the first invoke and then reused by every later call.
     */
    private val phoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(applicationContext)
    }

    operator fun invoke(phoneNumber: String, selectedCountryISO2: String): Boolean {
        val isPapuaNewGuineaSelected = selectedCountryISO2.equals(
            Countries.COUNTRY_PAPUA_NEW_GUINEA.iso2,
            ignoreCase = true
        )
        return try {
            val phoneNumberParsed = phoneNumberUtil.parse(phoneNumber, selectedCountryISO2)
            // The fallback runs only when libphonenumber rejects a number it parsed. A parse
            // exception skips the fallback and goes straight to false.
            val isValid = phoneNumberUtil.isValidNumber(phoneNumberParsed) ||
                    // Fall back to a digits-only check for Papua New Guinea
                    fallbackPapuaValidation(isPapuaNewGuineaSelected, phoneNumber)
            Logger.d("Entered phone: $phoneNumber number is valid: $isValid")
            return isValid
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }

    private fun fallbackPapuaValidation(
        isPapuaNewGuineaSelected: Boolean,
        phoneNumber: String
    ): Boolean {
        return if (isPapuaNewGuineaSelected) {
            isValidPapuaNewGuineaNumber(phoneNumber)
        } else {
            false
        }
    }

    private fun isValidPapuaNewGuineaNumber(phoneNumber: String): Boolean {
        // Extract only digits from the entered number
        val digitsOnly =
            phoneNumber.filter { it.isDigit() }

        // Expected total digits: country code length + allowed subscriber length
        val pngCountryCode = Countries.COUNTRY_PAPUA_NEW_GUINEA.countryCode.toString()
        // The digit count includes the country code, so a code of length 3 requires exactly 11
        // digits. Non-digits such as '+' or spaces have already been stripped.
        val requiredTotalDigits = pngCountryCode.length +
                PAPUA_NEW_GUINEA_ALLOWED_SUBSCRIBER_LENGTHS
        if (digitsOnly.isEmpty()) {
            return false
        }
        if (digitsOnly.length != requiredTotalDigits) {
            return false
        }

        // Must start with the country code
        return digitsOnly.startsWith(pngCountryCode)
    }

    private companion object {
        private const val PAPUA_NEW_GUINEA_ALLOWED_SUBSCRIBER_LENGTHS = 8
    }
}
