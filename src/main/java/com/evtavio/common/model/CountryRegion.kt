/*
 * A named region within a country, identified by a numeric code.
 */
package com.evtavio.common.model

data class CountryRegion(
    val name: String,
    val countryRegionCode: Int
)
