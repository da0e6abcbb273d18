/*
 * Holds one serializable record with a required id and title and four nullable details: logo URL,
 * issuer, description and date. The companion object supplies three fixed sample records.
 */
package com.evtavio.common.model

import kotlinx.serialization.Serializable

/**
 * None of the properties has a default value, so under default kotlinx.serialization settings
 * decoded input must carry every key, even the nullable ones, which may be given as null.
 */
@Serializable
data class EntityModel(
    val id: String,
    val title: String,
    val logoUrl: String?,
    val issuer: String?,
    val description: String?,
    val date: String?
) {
    /**
     * The sample dates are plain display text; no code here parses them.
     */
    companion object {
        val demoEntityModel1 = EntityModel(
            id = "1",
            title = "Some ID",
            logoUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/9/93/Seal_of_the_University_of_Michigan.svg/640px-Seal_of_the_University_of_Michigan.svg.png",
            issuer = "University of Michigan",
            description = "Issuer",
            date = "25 May 2032"
        )

        val demoEntityModel2 = EntityModel(
            id = "2",
            title = "Another ID",
            logoUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/9/93/Seal_of_the_University_of_Michigan.svg/640px-Seal_of_the_University_of_Michigan.svg.png",
            issuer = "University of Michigan",
            description = "Issuer",
            date = "30 August 2032"
        )

        /**
         * This record differs from the second only in id and title. All three samples share the
         * same logo, issuer and description.
         */
        val demoEntityModel3 = EntityModel(
            id = "3",
            title = "Yet Another ID",
            logoUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/9/93/Seal_of_the_University_of_Michigan.svg/640px-Seal_of_the_University_of_Michigan.svg.png",
            issuer = "University of Michigan",
            description = "Issuer",
            date = "30 August 2032"
        )
    }
}
