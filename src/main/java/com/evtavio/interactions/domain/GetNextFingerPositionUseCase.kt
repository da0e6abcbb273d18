/*
 * Picks the finger position after the current one in a list, or null when there is none.
 */
package com.evtavio.interactions.domain

import javax.inject.Inject

class GetNextFingerPositionUseCase @Inject constructor() {
    operator fun invoke(
        positionsList: List<Int>?,
        currentPosition: Int
    ): Int? =
        if(!positionsList.isNullOrEmpty() && positionsList.indexOf(currentPosition) < positionsList.size - 1)
            /**
             * An absent currentPosition gives index -1, so [3, 5, 7] with 9 returns 3.
             */
            positionsList[positionsList.indexOf(currentPosition) + 1]
        else null
}
