/*
 * Holds the data behind a proof form dialog: a title with an optional description, a list of
 * fields, an optional approval step, a submit button label and an optional tip. Each field pairs a
 * CustomFieldModel with an optional preselected submitted value. The CustomFieldModel's
 * CustomFieldType subtype picks the input kind: text with a keyboard type, phone, date, country,
 * dropdown or checkbox. The model is immutable, and variants come from copy. A companion holds one
 * filled-in sample instance.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

import androidx.compose.ui.text.input.KeyboardType

import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.DropdownOptionUIModel

/**
 * A nullable text member that is null means that part has no text. Only dialogDescription has no
 * default, so callers must pass it even when it is null. approvalRequired defaults to false and
 * approvalDescription to null, so a form built without them asks for no approval. Nothing here
 * ties the two together, so one can be set without the other. fields keeps the order it is given
 * in. As a data class, two forms with equal members compare equal, and copy gives a changed form
 * without touching the original.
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
    /**
     * demo1 is a val inside the companion, so it is built once when the companion is first
     * initialized, and every caller shares that one instance. The form's own members are vals, so
     * no caller can reassign them. An entry with a null preselectedValue starts with no submitted
     * value. A non-null TextFieldSubmittedModel carries a name and enteredText. The Dropdown lists
     * a single option whose key and name are the same string. The Checkbox sets isCheckedByDefault
     * through its type rather than through a preselected value.
     */
    companion object {
        /**
         * Sample form that covers every field type: text fields with Text, Number and Email
         * keyboards, then phone, date, country, dropdown and checkbox. Only the first two fields
         * carry a submitted value, so filled and empty states both appear. Fields 2 and 3 set an
         * error text. Field 8 is the only optional field. approvalRequired is true and has a matching approvalDescription.
         */
        val demo1 = ProofCustomFormUIModel(
            dialogTitle = "Complete the Form",
            dialogDescription = "Harbor Lodge Hotels is requesting additional information.",
            fields = listOf(
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 1,
                        label = "Name",
                        key = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Text
                        ),
                        placeholder = "Enter your name",
                        isRequired = true,
                    ),
                    preselectedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = "name",
                        enteredText = "John Doe"
                    ),
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 2,
                        label = "ID Number",
                        key = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Number,
                            errorText = "ID number must be 16 digits"
                        ),
                        placeholder = "Enter your ID number",
                        isRequired = true,
                    ),
                    preselectedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = "name",
                        enteredText = "John Doe"
                    ),
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 3,
                        label = "Email",
                        key = "name",
                        type = CustomFieldType.TextField(
                            keyboardType = KeyboardType.Email,
                            errorText = "email is not valid"
                        ),
                        placeholder = "Enter your email",
                        isRequired = true,
                    ),
                    preselectedValue = null,
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 4,
                        label = "Phone Number",
                        key = "name",
                        type = CustomFieldType.PhoneField(),
                        isRequired = true,
                    ),
                    preselectedValue = null,
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 5,
                        label = "Date of Birth",
                        key = "name",
                        type = CustomFieldType.DatePicker(),
                        placeholder = "Select your date of birth",
                        isRequired = true,
                    ),
                    preselectedValue = null,
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 6,
                        label = "Country",
                        key = "name",
                        type = CustomFieldType.CountryPicker(),
                        isRequired = true,
                    ),
                    preselectedValue = null,
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 7,
                        label = "Salary range",
                        key = "name",
                        type = CustomFieldType.Dropdown(
                            options = listOf(
                                DropdownOptionUIModel(key = "0 - 1000", name = "0 - 1000")
                            )
                        ),
                        placeholder = "Please select your salary range",
                        isRequired = true,
                    ),
                    preselectedValue = null,
                ),
                ProofCustomFieldModel(
                    customFieldModel = CustomFieldModel(
                        id = 8,
                        label = "Send me promotional emails",
                        key = "name",
                        type = CustomFieldType.Checkbox(
                            isCheckedByDefault = true
                        ),
                        isRequired = false,
                    ),
                    preselectedValue = null,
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
