package com.evtavio.ui.designsystem

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Preview in light and dark. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewThemes

/** Same as [PreviewThemes], under the names other screens use. */
@PreviewThemes
annotation class LightDarkPreview

@PreviewThemes
annotation class DesignSystemPreview

@PreviewThemes
annotation class Previews

/** A single component on a background. */
@Preview(showBackground = true)
annotation class ComponentPreview

@Preview(showBackground = true, showSystemUi = true)
annotation class DefaultPreview

@Preview(showBackground = true, device = Devices.PIXEL_4)
annotation class CustomPreview

@Preview(showBackground = true, device = Devices.PIXEL_4)
annotation class MobilePreview

/** A phone and a small phone. */
@Preview(name = "Phone", device = Devices.PIXEL_4, showSystemUi = true)
@Preview(name = "Small phone", device = "spec:width=320dp,height=640dp", showSystemUi = true)
annotation class DevicePreviews

@PreviewThemes
annotation class PreviewPbTheme

@Preview(showBackground = true)
annotation class CustomPasslingPreview
