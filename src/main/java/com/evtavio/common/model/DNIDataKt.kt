/*
 * Maps identity-document data between three shapes: a Gson JsonObject with capitalised Spanish
 * keys is read into DNIData, and DNIData is projected onto the shared PidDocumentData model. Both
 * date fields are normalised with formatDNIDate during JSON parsing, so the projection copies them
 * unchanged.
 */
package com.evtavio.common.model

import com.google.gson.JsonObject
import com.evtavio.common.utils.formatDNIDate
import com.evtavio.ks3common.models.pid.PidDocumentData

/**
 * Extension functions para la entidad DNI
 * Contiene la lógica de mapeo relacionada con datos de documentos DNI
 */
fun DNIData.toPidDocumentData(): PidDocumentData {
    // The dni value fills both documentNumber and documentBackNumber, and fechaNacimiento fills
    // both birthDate and dateOfBirthBackDocument; fields such as firma, telefonoFijo and the
    // residence fields are not carried over.
    return PidDocumentData(
        fullName = this.nombres,
        firstLastName = this.primerApellido,
        secondLastName = this.segundoApellido,
        email = this.correoElectronico,
        phoneNumber = this.telefonoCelular,
        civilStatus = this.estadoCivil,
        over18 = this.mayorDe18,
        over21 = this.mayorDe21,
        photo = this.photo,
        documentBackNumber = this.dni,
        dateOfBirthBackDocument = this.fechaNacimiento,
        countryNationality = this.nacionalidad,
        documentNumber = this.dni,
        documentExpirationDate = this.fechaExpiracionDNI,
        birthDate = this.fechaNacimiento
    )
}

/**
 * Each key is optional: an absent key and an explicit JSON null both become null, except ID, which
 * defaults to 0, and DNI, which defaults to an empty string. Keys match case-sensitively, so "dni"
 * would not be found, and "photo" is the only lowercase key. A nested object or array where a
 * string is expected makes the asString accessor throw.
 */
fun JsonObject.toDNIData(): DNIData {
    return DNIData(
        telefonoFijo = this.get("TelefonoFijo")?.takeUnless { it.isJsonNull }?.asString,
        segundoApellido = this.get("SegundoApellido")?.takeUnless { it.isJsonNull }?.asString,
        nivelEducativo = this.get("NivelEducativo")?.takeUnless { it.isJsonNull }?.asString,
        firma = this.get("Firma")?.takeUnless { it.isJsonNull }?.asString,
        mayorDe18 = this.get("MayorDe18")?.takeUnless { it.isJsonNull }?.asBoolean,
        mayorDe21 = this.get("MayorDe21")?.takeUnless { it.isJsonNull }?.asBoolean,
        mayorDe60 = this.get("MayorDe60")?.takeUnless { it.isJsonNull }?.asBoolean,
        primerApellido = this.get("PrimerApellido")?.takeUnless { it.isJsonNull }?.asString,
        departamentoResidencia = this.get("DepartamentoResidencia")?.takeUnless { it.isJsonNull }?.asString,
        fechaNacimiento = this.get("FechaNacimiento")?.takeUnless { it.isJsonNull }?.asString?.let {
            // formatDNIDate runs only on a present, non-null value, so a missing date stays null
            // instead of being formatted.
            it.formatDNIDate()
        },
        fechaExpiracionDNI = this.get("FechaExpiracionDNI")?.takeUnless { it.isJsonNull }?.asString?.let {
            it.formatDNIDate()
        },
        nombres = this.get("Nombres")?.takeUnless { it.isJsonNull }?.asString,
        entidadGeneradora = this.get("EntidadGeneradora")?.takeUnless { it.isJsonNull }?.asString,
        barrioResidencia = this.get("BarrioResidencia")?.takeUnless { it.isJsonNull }?.asString,
        correoElectronico = this.get("CorreoElectronico")?.takeUnless { it.isJsonNull }?.asString,
        id = this.get("ID")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
        photo = this.get("photo")?.takeUnless { it.isJsonNull }?.asString,
        fechaVerificacion = this.get("FechaVerificacion")?.takeUnless { it.isJsonNull }?.asString,
        municipioResidencia = this.get("MunicipioResidencia")?.takeUnless { it.isJsonNull }?.asString,
        direccionResidencia = this.get("DireccionResidencia")?.takeUnless { it.isJsonNull }?.asString,
        enrollId = this.get("EnrollId")?.takeUnless { it.isJsonNull }?.asString,
        nacionalidad = this.get("Nacionalidad")?.takeUnless { it.isJsonNull }?.asString,
        ocupacion = this.get("Ocupacion")?.takeUnless { it.isJsonNull }?.asString,
        capacidadesEspeciales = this.get("CapacidadesEspeciales")?.takeUnless { it.isJsonNull }?.asString,
        estadoCivil = this.get("EstadoCivil")?.takeUnless { it.isJsonNull }?.asString,
        dni = this.get("DNI")?.takeUnless { it.isJsonNull }?.asString ?: "",
        telefonoCelular = this.get("TelefonoCelular")?.takeUnless { it.isJsonNull }?.asString,
        lugarDeNacimiento = this.get("LugarDeNacimiento")?.takeUnless { it.isJsonNull }?.asString
    )
}
