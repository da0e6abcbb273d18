package com.evtavio.credentials.presentation.credentials

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pid.PidUIModel
import com.evtavio.ui.components.info.InfoBoxLargeWithGifImage
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size204
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.utils.padding

/**
 * Each lambda is stored once in this object, so callers get the same instance on every
 * recomposition. Every screen lambda passes no-op callbacks, so clicks and actions change nothing.
 */
internal object `ComposableSingletons$CredentialsScreenKt` {
  internal val `lambda$-1936973665`: @Composable () -> Unit = {
  }

  /**
   * Fixes the screen state to Loading, with everything else left at the State defaults.
   */
  internal val `lambda$-1489709319`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(
        credentialScreenState = ScreenState.Loading
      ),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * Uses only the State defaults, so it shows whatever the screen renders with no data.
   */
  internal val `lambda$-1255415353`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * Sets a PID but no credential list.
   */
  internal val `lambda$-27899064`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(pid = PidUIModel.demoPID),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * Sets the PID with two credentials.
   */
  internal val `lambda$1385372196`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(
        pid = PidUIModel.demoPID,
        credentialList = listOf(
          IDUIModel.demoID1,
          IDUIModel.demoID2
        )
      ),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * Same two credentials, plus a connection name and a reviewed disclosure.
   */
  internal val `lambda$1954115727`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(
        pid = PidUIModel.demoPID,
        credentialList = listOf(
          IDUIModel.demoID1,
          IDUIModel.demoID2
        ),
        connectionName = "Some text",
        isDisclosureReviewed = true,
      ),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * The empty-list case, with the connection name and reviewed disclosure still set.
   */
  internal val `lambda$-573751120`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(
        pid = PidUIModel.demoPID,
        credentialList = emptyList(),
        connectionName = "Some text",
        isDisclosureReviewed = true,
      ),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * These four lambdas each fix one StatusRequest variant and keep every other field at its
   * default.
   */
  internal val `lambda$-1976893681`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(statusRequest
        = CredentialsViewModel.StatusRequest.Fail),
      onAction = {},
      onItemClicked = {}
    )
  }

  /**
   * Initial is built with its default arguments; the other variants are used as single values.
   */
  internal val `lambda$-1550139777`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(statusRequest
        = CredentialsViewModel.StatusRequest.Initial()),
      onAction = {},
      onItemClicked = {}
    )
  }

  internal val `lambda$79461082`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(statusRequest
        = CredentialsViewModel.StatusRequest.InProgress),
      onAction = {},
      onItemClicked = {}
    )
  }

  internal val `lambda$-512017437`: @Composable () -> Unit = {
    CredentialsScreenContent(
      onBackClicked = {},
      onAddClicked = {},
      state = CredentialsViewModel.State(statusRequest
        = CredentialsViewModel.StatusRequest.Done),
      onAction = {},
      onItemClicked = {}
    )
  }

  internal val `lambda$145662228`: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(
      modifier = Modifier.padding(horizontal = size204, start = size204, end = size200)
    )
  }

  /**
   * The headline is read through stringResource, so it follows the device locale.
   */
  internal val `lambda$123199125`: @Composable () -> Unit = {
    InfoBoxLargeWithGifImage(
        modifier = Modifier.padding(start = size24, end = size24, horizontal = size24),
        headline = stringResource(id = R.string.ks3UI_credentials_no_pid_title),
        image = R.drawable.image_empty_credentials,
        imageSize = size200)
  }
}
