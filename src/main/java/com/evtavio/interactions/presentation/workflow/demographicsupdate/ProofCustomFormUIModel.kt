package com.evtavio.interactions.presentation.workflow.demographicsupdate

import androidx.compose.ui.text.input.KeyboardType

import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.DropdownOptionUIModel

/**
 * Form data for a dialog. The approval and tip texts default to null and approvalRequired defaults
 * to false, so a form without them only needs the title, description, fields and buttonTitle.
 * buttonTitle has no default but comes after parameters that do, so a caller that skips those must
 * pass buttonTitle by name.
 */
data class ProofCustomFormUIModel(
    val dialogTitle: String,
    val dialogDescription: String?,
    val fields: List<ProofCustomFieldModel>,
    val approvalRequired: Boolean = false,
    val approvalDescription: String? = null,
    val buttonTitle: String,
    val tipTitle: String? = null,
    val tipDescription: String? = null
) {
    companion object {
        /**
         * Sample form that covers every field type: text fields with Text, Number and Email
         * keyboards, then phone, date, country, dropdown and checkbox. Only the first two fields
         * carry a submitted value, so filled and empty states both appear. Fields 2 and 3 set an
         * error text. Field 8 is the only optional field, and field 4 is the only one in "Address
         * Proof", which gives a second group. Only the first field has a null purpose and only it
         * sets isClickable. approvalRequired is true and has a matching approvalDescription.
         */
        val demo1 = ProofCustomFormUIModel(
            dialogTitle = "Complete the Form",
            dialogDescription = "Harbor Lodge Hotels is requesting additional information.",
            fields = listOf(
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 1,
                        label = "Name",
                        name = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Text
                        ),
                        placeholder = "Enter your name",
                        isRequired = true,
                        isClickable = true,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = "name",
                        value = "John Doe"
                    ),
                    purpose = null
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 2,
                        label = "ID Number",
                        name = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Number,
                            error = "ID number must be 16 digits"
                        ),
                        placeholder = "Enter your ID number",
                        isRequired = true,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = "name",
                        value = "John Doe"
                    ),
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 3,
                        label = "Email",
                        name = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Email,
                            error = "email is not valid"
                        ),
                        placeholder = "Enter your email",
                        isRequired = true,
                        isTruncated = true,
                        group = "Identity Proof",
                    ),
                    submittedValue = null,
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 4,
                        label = "Phone Number",
                        name = "name",
                        type = CustomFieldType.PhoneField(),
                        isRequired = true,
                        isTruncated = true,
                        group = "Address Proof"
                    ),
                    submittedValue = null,
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 5,
                        label = "Date of Birth",
                        name = "name",
                        type = CustomFieldType.DatePicker(),
                        placeholder = "Select your date of birth",
                        isRequired = true,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = null,
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 6,
                        label = "Country",
                        name = "name",
                        type = CustomFieldType.CountryPicker(),
                        isRequired = true,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = null,
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 7,
                        label = "Salary range",
                        name = "name",
                        type = CustomFieldType.Dropdown(
                            options = listOf(
                                DropdownOptionUIModel(text = "0 - 1000", value = "0 - 1000")
                            )
                        ),
                        placeholder = "Please select your salary range",
                        isRequired = true,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = null,
                    purpose = "file"
                ),
                ProofCustomFieldModel(
                    field = CustomFieldModel(
                        fieldId = 8,
                        label = "Send me promotional emails",
                        name = "name",
                        type = CustomFieldType.Checkbox(
                            defaultValue = true
                        ),
                        isRequired = false,
                        isTruncated = true,
                        group = "Identity Proof"
                    ),
                    submittedValue = null,
                    purpose = "file"
                )
            ),
            approvalRequired = true,
            approvalDescription = "By submitting this form, you agree to the terms and conditions",
            buttonTitle = "Submit Form",
            tipTitle = "Tip",
            tipDescription = "Please ensure all required fields are filled out correctly"
        )
    }
}
