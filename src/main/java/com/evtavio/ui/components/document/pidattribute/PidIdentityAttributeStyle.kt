/*
 * Chooses the spacing under the value in PidIdentityAttribute: NORMAL uses size8 and SMALL uses
 * sizeDefault.
 */
package com.evtavio.ui.components.document.pidattribute

enum class PidIdentityAttributeStyle {
    NORMAL,
    SMALL,
}
