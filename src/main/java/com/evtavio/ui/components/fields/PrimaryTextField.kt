/*
 * Renders a themed text input: an optional title, then a shadowed rounded box holding a
 * BasicTextField, a trailing action icon and a hint overlay, then error text underneath.
 * PrimaryTextField keeps its own text state, seeded from value and resynced whenever the caller
 * passes a different value. User edits go through handleValueChanged, which limits length by
 * maxSymbols or by a mask's slot count before updating that state and notifying the caller.
 * ActionIcon picks the trailing control from TextFieldIconBehavior and can empty the local text or
 * flip the masking flag owned by PrimaryTextField. TextFieldHint reads the same text to decide
 * whether the placeholder shows.
 */
package com.evtavio.ui.components.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.evtavio.ui.R
import com.evtavio.ui.empty
import com.evtavio.ui.components.fields.transformations.MaskVisualTransformation
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.fontFamily
import com.evtavio.ui.designsystem.size10
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.sizeThinBorder
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.AppInactivityHandler
import com.evtavio.ui.utils.applyIf

/**
 * Marks one input slot in a MaskVisualTransformation mask; handleValueChanged counts these to
 * learn how many raw characters the mask can hold.
 */
private const val MASK_CHARACTER = '#'

/**
 * Represents common text field with any icon inside at the end.
 *
 * @param modifier Modifier for the root composable.
 * @param errorText Error text for a set of as error text.
 * @param maxSymbols Max symbols that could be inserted into text field, if passed [visualTransformation] would be ignored.
 * @param title Title for text field.
 */
@Composable
fun PrimaryTextField(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChanged: (String) -> Unit,
    title: String? = null,
    hint: String? = null,
    errorText: String? = null,
    maxLines: Int = 1,
    maxSymbols: Int? = null,
    textStyle: TextStyle = TextStyle(
        color = Colors.colorScheme.textPrimary,
        fontSize = text14,
        fontFamily = fontFamily,
    ),
    imeAction: ImeAction = ImeAction.Next,
    keyboardType: KeyboardType = KeyboardType.Text,
    onKeyboardAction: KeyboardActions = KeyboardActions.Default,
    readOnly: Boolean = false,
    textFieldIconBehavior: TextFieldIconBehavior = TextFieldIconBehavior.None,
    focusRequester: FocusRequester? = null,
    shape: RoundedCornerShape = BoxShape.Rounded.standard,
    visualTransformation: VisualTransformation? = null,
    onBoxClick: (() -> Unit)? = null,
) {
    // True means the text is masked: with the HideShow behaviour the field applies
    // PasswordVisualTransformation while this holds, so such a field starts hidden until
    // ActionIcon flips it.
    var passwordVisible by remember { mutableStateOf(true) }

    // Local copy of the text that the field displays and edits. It is remembered once, so a later
    // value from the caller reaches it only through the effect below.
    val textState = remember { mutableStateOf(value ?: String.empty) }

    // Keyed on value, this reruns only when the caller passes a different value, and it overwrites
    // the local text with it, null becoming empty. Local edits that the caller never echoes back
    // stay until then.
    LaunchedEffect(value) {
        textState.value = value ?: String.empty
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextFieldTitle(title)

        // The shadow comes before clip, so the elevation is drawn outside the shape. The clip then
        // confines the children to the rounded corners.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .shadow(
                    elevation = size2,
                    shape = shape,
                    spotColor = Colors.colorScheme.shadow,
                )
                .border(
                    width = sizeThinBorder,
                    color = Colors.colorScheme.background,
                    shape = shape,
                )
                .background(
                    color = Colors.colorScheme.surface,
                )
                .clip(shape = shape)
                .applyIf(readOnly) {
                    // Dims the whole box, text and icon included, while editing is disabled.
                    this.alpha(0.7f)
                },
            contentAlignment = Alignment.CenterStart,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each accepted edit first calls AppInactivityHandler.detectAppActivity and then
                // forwards the text. A rejected edit changes nothing, so the field keeps showing
                // the previous text.
                BasicTextField(
                    value = textState.value,
                    onValueChange = { value ->
                        handleValueChanged(
                            readOnly = readOnly,
                            maxSymbols = maxSymbols,
                            textState = textState,
                            value = value,
                            visualTransformation = visualTransformation,
                            onValueChanged = {
                                AppInactivityHandler.detectAppActivity()
                                onValueChanged(it)
                            },
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                        .padding(size16)
                        .semantics {
                            // The accessibility label falls back from title to hint to a fixed
                            // label, so a field with neither still announces something.
                            this.contentDescription = title ?: hint ?: "Text Field"
                        }
                        .applyIf(focusRequester != null) {
                            // The non-null assertion depends on applyIf running this block only
                            // when its condition, a non-null focusRequester, holds.
                            focusRequester(focusRequester!!)
                        },
                    readOnly = readOnly,
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = keyboardType,
                        imeAction = imeAction,
                    ),
                    keyboardActions = onKeyboardAction,
                    singleLine = false,
                    maxLines = maxLines,
                    visualTransformation = if (passwordVisible && textFieldIconBehavior is TextFieldIconBehavior.HideShow) {
                        // Masking takes precedence: while hidden, a HideShow field ignores the
                        // caller's visualTransformation, and when shown it uses that
                        // transformation or none. Every other behaviour uses the caller's
                        // transformation.
                        PasswordVisualTransformation()
                    } else visualTransformation ?: VisualTransformation.None,
                    cursorBrush = SolidColor(Colors.colorScheme.primary),
                )

                // Receives setters rather than the states themselves, so the icon can empty the
                // local text or toggle masking while PrimaryTextField still owns both.
                ActionIcon(
                    textFieldIconBehavior = textFieldIconBehavior,
                    passwordVisibleState = passwordVisible,
                    changeText = { value -> textState.value = value },
                    togglePasswordVisibleState = { value -> passwordVisible = value },
                )
            }
            // Drawn in the same Box after the row, so it overlays the input. Its start padding
            // equals the field's size16 padding, so the hint lines up with where typed text
            // begins.
            TextFieldHint(
                modifier = Modifier.padding(start = size16),
                hint = hint,
                errorText = errorText,
                textState = textState.value,
                textStyle = textStyle,
            )

            // Without onBoxClick the block ends here, and the field takes touches and typing
            // normally.
            onBoxClick ?: return@Box
            // Added last, this transparent box covers the whole field and receives the taps in
            // place of the text field beneath it. A null indication suppresses any press effect.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onBoxClick,
                        indication = null,
                    ),
            )
        }

        // The error text sits below the box, outside its shadow and clip.
        ErrorText(errorText = errorText, textStyle = textStyle)
    }
}

/**
 * Applies one edit from BasicTextField. The branches are exclusive and checked in order, so
 * maxSymbols wins over a mask. Only accepted text is written to textState and passed on.
 */
private fun handleValueChanged(
    readOnly: Boolean,
    maxSymbols: Int?,
    textState: MutableState<String>,
    value: String,
    visualTransformation: VisualTransformation?,
    onValueChanged: (String) -> Unit,
) {
    // A read-only field returns here, so its text never changes and the caller is not notified.
    if (readOnly) return
    when {
        maxSymbols != null -> {
            // Truncates rather than rejects: with maxSymbols 4, pasting abcdef stores abcd and the
            // caller receives abcd. The take function requires a count of zero or more.
            textState.value = value.take(maxSymbols)
            onValueChanged(textState.value)
        }

        visualTransformation is MaskVisualTransformation -> {
            val mask = visualTransformation.mask
            val addedSymbolsCount = value.length

            val symbolsCount = mask.count { it == MASK_CHARACTER }

            // Rejects the whole edit instead of cutting it: the mask ##/## has 4 slots, so typing
            // a fifth character, or pasting six, is ignored and the previous text stays. The raw
            // value's length is compared with the slot count, not with the mask's length.
            if (addedSymbolsCount <= symbolsCount) {
                textState.value = value
                onValueChanged(textState.value)
            }
        }

        else -> {
            // No limit applies here, so every edit is accepted.
            textState.value = value
            onValueChanged(textState.value)
        }
    }
}

/**
 * Reflects visual hint for a common text field.
 */
@Composable
fun TextFieldHint(
    modifier: Modifier = Modifier,
    textState: String,
    hint: String?,
    errorText: String?,
    textStyle: TextStyle,
) {
    // The hint appears only while the text is empty or whitespace and the hint itself is
    // non-blank. An error turns it to the error colour, so an empty invalid field still stands
    // out.
    if (textState.isBlank() && hint != null && !hint.isBlank()) {
        val hintColor = when {
            !errorText.isNullOrBlank() -> Colors.colorScheme.error
            else -> Colors.colorScheme.onSurface
        }
        // Only the font size comes from the caller's textStyle, so the hint matches the input's
        // size while keeping its own colour and family.
        Text(
            text = hint,
            modifier = modifier,
            style = TextStyle(
                color = hintColor,
                fontSize = textStyle.fontSize,
                fontFamily = fontFamily,
            )
        )
    }
}

@Composable
private fun ActionIcon(
    textFieldIconBehavior: TextFieldIconBehavior,
    passwordVisibleState: Boolean,
    changeText: (String) -> Unit,
    togglePasswordVisibleState: (Boolean) -> Unit,
) {
    // Chooses the trailing control. None draws nothing, so the text field's weight(1f) fills the
    // row.
    when (textFieldIconBehavior) {
        is TextFieldIconBehavior.Clear -> {
            // Clear empties only the local text and then runs the behaviour's onClick.
            // onValueChanged is not called here, so a caller that tracks the text learns of the
            // clear through that onClick.
            IconButton(onClick = {
                changeText(String.empty)
                textFieldIconBehavior.onClick.invoke()
            }) { Cancel() }
        }

        is TextFieldIconBehavior.HideShow -> {
            // Flips the flag held by PrimaryTextField. The icon and its description follow the
            // current flag: ic_eye with Show passphrase while the text is masked.
            IconButton(onClick = { togglePasswordVisibleState(!passwordVisibleState) }) {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = if (passwordVisibleState) R.drawable.ic_eye
                        else R.drawable.ic_eye_off
                    ),
                    contentDescription = if (passwordVisibleState) "Show passphrase"
                    else "Hide passphrase",
                    tint = Colors.colorScheme.onSurface,
                )
            }
        }

        is TextFieldIconBehavior.Icon -> {
            // A clickable icon is wrapped in an IconButton. A plain one is drawn bare, with end
            // padding to keep a gap from the box edge.
            if (textFieldIconBehavior.onClick != null) {
                IconButton(onClick = { textFieldIconBehavior.onClick.invoke() }) {
                    Icon(
                        imageVector = textFieldIconBehavior.icon,
                        contentDescription = textFieldIconBehavior.icon.name,
                        tint = Colors.colorScheme.onSurface,
                    )
                }
            } else {
                Icon(
                    imageVector = textFieldIconBehavior.icon,
                    contentDescription = textFieldIconBehavior.icon.name,
                    modifier = Modifier.padding(end = size10),
                    tint = Colors.colorScheme.onSurface,
                )
            }
        }

        TextFieldIconBehavior.None -> Unit
    }
}

/** The clear icon drawn by the Clear behaviour's button. */
@Composable
private fun Cancel() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_cancel),
        contentDescription = "Clear",
        tint = Colors.colorScheme.onSurface,
    )
}

@Composable
fun TextFieldTitle(
    title: String?
) {
    // Nothing is drawn for a null title, so the box starts at the top of the column. An empty
    // string still takes space through its bottom padding.
    if (title != null) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = size4),
            style = MaterialTheme.typography.titleMedium.copy(
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        )
    }
}

@Composable
private fun PrimaryTextFieldPreview() = PreviewTheme {

}

@Composable
private fun PrimaryTextFieldToTitlePreview() = PreviewTheme {

}

@Composable
private fun PrimaryPasswordTextFieldPreview() = PreviewTheme() {

}

@Composable
private fun PrimaryClearTextFieldPreview() = PreviewTheme() {

}

@Composable
private fun PrimaryIconTextFieldPreview() = PreviewTheme() {

}

@Composable
private fun PrimaryErrorTextFieldPreview() = PreviewTheme() {

}

@Composable
private fun PrimaryReadOnlyTextFieldPreview() = PreviewTheme() {

}
