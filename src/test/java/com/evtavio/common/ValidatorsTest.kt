package com.evtavio.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.model.PasswordIncorrectReason
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePasswordUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidatorsTest {

    @Test
    fun emailNeedsOneWholeAddress() {
        val validate = ValidateEmailUseCase()
        assertTrue(validate("jane.doe@example.com"))
        assertFalse(validate("jane.doe@"))
        assertFalse(validate("jane.doe example.com"))
        assertFalse(validate(" jane.doe@example.com"))
    }

    // libphonenumber reads its metadata from the AAR's assets, which the resource APK doesn't carry yet.
    @Ignore("needs the AARs' assets in target/resources.ap_ (aapt -A), see the issue 4 report")
    @Test
    fun phoneIsCheckedForTheSelectedCountryWithDigitsFallbackOnlyForPapuaNewGuinea() {
        val validate = ValidatePhoneNumberUseCase(ApplicationProvider.getApplicationContext())
        assertTrue(validate("+1 650 253 0000", "us"))
        assertFalse(validate("+1 650 253", "us"))
        // libphonenumber refuses this Papua New Guinea number; 675 and eight digits pass the fallback.
        assertTrue(validate("+675 1234 5678", "pg"))
        assertFalse(validate("+675 1234 5678", "au"))
        assertFalse(validate("+675 1234 567", "pg"))
        assertFalse(validate("+676 1234 5678", "pg"))
    }

    @Test
    fun passphraseReportsTheFirstFailingRule() {
        val validate = ValidatePasswordUseCase()
        assertEquals(PasswordValidationState.PasswordCorrectState, validate("Abcdef1!"))
        val cases = mapOf(
            "Abcd1!" to PasswordIncorrectReason.BAD_LENGTH,
            "abc" to PasswordIncorrectReason.BAD_LENGTH,
            "abcdefg1!" to PasswordIncorrectReason.NO_UPPERCASE,
            "ABCDEFG1!" to PasswordIncorrectReason.NO_LOWERCASE,
            "Abcdefgh!" to PasswordIncorrectReason.NO_DIGIT,
            "Abcdefg1" to PasswordIncorrectReason.NO_SPECIAL_CHAR,
            "Abcdef1 £" to PasswordIncorrectReason.NO_SPECIAL_CHAR,
        )
        cases.forEach { (password, reason) ->
            assertEquals(password, PasswordValidationState.PasswordIncorrectState(reason), validate(password))
        }
        val status = validate.getDetailedStatus("abcdefgh")
        assertTrue(status.hasMinimumLength && status.hasLowerCase)
        assertFalse(status.hasUpperCase || status.hasDigit || status.hasSpecialChar)
    }
}
