/*
 * A phone number input with a country selector. Tapping the flag opens a bottom sheet, and the
 * country chosen there drives three things: the "+code" prefix, the example number shown as the
 * hint, and the masks that cap the input length. Each edit is cut to that cap by
 * takeCorrectNumber, stored in remembered text state, and reported to the caller together with the
 * country, while PhoneNumberVisualTransformation formats only what is displayed. Changing the
 * country resets the text to the new prefix through the LaunchedEffect.
 */
package com.evtavio.ui.components.phonenumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.model.Countries
import com.evtavio.common.model.Country
import com.evtavio.ui.R
import com.evtavio.ui.components.country.CountryPickerBottomSheet
import com.evtavio.ui.components.fields.ErrorText
import com.evtavio.ui.components.fields.TextFieldHint
import com.evtavio.ui.components.fields.TextFieldTitle
import com.evtavio.ui.components.fields.transformations.PhoneNumberVisualTransformation
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.fontFamily
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.sizeThinBorder
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.getCountryFlagIconByISO2
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * value is read only when the text state is first created, because that remember has no key. A
 * later value from the caller does not replace the text; only typing or a country change does.
 */
@Composable
fun PhoneTextField(
    modifier: Modifier = Modifier,
    preselectedCountry: Country = Country.defaultCountry,
    value: String? = null,
    errorText: String? = null,
    onValueChanged: (String, Country) -> Unit,
    title: String? = null,
    maxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = Colors.colorScheme.textPrimary,
        fontSize = text14,
        fontFamily = fontFamily
    ),
    imeAction: ImeAction = ImeAction.Next,
    keyboardType: KeyboardType = KeyboardType.Phone,
    onKeyboardAction: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester? = null,
) {
    // skipPartiallyExpanded = false lets the picker sheet rest half-open before it expands fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    val showSheet = remember { mutableStateOf(false) }
    val selectedCountry = remember { mutableStateOf(preselectedCountry) }

    val context = LocalContext.current

    // This one instance serves three uses: the example number lookups, the PNG mobile example, and
    // the visual transformation.
    val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
    // This is recomputed only when the selected country changes. It may be null, in which case no
    // example is added and the hint receives null.
    val defExamplePhoneNumber = remember(selectedCountry.value) { with(PhoneUtils) { phoneNumberUtil.getDefExamplePhoneNumber(selectedCountry.value) } }
    // Keyed on the country, so a new state is built on each country change. For example, a country
    // whose countryCode is 380 gives "+380".
    val countryCode = remember(selectedCountry.value) { mutableStateOf("+${selectedCountry.value.countryCode}") }
    val exampleNumbers = arrayListOf<String>()
    if (defExamplePhoneNumber != null) {
        exampleNumbers.add(defExamplePhoneNumber)
    }

    // Papua New Guinea also adds its mobile example. The mask with the most digit slots then sets
    // the length cap, so the longer of the two formats can still be typed in full.
    if (selectedCountry.value == Countries.COUNTRY_PAPUA_NEW_GUINEA) {
        exampleNumbers.add(with(PhoneUtils) { phoneNumberUtil.getDefExampleMobilePhoneNumber(selectedCountry.value) })
    }

    // The masks are only consumed by takeCorrectNumber, which counts their "0" characters. An
    // empty example list gives an empty mask list, and then every edit is cut to "".
    val masks = with(PhoneUtils) { exampleNumbers.convertExamplesNumberToListOfMasks() }
    val text = remember {
        mutableStateOf(value ?: countryCode.value)
    }

    // This holds the country the text was last built for. It starts equal to the selected country,
    // so the effect's first run changes nothing and the initial value is kept.
    val lastCountry = remember { mutableStateOf(selectedCountry.value) }

    // Runs on every country change after the first composition, each time setting the text to
    // that country's code and dropping any digits typed before.
    LaunchedEffect(key1 = selectedCountry.value) {
        if (lastCountry.value != selectedCountry.value) {
            lastCountry.value = selectedCountry.value
            text.value = countryCode.value
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextFieldTitle(title)

        Box(
            modifier = Modifier
                .wrapContentHeight()
                .shadow(
                    elevation = size2,
                    shape = BoxShape.Rounded.standard,
                    spotColor = Colors.colorScheme.shadow
                )
                .border(sizeThinBorder, Colors.colorScheme.background, BoxShape.Rounded.standard)
                .background(Colors.colorScheme.surface)
                .clip(BoxShape.Rounded.standard),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this flag-and-arrow row is clickable. Tapping it sets showSheet, which
                // composes the picker below.
                Row(
                    modifier = Modifier
                        .padding(start = size12)
                        .clip(BoxShape.Rounded.standard)
                        .clickable { showSheet.value = true },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = selectedCountry.value.getCountryFlagIconByISO2(),
                        contentDescription = "Country Flag",
                        modifier = Modifier
                            .padding(start = size4)
                            .size(size24)
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_down),
                        contentDescription = "Arrow Down",
                        modifier = Modifier
                            .padding(start = size4)
                            .size(size20)
                    )
                }

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The TextFieldValue is rebuilt on every composition with the selection at the
                    // end of the text, so the cursor is put back at the end after each change. The
                    // callback receives the truncated text, not the raw input. For a mask "+0 000
                    // 000 0000" the cap is 11 + 1 = 12, so a 13-character paste keeps only its
                    // first 12 characters.
                    BasicTextField(
                        value = TextFieldValue(text.value, TextRange(text.value.length)),
                        onValueChange = { newValue ->
                            val newText = takeCorrectNumber(
                                number = newValue.text,
                                masks = masks,
                                maskNumber = "0",
                            )
                            text.value = newText

                            onValueChanged(text.value, selectedCountry.value)
                        },
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(horizontal = size4, vertical = size16)
                            .semantics { contentDescription = title ?: "Phone Text Field" }
                            .applyIf(focusRequester != null) { focusRequester(focusRequester!!) },
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                        keyboardActions = onKeyboardAction,
                        maxLines = maxLines,
                        visualTransformation = PhoneNumberVisualTransformation(phoneNumberUtil, countryCode.value),
                        cursorBrush = SolidColor(Colors.colorScheme.primary)

                    )

                    // errorText is passed as null here because the error is drawn once, below the
                    // bordered box. The hint gets the current text and the example number for the
                    // selected country.
                    TextFieldHint(
                        modifier = Modifier.padding(horizontal = size4, vertical = size16),
                        textState = text.value,
                        hint = defExamplePhoneNumber,
                        errorText = null,
                        textStyle = textStyle
                    )
                }
            }

        }

        // The caller's errorText is shown under the field, outside the shadowed box.
        ErrorText(errorText, textStyle)
    }


    // The sheet exists only while showSheet is true. Picking a country both hides the sheet and
    // changes selectedCountry, which recomputes the prefix, the example and the masks and triggers
    // the text reset. Dismissing only hides the sheet.
    if (showSheet.value) {
        CountryPickerBottomSheet(
            sheetState = sheetState,
            onCountrySelected = {
                selectedCountry.value = it
                showSheet.value = false
            },
            onDismissRequest = {
                showSheet.value = false
            },
            showCountryCode = true
        )
    }
}


// Cuts the input to the largest count of mask digits among the masks, counting a leading "+" as one more.
private fun takeCorrectNumber(
    number: String,
    masks: List<String>,
    maskNumber: String
): String {
    // If maskNumber is empty, there is no character to count, so the whole input is dropped and ""
    // is returned.
    val maskChar = maskNumber.firstOrNull() ?: return ""
    // With no masks, maxOfOrNull gives null, the cap falls back to 0, and take(0) yields "".
    val maxCharCount = masks.maxOfOrNull { mask ->
        val extraCharCount = if (mask.startsWith("+")) 1 else 0
        // For example, the mask "+0 000" counts 4 zeros plus 1 for the "+", giving a cap of 5.
        mask.count { maskChar == it } + extraCharCount
    } ?: 0

    // take keeps the first characters whatever they are, so spaces or other symbols in the input
    // use up the cap just as digits do.
    return number.take(maxCharCount)
}

@Composable
@Preview
private fun PhoneTextFieldUSAPreview() {
    PreviewTheme {
    }
}

@Composable
@Preview
private fun PhoneTextFieldUkrainePreview() {
    PreviewTheme {
    }
}

@Composable
@Preview
private fun PhoneTextFieldAUSPreview() {
    PreviewTheme {
    }
}

@Composable
@Preview
private fun PhoneTextFieldAUSErrorPreview() {
    PreviewTheme {
    }
}
