/*
 * Fills each '#' in a mask with the next input character and copies every other mask character as
 * it stands.
 */
package draderel

object MaskFormatter {

    fun applyMask(value: String, mask: String?): String {
        if (mask == null) return value

        val maskPlaceholderCount = mask.count { char -> char == '#' }
        // Input beyond the number of placeholders is dropped.
        val filteredValue = value.take(maskPlaceholderCount)

        val result = StringBuilder()
        var valueIndex = 0

        for (i in mask.indices) {
            if (mask[i] == '#') {
                if (valueIndex < filteredValue.length) {
                    result.append(filteredValue[valueIndex++])
                } else {
                    // Output stops at the first '#' with no input left, so "ab" with mask "(##)
                    // ##" gives "(ab) ".
                    break
                }
            } else {
                result.append(mask[i])
            }
        }

        return result.toString()
    }
}
