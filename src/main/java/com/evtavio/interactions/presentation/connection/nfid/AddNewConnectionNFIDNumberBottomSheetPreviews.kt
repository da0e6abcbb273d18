/*
 * Composable lambdas render the NFID number bottom sheet content and its title in fixed states for
 * previews. Each builds a ViewModel State directly and passes no-op onAction and onDismiss, so no
 * input changes what is shown.
 */
package com.evtavio.interactions.presentation.connection.nfid

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text16

/**
 * Starts from labelMedium but overrides size to text16 and weight to SemiBold, in the design
 * system's primary text colour.
 */
internal val titleText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.ks3UI_add_new_connection_nfid_title),
        style = MaterialTheme.typography.labelMedium
            .copy(
                fontSize = text16,
                fontWeight = FontWeight.SemiBold
            ),
        color = Colors.colorScheme.textPrimary
    )
}

/**
 * isValidNFIDNumber is set explicitly, not computed from enteredNFID, so this preview always shows the valid
 * state.
 */
internal val defaultPreview: @Composable () -> Unit = {
    AddNewConnectionNFIDNumberBottomSheetContent(
        state = AddNewConnectionNFIDNumberViewModel.State(
            enteredNFID = "1234 5678 9012 3456",
            isValidNFIDNumber = true
        ),
        onAction = {},
        onDismiss = {}
    )
}

/**
 * State() keeps every field at its default, so this shows the state class's starting values.
 */
internal val emptyPreview: @Composable () -> Unit = {
    AddNewConnectionNFIDNumberBottomSheetContent(
        state = AddNewConnectionNFIDNumberViewModel.State(),
        onAction = {},
        onDismiss = {}
    )
}

/**
 * Only screenState is set to Loading; the entered number and validity flag keep their defaults.
 */
internal val loadingPreview: @Composable () -> Unit = {
    AddNewConnectionNFIDNumberBottomSheetContent(
        state = AddNewConnectionNFIDNumberViewModel.State(screenState = ScreenState.Loading),
        onAction = {},
        onDismiss = {}
    )
}

/**
 * The error carries a literal message instead of a string resource, and the other fields stay at
 * their defaults.
 */
internal val errorPreview: @Composable () -> Unit = {
    AddNewConnectionNFIDNumberBottomSheetContent(
        state = AddNewConnectionNFIDNumberViewModel.State(
            screenState = ScreenState.Error(
                type = ErrorType.WithMessage(message = "Error message")
            )
        ),
        onAction = {},
        onDismiss = {}
    )
}
