/*
 * Shows a searchable country list inside a bottom sheet and passes the tapped country back to the
 * caller. The public sheet hosts a private content composable. That composable keeps the search
 * text in remembered state, filters the country list by name whenever the text changes, and draws
 * one row per match. Tapping a row calls the selection callback and then the dismiss callback,
 * while the Done button only calls the dismiss callback. Hiding the sheet is left to the caller's
 * onDismissRequest, which both paths call.
 */
package com.evtavio.ui.components.country

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.common.model.Countries
import com.evtavio.common.model.Country
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.getCountryFlagIconByISO2
import com.evtavio.ui.utils.onDebounceClick

/**
 * The title and hint default to string resources, which are resolved during composition. Passing
 * an empty dragHandle lambda means no handle is drawn, and statusBarsPadding keeps the sheet below
 * the status bar. The same onDismissRequest goes to the sheet and to its content, so a swipe, the
 * Done button and a row tap all end in one callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryPickerBottomSheet(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.ks3UI_country_picker_header),
    hint: String = stringResource(R.string.ks3UI_country_search_placeholder),
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    showCountryCode: Boolean,
) {
    BottomSheet(
        onDismiss = onDismissRequest,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = {},
    ) {
        ScreenContent(
            title = title,
            hint = hint,
            onCountrySelected = onCountrySelected,
            onDismissRequest = onDismissRequest,
            showCountryCode = showCountryCode,
        )
    }
}

@Composable
private fun ScreenContent(
    title: String,
    hint: String,
    onCountrySelected: (Country) -> Unit,
    onDismissRequest: () -> Unit,
    showCountryCode: Boolean,
) {
    // Because remember has no keys, the list read on the first composition is kept for as long as
    // this content stays composed.
    val countries = remember { Countries.list }

    // Query state
    val queryHolder = remember { mutableStateOf("") }
    // Reading the state value here makes this composable recompose on every keystroke, which
    // changes the key of the filter below.
    val query = queryHolder.value

    // Filtered list, memoized by query
    val filtered = remember(query) {
        // The match is a case-insensitive substring test on the name. For example, "ger" would
        // match names such as "Germany" and "Niger". An empty query matches every country because
        // contains("") is true, so the full list shows before any typing.
        countries.filter { it.name.contains(query, ignoreCase = true) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.colorScheme.surface)
            .padding(horizontal = size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Done only dismisses the sheet, so no country is reported through this path.
        CustomTopBar(
            centerContent = {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            },
            endContent = {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(R.string.ks3UI_buttons_done),
                    buttonStyle = ButtonStyle.Text()
                ) {
                    onDismissRequest()
                }
            }
        )

        PrimaryTextField(
            modifier = Modifier
                .padding(top = size8)
                .fillMaxWidth(),
            value = queryHolder.value,
            hint = hint,
            onValueChanged = { queryHolder.value = it },
            textFieldIconBehavior = TextFieldIconBehavior.Icon(Icons.Default.Search),
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = size16)
        ) {
            // No key is given, so rows are tracked by position, and a row's state follows its
            // index when the filtered list changes.
            items(filtered) { country ->
                CountryItem(onCountrySelected, country, onDismissRequest, showCountryCode)
            }
        }
    }
}

@Composable
private fun CountryItem(
    onCountrySelected: (Country) -> Unit,
    country: Country,
    onDismissRequest: () -> Unit,
    showCountryCode: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(BoxShape.Rounded.small)
            .clickable(onClick = onDebounceClick {
                // The selection is reported before the dismiss request, so the caller receives the
                // country before being asked to close the sheet.
                onCountrySelected(country)
                onDismissRequest()
            })
            .padding(size12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // flag
        Image(
            painter = country.getCountryFlagIconByISO2(),
            contentDescription = "${country.name} flag",
            modifier = Modifier.size(size24)
        )

        Spacer(Modifier.width(size12))

        Text(
            text = country.name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )

        // The dialing code is shown with a leading "+" only when the caller asks for it.
        if (showCountryCode) {
            Text(
                text = "+${country.countryCode}",
                color = Colors.colorScheme.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Preview
@Composable
private fun CountryPickerPreview() {
    PreviewTheme {

    }
}
