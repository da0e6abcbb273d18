package com.evtavio.interactions

import android.app.Application
import androidx.compose.ui.text.input.KeyboardType
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.interactions.domain.workflow.ResolveFieldDependenciesUseCase
import com.evtavio.interactions.domain.workflow.ValidateCustomFieldUseCase
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue as V
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.DropdownOptionUIModel
import com.evtavio.ui.models.customfield.FieldDependencyConfig
import com.evtavio.ui.models.customfield.FieldDependencyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomFormRulesTest {
    private val validate = ValidateCustomFieldUseCase(
        ValidateEmailUseCase(),
        ValidatePhoneNumberUseCase(ApplicationProvider.getApplicationContext()),
    )

    private fun field(type: CustomFieldType, value: V?, required: Boolean = true) =
        CustomFieldModel(id = 1, label = "f", key = "f", type = type, submittedValue = value, isRequired = required)

    @Test
    fun requiredTextFieldsNeedText_optionalOnesPassEmpty() {
        assertFalse(validate(field(CustomFieldType.TextField(), V.TextFieldSubmittedModel("f", "   "))))
        assertFalse(validate(field(CustomFieldType.TextField(), null)))
        assertTrue(validate(field(CustomFieldType.TextField(), null, required = false)))
        assertTrue(validate(field(CustomFieldType.TextField(), V.TextFieldSubmittedModel("f", "John"))))
    }

    @Test
    fun emailAndRegexRules() {
        val email = CustomFieldType.TextField(keyboardType = KeyboardType.Email)
        assertTrue(validate(field(email, V.TextFieldSubmittedModel("f", "a@b.com"))))
        assertFalse(validate(field(email, V.TextFieldSubmittedModel("f", "a@b"))))
        val digits = CustomFieldType.TextField(regex = "[0-9]{4}")
        assertTrue(validate(field(digits, V.TextFieldSubmittedModel("f", "1234"))))
        assertFalse(validate(field(digits, V.TextFieldSubmittedModel("f", "12345"))))
    }

    @Test
    fun phoneDropdownCheckboxAndDateRules() {
        assertTrue(validate(field(CustomFieldType.PhoneField(), V.PhoneFieldSubmittedModel("f", "+1 650 253 0000", "us"))))
        assertFalse(validate(field(CustomFieldType.PhoneField(), V.PhoneFieldSubmittedModel("f", "+1 650 253", "us"))))
        val dropdown = CustomFieldType.Dropdown(options = listOf(DropdownOptionUIModel("a", "A")))
        assertTrue(validate(field(dropdown, V.DropdownSubmittedModel("f", DropdownOptionUIModel("a", "A")))))
        assertFalse(validate(field(dropdown, V.DropdownSubmittedModel("f", DropdownOptionUIModel(" ", "none")))))
        assertFalse(validate(field(CustomFieldType.Checkbox(), V.CheckboxSubmittedModel("f", false))))
        assertTrue(validate(field(CustomFieldType.Checkbox(), V.CheckboxSubmittedModel("f", true))))
        assertFalse(validate(field(CustomFieldType.DatePicker(), V.DatePickerSubmittedModel("f", ""))))
        assertTrue(validate(field(CustomFieldType.DatePicker(), V.DatePickerSubmittedModel("f", "01 Jan, 2000"))))
    }

    @Test
    fun emptyPasswordsAndCombinedFieldsWithAnEmptyPartFail() {
        val password = CustomFieldType.TextField(keyboardType = KeyboardType.Password)
        assertFalse(validate(field(password, V.TextFieldSubmittedModel("f", ""))))
        assertTrue(validate(field(password, V.TextFieldSubmittedModel("f", "secret"))))
        val parts = listOf(field(CustomFieldType.TextField(), V.TextFieldSubmittedModel("f", "John")), field(CustomFieldType.TextField(), null))
        assertFalse(validate(field(CustomFieldType.CombinedField(parts), null)))
    }

    @Test
    fun childDropdownOffersOnlyTheParentsOptions() {
        val country = field(CustomFieldType.Dropdown(options = listOf(DropdownOptionUIModel("et", "Ethiopia"))),
            V.DropdownSubmittedModel("country", DropdownOptionUIModel("et", "Ethiopia"))).copy(key = "country")
        val cities = listOf(DropdownOptionUIModel("add", "Addis Ababa", "et"), DropdownOptionUIModel("nbo", "Nairobi", "ke"))
        val city = field(CustomFieldType.Dropdown(options = cities), null).copy(key = "city",
            dependency = FieldDependencyConfig("country", FieldDependencyType.CONTENT_FILTER_ONLY))
        val resolved = ResolveFieldDependenciesUseCase()(listOf(country, city))[1].type as CustomFieldType.Dropdown
        assertEquals(listOf("Addis Ababa"), resolved.options.map { it.name })
    }

    @Test
    fun decimalsSurviveTheConversionToJson() {
        assertEquals(12.5, """{"amount":12.5}""".convertStringJsonToJsonObject()["amount"].asDouble, 0.0)
    }
}
