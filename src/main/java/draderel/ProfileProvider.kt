package draderel

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.didcomm.constructions.parseToPidDocumentData
import com.evtavio.ks3common.models.pid.PidDocumentData
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * Resolves profile data (display name and photo) for the active account.
 *
 * Resolution priority for display name:
 * 1. User name extracted from the PID attestation credential
 * 2. Name of the locally stored user model
 * 3. NFID raw account value
 */
class ProfileProvider(val storageManager: KS3StorageManager) {

    /**
     * Returns the best available display name for the active account.
     */
    suspend fun getDisplayName(): String? {
        // Attestations are looked up for this same account, so the PID name always matches the
        // local model and raw value used below.
        val account = storageManager.getActiveAccount()

        val attestations = storageManager.getAttestations(account)
        val pidName = getPidUserName(attestations)
        // A PID name takes priority over any name stored locally.
        if (pidName != null) return pidName

        val localName = storageManager.getUserModel(account)?.name
        if (localName != null) return localName

        return account.value
    }

    /**
     * Returns the PID photo converted to JPEG, or null if none is available.
     */
    suspend fun getPidPhoto(): String? {
        val account = storageManager.getActiveAccount()
        val attestations = storageManager.getAttestations(account)
        return decodePidPhoto(attestations)
    }

    suspend fun decodePidPhoto(attestations: List<Attestation>): String? {
        // Only the first PID attestation is used; if its data fails to load or parse, the result
        // is null and later ones are not tried.
        val pidDoc = attestations
            .filter { it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName }
            .map { AttestationManager.getAttestationData(it).getOrNull() }
            .map { it?.parseToPidDocumentData() }
            .firstOrNull()
        // With no PID document or no photo, null is returned and no conversion runs.
        return pidDoc?.photo?.let { KS3Biometric.Match.jp2ToJpg(it) }
    }

    suspend fun getPidUserName(attestations: List<Attestation>): String? {
        // The raw attestation data is passed here, not the parsed PidDocumentData used for the
        // photo.
        return attestations
            .filter { it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName }
            .map { AttestationManager.getAttestationData(it).getOrNull() }
            .firstOrNull()?.let { with(PidDocumentData) { it.extractUserNameFromPIDJson() } }
    }
}
