/*
 * Delivers the Result's string to the callback, or an empty string when it failed or held null.
 */
package draderel

import kotlin.Result

internal class StringResultLambda(
    private val callback: (String) -> Unit,
    private val value: Result<Any?>
) {
    operator fun invoke() {
        callback(
            value.getOrNull() as String? ?: ""
        )
    }
}
