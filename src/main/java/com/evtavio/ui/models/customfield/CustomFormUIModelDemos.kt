package com.evtavio.ui.models.customfield

import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.common.model.Country

/**
 * Demo implementations showcasing different field type combinations
 */
object CustomFormUIModelDemos {

    // Demo 1: Form combining the different field types
    val demo1 = CustomFormUIModel(
        dialogTitle = "Complete the Form",
        dialogDescription = "Acme Hotels is requesting additional information.",
        fields = listOf(
            // Text Field - Name
            CustomFieldModel(
                id = 1,
                label = "Name",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text,
                ),
                submittedValue = null,
                placeholder = "Enter your name",
                isRequired = true,
                true,
                autofillIfAvailable = true
            ),

            // Combined Field - RTN
            CustomFieldModel(
                id = 1,
                label = "RTN (DNI+num)",
                key = "rtn",
                type = CustomFieldType.CombinedField(
                    listOf(
                        CustomFieldModel(
                            id = 11,
                            label = null,
                            key = "ndi",
                            type = CustomFieldType.TextField(
                                keyboardType = KeyboardType.Text,
                            ),
                            placeholder = "DNI",
                            isRequired = true,
                            submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                                name = "DNI",
                                enteredText = "12345678"
                            )
                        ),
                        CustomFieldModel(
                            id = 12,
                            label = null,
                            key = "Num",
                            type = CustomFieldType.TextField(
                                keyboardType = KeyboardType.Number
                            ),
                            placeholder = "Enter num",
                            isRequired = true
                        )
                    )
                ),
                submittedValue = null,
                placeholder = "Enter your RTN",
                isRequired = true,
                true,
                autofillIfAvailable = true
            ),

            // Text Field - ID Number
            CustomFieldModel(
                id = 2,
                label = "ID Number",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Number,
                    errorText = "ID number must be 16 digits"
                ),
                placeholder = "Enter your ID number",
                isRequired = true,
                autofillIfAvailable = true
            ),


            CustomFieldModel(
                id = 3,
                label = "Email",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Email,
                    errorText = "email is not valid"
                ),
                placeholder = "Enter your email",
                isRequired = true,
                autofillIfAvailable = true
            ),

            // Phone Field - Phone Number
            CustomFieldModel(
                id = 4,
                label = "Phone Number",
                key = "name",
                type = CustomFieldType.PhoneField(),
                isRequired = true,
                autofillIfAvailable = true
            ),

            // Date Picker - Date of Birth
            CustomFieldModel(
                id = 5,
                label = "Date of Birth",
                key = "name",
                type = CustomFieldType.DatePicker(),
                placeholder = "Select your date of birth",
                isRequired = true,
                autofillIfAvailable = true
            ),

            // Country Picker - Country
            CustomFieldModel(
                id = 6,
                label = "Country",
                key = "name",
                type = CustomFieldType.CountryPicker(),
                isRequired = true,
                autofillIfAvailable = true
            ),

            // Dropdown - Salary Range
            CustomFieldModel(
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
                autofillIfAvailable = true
            ),

            // Checkbox - Promotional Emails
            CustomFieldModel(
                id = 8,
                label = "Send me promotional emails",
                key = "name",
                type = CustomFieldType.Checkbox(isCheckedByDefault = true), // Pre-checked
                isRequired = false,
                autofillIfAvailable = true
            )
        ),
        approvalRequired = true,
        approvalDescription = "By submitting this form, you agree to the terms and conditions",
        buttonTitle = "Submit Form",
        tipTitle = "Tip",
        tipDescription = "Please ensure all required fields are filled out correctly"
    )

    // Demo 2: Simple registration form
    val demo2 = CustomFormUIModel(
        dialogTitle = "Register for the Event",
        dialogDescription = "Please provide your details to complete the registration.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                label = "Full Name",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your full name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                label = "Email Address",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Email,
                    errorText = "Invalid email format"
                ),
                placeholder = "Enter your email",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                label = "Phone Number",
                key = "name",
                type = CustomFieldType.PhoneField(),
                isRequired = false
            ),

            CustomFieldModel(
                id = 4,
                label = "Preferred Contact Method",
                key = "name",
                type = CustomFieldType.Dropdown(
                    options = listOf(
                        DropdownOptionUIModel(key = "email", name = "Email"),
                        DropdownOptionUIModel(key = "phone", name = "Phone")
                    ),
                    defaultOption = DropdownOptionUIModel(key = "email", name = "Email")
                ),
                placeholder = "Select a contact method",
                isRequired = true
            ),

            CustomFieldModel(
                id = 5,
                label = "Do you agree to the terms?",
                key = "name",
                type = CustomFieldType.Checkbox(isCheckedByDefault = false),
                isRequired = true
            )
        ),
        approvalRequired = false,
        buttonTitle = "Register",
        tipTitle = "Note",
        tipDescription = "Fields marked with * are required"
    )

    // Demo 3: Feedback/Survey form
    val demo3 = CustomFormUIModel(
        dialogTitle = "Survey Form",
        dialogDescription = "Help us improve by filling out this short survey.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                label = "How did you hear about us?",
                key = "name",
                type = CustomFieldType.Dropdown(
                    defaultOption = DropdownOptionUIModel(key = "social", name = "Social Media"),
                    options = listOf(
                        DropdownOptionUIModel(key = "social", name = "Social Media"),
                        DropdownOptionUIModel(key = "friend", name = "Friend")
                    )
                ),
                placeholder = "Select an option",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                label = "Rate our service",
                key = "name",
                type = CustomFieldType.Dropdown(
                    options = listOf()
                ),
                placeholder = "Select a rating",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                label = "Additional Comments",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your feedback",
                isRequired = false
            )
        ),
        approvalRequired = false,
        buttonTitle = "Submit Survey"
    )

    // Demo 4: Job application form
    val demo4 = CustomFormUIModel(
        dialogTitle = "Job Application",
        dialogDescription = "Fill out the form to apply for the job.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                label = "First Name",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your first name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                label = "Last Name",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your last name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                label = "Date of Birth",
                key = "name",
                type = CustomFieldType.DatePicker(),
                placeholder = "Select your birthdate",
                isRequired = true
            ),

            CustomFieldModel(
                id = 4,
                label = "Expected Salary",
                key = "name",
                type = CustomFieldType.Dropdown(
                    options = listOf(
                        DropdownOptionUIModel(key = "$2000 - $3000", name = "$2000 - $3000"),
                        DropdownOptionUIModel(key = "$3000 - $4000", name = "$3000 - $4000")
                    )
                ),
                isRequired = true
            ),

            CustomFieldModel(
                id = 5,
                label = "Attach Resume",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Write down your resume link",
                isRequired = false
            ),

            CustomFieldModel(
                id = 6,
                label = "Agree to Background Check?",
                key = "name",
                type = CustomFieldType.Checkbox(isCheckedByDefault = false),
                isRequired = true
            )
        ),
        approvalRequired = true,
        approvalDescription = "By submitting, you agree to our privacy policy.",
        buttonTitle = "Apply Now"
    )

    // Demo 5: Profile setup form
    val demo5 = CustomFormUIModel(
        dialogTitle = "Profile Setup",
        dialogDescription = "Complete your profile information.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                label = "Username",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text,
                    errorText = "Username must be between 4-16 characters"
                ),
                placeholder = "Choose a username",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                label = "Country",
                key = "name",
                type = CustomFieldType.CountryPicker(
                    defaultSelectedCountry = Country.getDefaultCountry()
                ),
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                label = "Phone Number",
                key = "name",
                type = CustomFieldType.PhoneField(),
                isRequired = false
            ),

            CustomFieldModel(
                id = 4,
                label = "Receive Newsletters?",
                key = "name",
                type = CustomFieldType.Checkbox(isCheckedByDefault = true),
                isRequired = false
            )
        ),
        approvalRequired = false,
        buttonTitle = "Save Profile"
    )

}
