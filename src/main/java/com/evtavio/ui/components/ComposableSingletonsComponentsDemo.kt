package com.evtavio.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size86

/**
 * Cached composable lambdas used by the components demo screen.
 */
public object ComposableSingletonsComponentsDemoKt {
  /**
   * Scrollable demo screen content showing every component section: top bar, progress bars,
   * fields, descriptions, checkboxes, hint boxes, buttons, steps and loaders.
   *
   * @param innerPadding padding of the hosting scaffold; its bottom value is applied to the column.
   */
  internal val demoContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(bottom = innerPadding.calculateBottomPadding())
        .verticalScroll(rememberScrollState()),
    ) {
      // Sections appear top to bottom in this order. The column applies only the bottom inset
      // itself, so the top bar and the fields receive the whole padding to handle the rest.
      TopBar(innerPadding)
      FlowProgressBars()
      SquareProgressBars()
      Fields(innerPadding)
      SimpleDescription()
      Info()
      CheckBoxes()
      HintBoxes()
      PrimaryButtons()
      SecondaryButtons()
      StepsProgress()
      // The column scrolls vertically, so every section is reachable even when the whole list is
      // taller than the screen.
      LoaderViews()
    }
  }

  /**
   * Icon button showing the "Add" icon.
   */
  internal val addIconButton: @Composable () -> Unit = {
    IconButton(Modifier.size(size40), Icons.Default.Add, "Add") {}
  }

  /**
   * Icon button showing the users drawable.
   */
  internal val usersIconButton: @Composable () -> Unit = {
    IconButton(Modifier.size(size40), ImageVector.vectorResource(R.drawable.ic_users), "Users") {}
  }

  /**
   * Icon button showing the back arrow.
   */
  internal val backIconButton: @Composable () -> Unit = {
    IconButton(Modifier.size(size32), Icons.Default.ArrowBackIosNew, "Back") {}
  }

  /**
   * Bold "Terms of use" title.
   */
  internal val termsTitle: @Composable () -> Unit = {
    Text(
      "Terms of use",
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.titleMedium,
    )
  }

  /**
   * Text-styled "Done" primary button.
   */
  internal val doneButton: @Composable () -> Unit = {
    PrimaryButton(Modifier.wrapContentWidth(), "Done", buttonStyle = ButtonStyle.Text()) {}
  }

  /**
   * Row of fade loaders in the different sizes.
   */
  internal val loadersRow: @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Loaders are shown from smallest to largest so the sizes can be compared in one row.
      FadeLoader(Modifier.padding(size16), size = FadeLoaderSize.Small)
      // Passes no size, so this loader uses the default from FadeLoader.
      FadeLoader(Modifier.padding(size16))
      FadeLoader(Modifier.padding(size16), size = FadeLoaderSize.Large)
      // Padding comes before size, so the padding lies outside the size86 area and the row slot
      // grows by the padding on each side.
      FadeLoader(Modifier.padding(size16).size(size86), size = FadeLoaderSize.Large)
    }
  }
}
