/*
 * Holds an address as a type plus locality, region, ward, zone, district and country, all nullable
 * strings.
 */
package com.evtavio.ks3common.models.pid

data class Residence(
    val type: String? = null,
    val addressLocality: String? = null,
    val addressRegion: String? = null,
    val addressWard: String? = null,
    val addressZone: String? = null,
    val addressDistrict: String? = null,
    val addressCountry: String? = null
)
