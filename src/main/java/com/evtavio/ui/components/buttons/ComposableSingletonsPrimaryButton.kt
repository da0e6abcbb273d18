/*
 * Builds one fixed composable lambda for each PrimaryButton configuration and keeps it on a
 * singleton object, so each variant is created once at object initialization and then reused.
 * Every lambda pads by size8 and passes a label, a no-op click handler and one or two of
 * buttonStyle, loading, enabled and icon. No state is shared between the lambdas, and they can be
 * invoked in any order.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.empty

/** Shared composable contents showing each [PrimaryButton] variant. */
internal object ComposableSingletonsPrimaryButton {
  /**
   * Baseline variant with default style, enabled and not loading, which the other fields vary one
   * or two arguments at a time. The trailing empty lambda is the click handler, so tapping has no
   * effect.
   */
  @JvmField
  internal val primaryButton: @Composable () -> Unit = {
    PrimaryButton(Modifier.padding(size8).fillMaxWidth(), "Primary Button") {}
  }

  @JvmField
  internal val primaryButtonSecondary: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Primary Button",
      buttonStyle = ButtonStyle.RegularSecondary,
    ) {}
  }

  /**
   * Only loading differs from primaryButton, which isolates how the default style draws its
   * loading state.
   */
  @JvmField
  internal val primaryButtonWithFlag: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Primary Button",
      loading = true,
    ) {}
  }

  /**
   * The label is also changed, so the disabled version can be told apart from the enabled one when
   * both are shown.
   */
  @JvmField
  internal val primaryButtonNotEnabled: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Primary Button NotEnabled",
      enabled = false,
    ) {}
  }

  @JvmField
  internal val outlinedButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Outlined Button",
      buttonStyle = ButtonStyle.RegularOutlined,
    ) {}
  }

  /**
   * Combines the outlined style with loading = true.
   */
  @JvmField
  internal val outlinedButtonWithFlag: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Outlined Button",
      loading = true,
      buttonStyle = ButtonStyle.RegularOutlined,
    ) {}
  }

  @JvmField
  internal val outlinedButtonNotEnabled: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Outlined Button NotEnabled",
      enabled = false,
      buttonStyle = ButtonStyle.RegularOutlined,
    ) {}
  }

  /**
   * ImageVector.vectorResource is composable, so the drawable is resolved when this lambda
   * composes, not when the object is initialized.
   */
  @JvmField
  internal val outlinedButtonIcon: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Outlined Button Icon",
      icon = ImageVector.vectorResource(R.drawable.ic_faceid),
      buttonStyle = ButtonStyle.RegularOutlined,
    ) {}
  }

  @JvmField
  internal val errorButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Error Button",
      buttonStyle = ButtonStyle.Error,
    ) {}
  }

  @JvmField
  internal val errorButtonWithFlag: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Error Button",
      loading = true,
      buttonStyle = ButtonStyle.Error,
    ) {}
  }

  /**
   * Error style with enabled = false and a label marking it as disabled.
   */
  @JvmField
  internal val errorButtonNotEnabled: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Error Button NotEnabled",
      enabled = false,
      buttonStyle = ButtonStyle.Error,
    ) {}
  }

  @JvmField
  internal val errorOutlinedButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Error Outlined Button",
      buttonStyle = ButtonStyle.ErrorOutlined,
    ) {}
  }

  /**
   * Uses the same label as errorOutlinedButton, so only the enabled flag tells the two apart.
   */
  @JvmField
  internal val errorOutlinedButtonNotEnabled: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Error Outlined Button",
      enabled = false,
      buttonStyle = ButtonStyle.ErrorOutlined,
    ) {}
  }

  @JvmField
  internal val inactiveButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Inactive Button",
      buttonStyle = ButtonStyle.Inactive,
    ) {}
  }

  /**
   * Uses the "Inactive Button" label with ButtonStyle.RegularOutlinedLight instead of
   * ButtonStyle.Inactive.
   */
  @JvmField
  internal val inactiveButtonOutlinedLight: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Inactive Button",
      buttonStyle = ButtonStyle.RegularOutlinedLight,
    ) {}
  }

  @JvmField
  internal val inactiveOutlinedButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Inactive Outlined Button",
      buttonStyle = ButtonStyle.InactiveOutlined,
    ) {}
  }

  /**
   * ButtonStyle.Text() is called inside the lambda, so a new style value is built on each
   * composition, using the constructor's default argument.
   */
  @JvmField
  internal val textButton: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Text Button",
      buttonStyle = ButtonStyle.Text(),
    ) {}
  }

  @JvmField
  internal val textButtonNotEnabled: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Text Button",
      enabled = false,
      buttonStyle = ButtonStyle.Text(),
    ) {}
  }

  /**
   * Passes true to ButtonStyle.Text and also sets enabled = false.
   */
  @JvmField
  internal val textButtonWithFlag: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.padding(size8).fillMaxWidth(),
      "Text Button",
      enabled = false,
      buttonStyle = ButtonStyle.Text(true),
    ) {}
  }

  /**
   * Modifier order matters here: width(size64) fixes the total width first, then padding(size8) is
   * taken from inside it. The content therefore gets size64 minus twice size8, unlike the other
   * variants, which fill the parent's width. String.empty as the label leaves the icon as the only
   * visible content.
   */
  @JvmField
  internal val outlinedButtonIconSized: @Composable () -> Unit = {
    PrimaryButton(
      Modifier.width(size64).padding(size8),
      String.empty,
      icon = ImageVector.vectorResource(R.drawable.ic_faceid),
      buttonStyle = ButtonStyle.RegularOutlined,
    ) {}
  }
}
