/*
 * Builds formatted example phone numbers for a country with libphonenumber and turns such examples
 * into digit masks.
 */
package com.evtavio.ui.components.phonenumber

import com.evtavio.common.model.Country

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

object PhoneUtils {
    fun PhoneNumberUtil.getDefExamplePhoneNumber(selectedCountry: Country): String? {
        // Region codes are uppercased with Locale.ROOT so the result does not depend on the device
        // locale.
        val exampleNumber = getExampleNumber(
            selectedCountry.iso2.uppercase(Locale.ROOT)
        )
        return format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    fun PhoneNumberUtil.getDefExampleMobilePhoneNumber(selectedCountry: Country): String {
        val exampleNumber = getExampleNumberForType(
            selectedCountry.iso2.uppercase(Locale.ROOT),
            PhoneNumberUtil.PhoneNumberType.MOBILE
        )
        return format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    /**
     * Each digit becomes 0 and every other character stays, so "+44 7400 123456" becomes "+00 0000
     * 000000". Any exception yields an empty list rather than a partial one.
     */
    fun List<String>.convertExamplesNumberToListOfMasks() : List<String> {
        return try {
            map { example ->
                example.replace("\\d".toRegex(), "0".toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
