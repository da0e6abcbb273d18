/*
 * Subclasses WebChromeClient without overriding anything, so every callback keeps platform
 * behaviour.
 */
package com.evtavio.ui.components.webview

import android.webkit.WebChromeClient

class CustomWebChromeClient : WebChromeClient()
