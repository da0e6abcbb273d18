// Stands in for eudi-lib-jvm-sdjwt-kt's dsl.Disclosable (the served 0.9.0/0.10.0 lack the dsl.values API
// that draderel/SdJwtHelper uses): a claim value kept in plain view or made selectively disclosable.
package eu.europa.ec.eudi.sdjwt.dsl

sealed interface Disclosable<out V> {
    val value: V

    data class NeverSelectively<out V>(override val value: V) : Disclosable<V>
    data class AlwaysSelectively<out V>(override val value: V) : Disclosable<V>
}
