/*
 * Holds one country's codes, nationality label and optional regions, with companion lookups that
 * scan Countries.list in order and return the first match. The getCountryBy finders compare
 * exactly and case-sensitively and return null on no match, while fromISO2 ignores case and falls
 * back to the default country.
 */
package com.evtavio.common.model

data class Country (
    val iso2 : String,
    val isoAlpha3 : String,
    val nationality : String,
    val name: String,
    val countryCode : Int,
    val listCountryRegion: List<CountryRegion>? = null
) {
    companion object {
        /**
         * A null countryIso2 always gives null, because every iso2 is a non-null String and
         * String.equals(null) is false; "ng" does not match "NG" here.
         */
        public fun getCountryByISO2(countryIso2: String?): Country? {
            for (countryModel in Countries.list) {
                if (countryModel.iso2.equals(countryIso2)) {
                    return countryModel
                }
            }
            return null
        }

        public fun getCountryByISOAlpha3(countryIsoAplha3: String?): Country? {
            for (countryModel in Countries.list) {
                if (countryModel.isoAlpha3.equals(countryIsoAplha3)) {
                    return countryModel
                }
            }
            return null
        }

        val defaultCountry: Country
            @JvmName("defaultCountry") get() = Countries.COUNTRY_PAPUA_NEW_GUINEA

        /**
         * Matches the code ignoring case ("NG" finds "ng"); an unknown code gives defaultCountry.
         */
        fun fromISO2(countryIso2: String): Country =
            Countries.list.firstOrNull { it.iso2.equals(countryIso2, ignoreCase = true) } ?: defaultCountry

        public fun getDefaultCountry() : Country {
            return Countries.COUNTRY_PAPUA_NEW_GUINEA
        }

        public fun getCountryByName(name: String): Country? {
            for (countryModel in Countries.list) {
                if (countryModel.name.equals(name)) {
                    return countryModel
                }
            }
            return null
        }
        
        public fun getCountryByNationality(nationality: String): Country? {
            for (countryModel in Countries.list) {
                if (countryModel.nationality.equals(nationality)) {
                    return countryModel
                }
            }
            return null
        }
    }
}
