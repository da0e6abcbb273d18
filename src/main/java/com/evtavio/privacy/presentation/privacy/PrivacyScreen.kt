/*
 * Renders the privacy tab. On first composition it sends the host a scaffold config that selects
 * the Privacy bottom-nav item, then draws a title bar above a scrollable body, both showing the
 * same privacy tab string. The incoming PaddingValues are split between them: the top padding,
 * plus size16, goes to the title bar and the bottom padding goes to the body. A preview draws the
 * content alone.
 */
package com.evtavio.privacy.presentation.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.padding

@Composable
fun PrivacyScreen(paddingValues: PaddingValues, setScaffoldConfig: (scaffoldConfig: ScaffoldConfig) -> Unit) {
  // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on every
  // recomposition, so the config callback is not called repeatedly.
  LaunchedEffect(Unit) {
    setScaffoldConfig(ScaffoldConfig(bottomBarItemIndex = BottomNavItem.Privacy.index))
  }
  PrivacyScreenContent(paddingValues = paddingValues)
}

@Composable
internal fun PrivacyScreenContent(paddingValues: PaddingValues) {
  Column(
    modifier = Modifier.background(Colors.colorScheme.background),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TopBar(paddingValues)
    Content(paddingValues)
  }
}

@Composable
private fun Content(paddingValues: PaddingValues) {
  Column(
    modifier = Modifier
      .padding(bottom = paddingValues.calculateBottomPadding())
      .fillMaxSize()
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.TopStart
    ) {
      Text(
        modifier = Modifier.align(Alignment.Center),
        text = stringResource(id = R.string.ks3UI_tabBar_tab_privacy)
      )
    }
  }
}

@Composable
private fun TopBar(paddingValues: PaddingValues) {
  TitleTopBar(
    title = stringResource(id = R.string.ks3UI_tabBar_tab_privacy),
    modifier = Modifier.padding(top = paddingValues.calculateTopPadding() + size16, start = size20)
  )
}

@Composable
@Preview
private fun PrivacyScreenContentPreview() {
  PreviewTheme {
    // PaddingValues() has zero on every side, so the preview shows the layout without scaffold
    // insets.
    PrivacyScreenContent(PaddingValues())
  }
}
