/*
 * Picks whether ElevatedPrimaryCard stacks its content vertically or horizontally.
 */
package com.evtavio.ui.components.surface

enum class LayoutType{
    COLUMN,
    ROW
}
