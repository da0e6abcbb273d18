package com.evtavio.more.presentation.profile

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.common.model.Country
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.utils.asImageBitmap
import com.evtavio.ui.utils.testFaceBase64

/**
 * As vals in an object, each lambda is created once and shared by every caller.
 */
object ComposableSingletons {

    /**
     * The fontWeight argument takes precedence over the SemiBold in the copied style, so the title
     * renders Bold.
     */
    internal val titleText: @Composable () -> Unit = @Composable {

        // Bottom sheet title
        Text(
            stringResource(R.string.ks3UI_profile_title),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = text14,
            )
        )
    }

    /**
     * Only userName and nfid are set, so every other optional field is null next to two present
     * ones.
     */
    internal val partialProfilePreview: @Composable () -> Unit = @Composable {

        // Preview with only the name and NFID filled in
        Content(
            state = ProfileViewModel.State(
                profileScreenUIModel = ProfileScreenUIModel(
                    userName = "Jane Doe",
                    profilePictureBitmap = null,
                    country = null,
                    dateOfBirth = null,
                    nationalIdNumber = null,
                    nfid = "NFID654321",
                    gender = null
                ),
            ),
            onAction = {},
            onDismiss = {},
        )
    }

    /**
     * Empty onAction and onDismiss make interactions do nothing.
     */
    internal val fullProfilePreview: @Composable () -> Unit = @Composable {

        // Preview with every profile field filled in
        Content(
            state = ProfileViewModel.State(
                profileScreenUIModel = ProfileScreenUIModel(
                    userName = "John Doe",
                    profilePictureBitmap = testFaceBase64.asImageBitmap(),
                    country = Country.defaultCountry,
                    dateOfBirth = "01/01/1990",
                    nationalIdNumber = "123456789",
                    nfid = "NFID123456",
                    gender = "Male"
                ),
            ),
            onAction = {},
            onDismiss = {},
        )
    }

    /**
     * A null profileScreenUIModel differs from a model whose fields are all null; this shows Content with no
     * profile model at all.
     */
    internal val emptyProfilePreview: @Composable () -> Unit = @Composable {

        // Preview without any profile data
        Content(
            state = ProfileViewModel.State(
                profileScreenUIModel = null
            ),
            onAction = {},
            onDismiss = {},
        )
    }
}
