package com.evtavio.ui.models.customfield

import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.common.model.Country

/**
 * Demo implementations showcasing different field type combinations
 */
object CustomFormUIModelDemos {

    // Demo 1: Form combining the different field types
    val demo1 = CustomFormUIModel(
        title = "Complete the Form",
        description = "Acme Hotels is requesting additional information.",
        fields = listOf(
            // Text Field - Name
            CustomFieldModel(
                id = 1,
                title = "Name",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text,
                ),
                submittedValue = null,
                placeholder = "Enter your name",
                isRequired = true,
                true,
                dataSaved = true
            ),

            // Combined Field - RTN
            CustomFieldModel(
                id = 1,
                title = "RTN (DNI+num)",
                questionKey = "rtn",
                fieldType = CustomFieldType.CombinedField(
                    listOf(
                        CustomFieldModel(
                            id = 11,
                            title = null,
                            questionKey = "ndi",
                            fieldType = CustomFieldType.TextField(
                                keyboardType = KeyboardType.Text,
                            ),
                            placeholder = "DNI",
                            isRequired = true,
                            submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                                fieldName = "DNI",
                                submittedValue = "12345678"
                            )
                        ),
                        CustomFieldModel(
                            id = 12,
                            title = null,
                            questionKey = "Num",
                            fieldType = CustomFieldType.TextField(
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
                dataSaved = true
            ),

            // Text Field - ID Number
            CustomFieldModel(
                id = 2,
                title = "ID Number",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Number,
                    validationMessage = "ID number must be 16 digits"
                ),
                placeholder = "Enter your ID number",
                isRequired = true,
                dataSaved = true
            ),


            CustomFieldModel(
                id = 3,
                title = "Email",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Email,
                    validationMessage = "email is not valid"
                ),
                placeholder = "Enter your email",
                isRequired = true,
                dataSaved = true
            ),

            // Phone Field - Phone Number
            CustomFieldModel(
                id = 4,
                title = "Phone Number",
                questionKey = "name",
                fieldType = CustomFieldType.PhoneField(),
                isRequired = true,
                dataSaved = true
            ),

            // Date Picker - Date of Birth
            CustomFieldModel(
                id = 5,
                title = "Date of Birth",
                questionKey = "name",
                fieldType = CustomFieldType.DatePicker(),
                placeholder = "Select your date of birth",
                isRequired = true,
                dataSaved = true
            ),

            // Country Picker - Country
            CustomFieldModel(
                id = 6,
                title = "Country",
                questionKey = "name",
                fieldType = CustomFieldType.CountryPicker(),
                isRequired = true,
                dataSaved = true
            ),

            // Dropdown - Salary Range
            CustomFieldModel(
                id = 7,
                title = "Salary range",
                questionKey = "name",
                fieldType = CustomFieldType.Dropdown(
                    options = listOf(
                        DropdownOptionUIModel(key = "0 - 1000", name = "0 - 1000")
                    )
                ),
                placeholder = "Please select your salary range",
                isRequired = true,
                dataSaved = true
            ),

            // Checkbox - Promotional Emails
            CustomFieldModel(
                id = 8,
                title = "Send me promotional emails",
                questionKey = "name",
                fieldType = CustomFieldType.Checkbox(isChecked = true), // Pre-checked
                isRequired = false,
                dataSaved = true
            )
        ),
        showTermsAndConditions = true,
        termsAndConditionsLabel = "By submitting this form, you agree to the terms and conditions",
        submitButtonText = "Submit Form",
        tipName = "Tip",
        tip = "Please ensure all required fields are filled out correctly"
    )

    // Demo 2: Simple registration form
    val demo2 = CustomFormUIModel(
        title = "Register for the Event",
        description = "Please provide your details to complete the registration.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                title = "Full Name",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your full name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                title = "Email Address",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Email,
                    validationMessage = "Invalid email format"
                ),
                placeholder = "Enter your email",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                title = "Phone Number",
                questionKey = "name",
                fieldType = CustomFieldType.PhoneField(),
                isRequired = false
            ),

            CustomFieldModel(
                id = 4,
                title = "Preferred Contact Method",
                questionKey = "name",
                fieldType = CustomFieldType.Dropdown(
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
                title = "Do you agree to the terms?",
                questionKey = "name",
                fieldType = CustomFieldType.Checkbox(isChecked = false),
                isRequired = true
            )
        ),
        showTermsAndConditions = false,
        submitButtonText = "Register",
        tipName = "Note",
        tip = "Fields marked with * are required"
    )

    // Demo 3: Feedback/Survey form
    val demo3 = CustomFormUIModel(
        title = "Survey Form",
        description = "Help us improve by filling out this short survey.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                title = "How did you hear about us?",
                questionKey = "name",
                fieldType = CustomFieldType.Dropdown(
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
                title = "Rate our service",
                questionKey = "name",
                fieldType = CustomFieldType.Dropdown(
                    options = listOf()
                ),
                placeholder = "Select a rating",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                title = "Additional Comments",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your feedback",
                isRequired = false
            )
        ),
        showTermsAndConditions = false,
        submitButtonText = "Submit Survey"
    )

    // Demo 4: Job application form
    val demo4 = CustomFormUIModel(
        title = "Job Application",
        description = "Fill out the form to apply for the job.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                title = "First Name",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your first name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                title = "Last Name",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Enter your last name",
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                title = "Date of Birth",
                questionKey = "name",
                fieldType = CustomFieldType.DatePicker(),
                placeholder = "Select your birthdate",
                isRequired = true
            ),

            CustomFieldModel(
                id = 4,
                title = "Expected Salary",
                questionKey = "name",
                fieldType = CustomFieldType.Dropdown(
                    options = listOf(
                        DropdownOptionUIModel(key = "$2000 - $3000", name = "$2000 - $3000"),
                        DropdownOptionUIModel(key = "$3000 - $4000", name = "$3000 - $4000")
                    )
                ),
                isRequired = true
            ),

            CustomFieldModel(
                id = 5,
                title = "Attach Resume",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text
                ),
                placeholder = "Write down your resume link",
                isRequired = false
            ),

            CustomFieldModel(
                id = 6,
                title = "Agree to Background Check?",
                questionKey = "name",
                fieldType = CustomFieldType.Checkbox(isChecked = false),
                isRequired = true
            )
        ),
        showTermsAndConditions = true,
        termsAndConditionsLabel = "By submitting, you agree to our privacy policy.",
        submitButtonText = "Apply Now"
    )

    // Demo 5: Profile setup form
    val demo5 = CustomFormUIModel(
        title = "Profile Setup",
        description = "Complete your profile information.",
        fields = listOf(
            CustomFieldModel(
                id = 1,
                title = "Username",
                questionKey = "name",
                fieldType = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text,
                    validationMessage = "Username must be between 4-16 characters"
                ),
                placeholder = "Choose a username",
                isRequired = true
            ),

            CustomFieldModel(
                id = 2,
                title = "Country",
                questionKey = "name",
                fieldType = CustomFieldType.CountryPicker(
                    country = Country.getDefaultCountry()
                ),
                isRequired = true
            ),

            CustomFieldModel(
                id = 3,
                title = "Phone Number",
                questionKey = "name",
                fieldType = CustomFieldType.PhoneField(),
                isRequired = false
            ),

            CustomFieldModel(
                id = 4,
                title = "Receive Newsletters?",
                questionKey = "name",
                fieldType = CustomFieldType.Checkbox(isChecked = true),
                isRequired = false
            )
        ),
        showTermsAndConditions = false,
        submitButtonText = "Save Profile"
    )

}
