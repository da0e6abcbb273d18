/*
 * Carries one identity-document record between JSON and Kotlin through kotlinx.serialization,
 * pairing each capitalized JSON key with a camelCase property; dates, phone numbers and the
 * signature stay raw strings, and the age thresholds arrive as nullable Booleans.
 */
package com.evtavio.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under the default Json configuration every key must appear in the
 * input; nullable properties accept JSON null, while a null ID or DNI fails decoding. Photo has no
 * SerialName, so its JSON key is the lowercase property name itself.
 */
@Serializable
data class DNIData (
    @SerialName("TelefonoFijo")
    val telefonoFijo: String?,
    @SerialName("SegundoApellido")
    val segundoApellido: String?,
    @SerialName("NivelEducativo")
    val nivelEducativo: String?,
    @SerialName("Firma")
    val firma: String?,
    @SerialName("MayorDe18")
    val mayorDe18: Boolean?,
    @SerialName("MayorDe21")
    val mayorDe21: Boolean?,
    @SerialName("MayorDe60")
    val mayorDe60: Boolean?,
    @SerialName("PrimerApellido")
    val primerApellido: String?,
    @SerialName("DepartamentoResidencia")
    val departamentoResidencia: String?,
    @SerialName("FechaNacimiento")
    val fechaNacimiento: String?,
    @SerialName("FechaExpiracionDNI")
    val fechaExpiracionDNI: String?,
    @SerialName("Nombres")
    val nombres: String?,
    @SerialName("EntidadGeneradora")
    val entidadGeneradora: String?,
    @SerialName("BarrioResidencia")
    val barrioResidencia: String?,
    @SerialName("CorreoElectronico")
    val correoElectronico: String?,
    @SerialName("ID")
    val id: Int,
    val photo: String?,
    @SerialName("FechaVerificacion")
    val fechaVerificacion: String?,
    @SerialName("MunicipioResidencia")
    val municipioResidencia: String?,
    @SerialName("DireccionResidencia")
    val direccionResidencia: String?,
    @SerialName("EnrollId")
    val enrollId: String?,
    @SerialName("Nacionalidad")
    val nacionalidad: String?,
    @SerialName("Ocupacion")
    val ocupacion: String?,
    @SerialName("CapacidadesEspeciales")
    val capacidadesEspeciales: String?,
    @SerialName("EstadoCivil")
    val estadoCivil: String?,
    @SerialName("DNI")
    val dni: String,
    @SerialName("TelefonoCelular")
    val telefonoCelular: String?,
    @SerialName("LugarDeNacimiento")
    val lugarDeNacimiento: String?
)
