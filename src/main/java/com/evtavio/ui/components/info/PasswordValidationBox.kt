/*
 * Shows a rounded panel that lists the password rules and marks each one as met or unmet, based on
 * a PasswordValidationStatus. The composable pairs the five booleans of that status with localized
 * labels, then renders a heading and one line per rule. It keeps no state of its own, so it
 * redraws whenever the caller passes a new status. The preview passes a status with every flag
 * false, which shows how the panel looks when no rule is met.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.common.model.PasswordValidationStatus
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.models.BoxShape

/**
 * The caller owns the validation and this function only mirrors the flags it receives; the
 * modifier goes to the outer box, so the caller controls size and placement.
 */
@Composable
fun PasswordValidationBox(
    modifier: Modifier = Modifier,
    status: PasswordValidationStatus
) {
    // The order of this list is the order on screen: length, uppercase, lowercase, digit, then
    // special character. Labels are resolved here, during composition, because stringResource is
    // composable.
    val criteriaList = listOf(
        stringResource(id = R.string.ks3UI_validation_password_min_length) to status.hasMinimumLength,
        stringResource(id = R.string.ks3UI_validation_password_uppercase) to status.hasUpperCase,
        stringResource(id = R.string.ks3UI_validation_password_lowercase) to status.hasLowerCase,
        stringResource(id = R.string.ks3UI_validation_password_digit) to status.hasDigit,
        stringResource(id = R.string.ks3UI_validation_password_special_char) to status.hasSpecialChar
    )

    // Clip comes before background so the fill stays inside the rounded shape; in the other order
    // the corners would be painted square.
    Box(
        modifier = modifier
            .clip(BoxShape.Rounded.standard)
            .background(Colors.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        // Each met rule gets a check mark and the success color, so hasDigit set to true shows "✓
        // " plus its label. An unmet rule shows a bullet in the primary text color.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(size16),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Instructions En-tête
            Text(
                text = stringResource(id = R.string.ks3UI_create_account_passphrase_instruction),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = size4),
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelMedium
            )

            // Liste des critères dynamiques
            criteriaList.forEach { (label, isValid) ->
                Text(
                    text = if (isValid) "\u2713 $label" else "\u2022 $label",
                    modifier = Modifier.fillMaxWidth(),
                    color = if (isValid) Colors.colorScheme.success else Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

// --- LE PREVIEW ---
@Preview(showBackground = true, backgroundColor = 0xFF1C160E)
@Composable
fun PasswordValidationBoxPreview() {
    // Aucun critère n'est rempli
    val mockStatus = PasswordValidationStatus(
        hasMinimumLength = false,
        hasUpperCase = false,
        hasLowerCase = false,
        hasDigit = false,
        hasSpecialChar = false
    )

    // Only status is passed here, so the default empty Modifier is used.
    PasswordValidationBox(
        status = mockStatus
    )
}
