/*
 * Renders one workflow custom field as the input control that matches the runtime subtype of its
 * CustomFieldType, dispatched from CustomField. Each control shows the model's submittedValue when
 * that value has the matching subtype, and otherwise falls back to a default from the type or the
 * model. Edits are reported by passing a copy of the model with a new submittedValue to a
 * callback, so the shown value only changes once the caller feeds that copy back in. The date,
 * country and dropdown pickers keep a remembered local flag that opens a modal or bottom sheet,
 * and the selection or dismiss callbacks clear that flag. Combined fields lay their text
 * sub-fields out in one row and report through a separate callback.
 */
package com.evtavio.interactions.presentation.workflow.customfields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MenuAnchorType as ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.utils.formatted
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.country.CountryPickerBottomSheet
import com.evtavio.ui.components.dialog.DatePickerModal
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.fields.TextFieldTitle
import com.evtavio.ui.components.fields.transformations.MaskVisualTransformation
import com.evtavio.ui.components.phonenumber.PhoneTextField
import com.evtavio.ui.components.selection.ItemSelectionBottomSheet
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSettings
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.Limit
import com.evtavio.ui.models.customfield.Min
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

/**
 * Entry point for one field; only the CombinedField branch receives onEnterCombinedFieldValue, so
 * sub-field edits reach the caller through that callback and every other branch uses
 * onEnterFieldValue.
 */
@Composable
fun CustomField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
    onEnterCombinedFieldValue: (CustomFieldModel) -> Unit,
    isLastFieldInList: Boolean,
) {
    // Binding the subject as type lets each branch pass the smart-cast subtype; any type not
    // listed falls to else and renders nothing.
    when (val type = customFieldModel.type) {
        is CustomFieldType.TextField -> CustomTextField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            onEnterFieldValue = onEnterFieldValue,
            isLastFieldInList = isLastFieldInList,
            type = type,
        )

        is CustomFieldType.PhoneField -> CustomPhoneNumberField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            type = type,
            isLastFieldInList = isLastFieldInList,
            onEnterFieldValue = onEnterFieldValue,
        )

        is CustomFieldType.DatePicker -> CustomDatePickerField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            type = type,
            onEnterFieldValue = onEnterFieldValue,
        )
        is CustomFieldType.CountryPicker -> CustomCountryPickerField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            type = type,
            onEnterFieldValue = onEnterFieldValue,
        )

        is CustomFieldType.Dropdown -> CustomDropdownField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            type = type,
            onEnterFieldValue = onEnterFieldValue,
        )
        is CustomFieldType.Checkbox -> CustomCheckboxField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            type = type,
            onEnterFieldValue = onEnterFieldValue,
        )
        is CustomFieldType.CombinedField -> CustomCombinedField(
            customFieldModel = customFieldModel,
            modifier = modifier,
            onEnterSubFieldValue = onEnterCombinedFieldValue,
            isLastFieldInList = isLastFieldInList,
            type = type,
        )

        else -> {}
    }
}

/**
 * Shows the parent label once as a title, then one text field per entry of combinedFields, all
 * given the same isLastFieldInList, so every sub-field shows Done when the combined field is last.
 */
@Composable
fun CustomCombinedField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    onEnterSubFieldValue: (CustomFieldModel) -> Unit,
    type: CustomFieldType.CombinedField,
    isLastFieldInList: Boolean,
) {
    // The modifier goes on the outer Column, while each sub-field gets a fresh Modifier with
    // weight 1f, so three sub-fields each take a third of the row width.
    Column(modifier = modifier) {
        TextFieldTitle(title = customFieldModel.label)
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // The lambda parameter shadows the outer customFieldModel, so inside the loop the name
            // means the sub-field; each sub-field's type must be a TextField, because the cast
            // below throws for any other type.
            type.combinedFields.forEachIndexed { index, customFieldModel ->
                CustomTextField(
                    modifier = Modifier.weight(1f).applyIf(index > 0) {
                        // Only fields after the first get start padding, which puts one size8 gap
                        // between neighbours and none before the first field.
                        padding(start = size8)
                    },
                    customFieldModel = customFieldModel,
                    onEnterFieldValue = onEnterSubFieldValue,
                    type = customFieldModel.type as CustomFieldType.TextField,
                    isLastFieldInList = isLastFieldInList
                )
            }
        }
    }
}

/**
 * Editable text input whose displayed text comes entirely from the model, so the caller has to
 * pass back the copied model for typed text to appear.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
    type: CustomFieldType.TextField,
    isLastFieldInList: Boolean,
) {
    // A value from a submittedValue of another subtype is ignored, and defaultValue is used
    // instead, which may be null.
    val value = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.TextFieldSubmittedModel)?.enteredText
        ?: customFieldModel.defaultValue
    // The visual transformation prefers the type's valueMask over mask, and with neither no
    // transformation is passed; the IME action is Done for the last field and Next otherwise.
    PrimaryTextField(
        modifier = modifier,
        value = value,
        title = customFieldModel.label,
        onValueChanged = remember(onEnterFieldValue, customFieldModel) {
            {
                // The mask is read from the model's own type rather than the type parameter, so
                // that the remembered lambda depends only on its keys; a non-TextField type yields
                // a null valueMask.
                val valueMask = (customFieldModel.type as? CustomFieldType.TextField)?.valueMask
                // Each text change produces a new submitted model keyed by the field key, which
                // also carries the mask that applied when the text was entered.
                onEnterFieldValue(
                    customFieldModel.copy(
                        submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                            name = customFieldModel.key,
                            enteredText = it,
                            valueMask = valueMask,
                        )
                    )
                )
            }
        },
        hint = customFieldModel.placeholder,
        keyboardType = type.keyboardType,
        readOnly = !customFieldModel.isEditable,
        errorText = if (customFieldModel.isInvalid) {
            // A type-specific errorText takes precedence; otherwise a null or blank value, for
            // example "", gets the required message and any other value, for example "abc", gets
            // the invalid message.
            type.errorText ?: if (value.isNullOrBlank()) {
                stringResource(id = R.string.ks3UI_validation_field_required)
            } else {
                stringResource(id = R.string.ks3UI_validation_field_invalid)
            }
        } else {
            // A valid field passes no error text.
            null
        },
        imeAction = if (isLastFieldInList) { ImeAction.Done } else { ImeAction.Next },
        visualTransformation = type.valueMask?.let { MaskVisualTransformation(it) } ?: type.mask?.let { MaskVisualTransformation(it) }
    )
}

/**
 * Phone input that stores the typed number together with the chosen country's ISO2 code.
 */
@Composable
fun CustomPhoneNumberField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    type: CustomFieldType.PhoneField,
    isLastFieldInList: Boolean,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
) {
    // The number comes only from a PhoneFieldSubmittedModel and has no default, so it is null
    // until the first edit; the country picker starts at the type's defaultSelectedCountry.
    PhoneTextField(
        modifier = modifier,
        title = customFieldModel.label,
        value = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.PhoneFieldSubmittedModel)?.enteredPhoneNumber,
        preselectedCountry = type.defaultSelectedCountry,
        errorText = if (customFieldModel.isInvalid) {
            // Any invalid state shows the single incorrect-phone message, whether the number is
            // empty or badly formed.
            stringResource(R.string.ks3UI_validation_phone_incorrect)
        } else {
            null
        },
        onValueChanged = remember(customFieldModel, onEnterFieldValue) {
            { phoneNumber, country ->
                onEnterFieldValue(
                    customFieldModel.copy(
                        submittedValue = CustomFieldSubmittedValue.PhoneFieldSubmittedModel(
                            name = customFieldModel.key,
                            enteredPhoneNumber = phoneNumber,
                            selectedCountryISO2 = country.iso2.uppercase(),
                        )
                    )
                )
            }
        },
        imeAction = if (isLastFieldInList) { ImeAction.Done } else { ImeAction.Next },
        keyboardType = KeyboardType.Phone,
    )
}

/**
 * Read-only field that opens a date picker dialog and stores the chosen date as formatted text.
 */
@Composable
fun CustomDatePickerField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    type: CustomFieldType.DatePicker,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
) {
    // The open flag is plain remembered state rather than part of the model, so it resets to
    // closed whenever this composable leaves and re-enters composition.
    var showDatePicker by remember { mutableStateOf(false) }
    // Typing is disabled and onValueChanged does nothing; both the trailing icon and a tap on the
    // box set the flag that opens the dialog.
    PrimaryTextField(
        value = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.DatePickerSubmittedModel)?.selectedDate
            ?: type.defaultSelectedDate,
        title = customFieldModel.label,
        onValueChanged = {},
        modifier = modifier,
        readOnly = true,
        hint = customFieldModel.placeholder,
        errorText = if (customFieldModel.isInvalid) {
            // An invalid field reuses the placeholder as its error text, so with a null
            // placeholder no message is shown.
            customFieldModel.placeholder
        } else {
            null
        },
        textFieldIconBehavior = TextFieldIconBehavior.Icon(
            icon = ImageVector.vectorResource(R.drawable.ic_date),
            onClick = remember {
                { showDatePicker = true }
            }
        ),
        onBoxClick = remember {
            { showDatePicker = true }
        }
    )
    // The dialog is composed only while the flag is set, so it is removed as soon as a callback
    // clears it.
    if (showDatePicker) {
        DatePickerModal(
            onDateSelected = remember(customFieldModel, onEnterFieldValue) {
                {
                    // A null result leaves the submitted value unchanged; a date is formatted with
                    // the type's dateFormat, or with "dd MMM, yyyy" when that is null.
                    if (it != null) {
                        onEnterFieldValue(
                            customFieldModel.copy(
                                submittedValue = CustomFieldSubmittedValue.DatePickerSubmittedModel(
                                    name = customFieldModel.key,
                                    selectedDate = it.formatted(
                                        format = (customFieldModel.type as? CustomFieldType.DatePicker)?.dateFormat
                                            ?: "dd MMM, yyyy",
                                    ),
                                )
                            )
                        )
                    }
                    // The dialog closes whether or not a date was chosen.
                    showDatePicker = false
                }
            },
            onDismiss = remember {
                {
                    showDatePicker = false
                }
            },
        )
    }
}

/**
 * Read-only country field that opens a country bottom sheet from its trailing icon and shows the
 * selected country's name.
 */
@Composable
fun CustomCountryPickerField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    type: CustomFieldType.CountryPicker,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
) {
    // Only the icon opens this sheet; unlike the date field, no onBoxClick is passed.
    var showSheet by remember { mutableStateOf(false) }
    // The sheet state is remembered outside the if, so the same state object is reused each time
    // the sheet is shown.
    val sheetState = rememberModalBottomSheetState()
    // The shown name falls back to the type's defaultSelectedCountry; errorText is always null, so
    // isInvalid has no visible effect here.
    PrimaryTextField(
        value = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.CountryPickerSubmittedModel)?.selectedCountry?.name
            ?: type.defaultSelectedCountry.name,
        title = customFieldModel.label,
        onValueChanged = {},
        modifier = modifier,
        errorText = null,
        readOnly = true,
        textFieldIconBehavior = TextFieldIconBehavior.Icon(
            icon = ImageVector.vectorResource(R.drawable.ic_arrow_down),
            onClick = remember {
                { showSheet = true }
            }
        ),
    )
    if (showSheet) {
        // Country codes are hidden in the list because this field stores only the country.
        CountryPickerBottomSheet(
            sheetState = sheetState,
            onDismissRequest = remember { { showSheet = false } },
            onCountrySelected = remember(customFieldModel, onEnterFieldValue) {
                {
                    // The whole selected country object is stored, not just its name.
                    onEnterFieldValue(
                        customFieldModel.copy(
                            submittedValue = CustomFieldSubmittedValue.CountryPickerSubmittedModel(
                                name = customFieldModel.key,
                                selectedCountry = it,
                            )
                        )
                    )
                    // The sheet closes after the selection has been reported.
                    showSheet = false
                }
            },
            showCountryCode = false,
        )
    }
}

/**
 * Selection field that opens a fully expanded bottom sheet of type.options instead of a dropdown
 * menu.
 */
@Composable
fun CustomDropdownField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    type: CustomFieldType.Dropdown,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
) {
    // The same flag drives the box's expanded state and the sheet's visibility.
    var showSheet by remember { mutableStateOf(false) }
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The box supplies the anchor and toggle handling; onExpandedChange copies the requested state
    // into the flag, so tapping the anchor shows the sheet.
    ExposedDropdownMenuBox(
        expanded = showSheet,
        onExpandedChange = remember {
            { showSheet = it }
        },
        modifier = modifier
    ) {
        // The text falls back from the submitted option to the type's defaultOption and then to a
        // localized "select" string, so it is never null.
        PrimaryTextField(
            value = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.DropdownSubmittedModel)?.selectedOption?.name
                ?: type.defaultOption?.name
                ?: stringResource(R.string.ks3UI_workflow_custom_dropdown_select),
            title = customFieldModel.label,
            hint = customFieldModel.placeholder,
            onValueChanged = {},
            errorText = if (customFieldModel.isInvalid) {
                // As with the date field, the placeholder doubles as the error text.
                customFieldModel.placeholder
            } else {
                null
            },
            readOnly = true,
            modifier = Modifier.menuAnchor(
                ExposedDropdownMenuAnchorType.PrimaryEditable,
            ),
            textFieldIconBehavior = TextFieldIconBehavior.Icon(
                icon = ImageVector.vectorResource(R.drawable.ic_arrow_down),
                onClick = remember {
                    { showSheet = true }
                }
            ),
        )
        // The sheet is composed only while the flag is true, inside the box's content scope.
        if (showSheet) {
            // The sheet title is a formatted string that takes the label, or an empty string when
            // the label is null.
            ItemSelectionBottomSheet(
                sheetState = sheetState,
                title = stringResource(
                    id = R.string.ks3UI_workflow_selection_select_placeholder,
                    customFieldModel.label.orEmpty(),
                ),
                items = type.options,
                onDismissRequest = remember {
                    {
                        showSheet = false
                    }
                },
                onItemSelected = remember(customFieldModel, onEnterFieldValue) {
                    {
                        // The chosen item is stored as selectedOption under the field key.
                        onEnterFieldValue(
                            customFieldModel.copy(
                                submittedValue = CustomFieldSubmittedValue.DropdownSubmittedModel(
                                    name = customFieldModel.key,
                                    selectedOption = it,
                                )
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * Checkbox whose label content is the field label.
 */
@Composable
fun CustomCheckboxField(
    modifier: Modifier = Modifier,
    customFieldModel: CustomFieldModel,
    type: CustomFieldType.Checkbox,
    onEnterFieldValue: (CustomFieldModel) -> Unit,
) {
    // The Column exists only to carry the caller's modifier around the checkbox.
    Column(modifier = modifier) {
        // The checked state falls back to isCheckedByDefault, and isInvalid turns on the
        // checkbox's error styling instead of any error text.
        CheckBox(
            isChecked = (customFieldModel.submittedValue as? CustomFieldSubmittedValue.CheckboxSubmittedModel)?.isChecked
                ?: type.isCheckedByDefault,
            onChecked = remember(onEnterFieldValue, customFieldModel) {
                {
                    // Each toggle reports the new checked value as a CheckboxSubmittedModel.
                    onEnterFieldValue(
                        customFieldModel.copy(
                            submittedValue = CustomFieldSubmittedValue.CheckboxSubmittedModel(
                                name = customFieldModel.key,
                                isChecked = it,
                            )
                        )
                    )
                }
            },
            isError = customFieldModel.isInvalid,
            content = {
                customFieldModel.label?.let {
                    // A null label leaves the checkbox with no text content.
                    Text(
                        text = it,
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        )
    }
}

/**
 * Preview of a required "First name" text field with no submitted value and a null default, so it
 * renders empty with no error and Next as its IME action.
 */
@Composable
@Preview
private fun ScreenContentPreview() {
    PreviewTheme {
        CustomField(
            modifier = Modifier,
            onEnterFieldValue = {},
            onEnterCombinedFieldValue = {},
            customFieldModel = CustomFieldModel(
                label = "First name",
                key = "name",
                type = CustomFieldType.TextField(
                    keyboardType = KeyboardType.Text,
                ),
                id = 1,
                defaultValue = null,
                isEditable = true,
                isRequired = true,
                placeholder = null,
                submittedValue = null,
                isInvalid = false,
            ),
            isLastFieldInList = false,
        )
    }
}
