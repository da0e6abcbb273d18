package cytebex

import android.content.Context
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.InvitationAcceptBody
import com.evtavio.ks3common.messsages.data_models.InvitationBody
import com.evtavio.ks3common.models.trust.TrustData
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StorageManager {
    lateinit var context: Context
    lateinit var cacheManager: CacheManager
    val scope = CoroutineScope(Dispatchers.IO)

    suspend fun checkConnectionAcceptMessage(message: Message, body: InvitationAcceptBody, nfidData: NFIDData) {
        val alias = body.acceptedBy ?: "No Name"
        val thumbnail = body.sentByThumbnailBase64
        // A missing sender throws instead of returning a failure, so callers must catch
        // KS3Exception; nothing is saved in that case.
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        val trust = body.trustVC
        // An accepted invitation is stored as ACTIVE under the main account type, unlike the
        // INACTIVE entry written when an invitation arrives.
        val connection = Connection(
            NFIDData(from, AccountType.MainAccount.value),
            alias = alias,
            image = thumbnail,
            connectionStatus = ConnectionStatus.ACTIVE.typeName,
            connectionType = ConnectionType.USER.typeName,
        )
        // A failed save is only logged, so the caller never sees it, and storeConnection and the
        // trust VC save still run.
        saveConnection(connection)
            .onFailure { Logger.e("checkConnectionAcceptMessage: Failed to save connection: ${it.message}") }
        storeConnection(connection)
        // update trust VC
        if (trust == null) return
        saveTrustVc(TrustData(from, trust))
            .onFailure { Logger.e("checkConnectionAcceptMessage: Failed to save trust VC: ${it.message}") }
    }

    suspend fun checkInvitationFrom(message: Message) {
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        // Removes connections stored under the prefixed sender NFID.
        deleteConnectionsByNfid(from)
        deleteConnectionsByNfid(from)
    }

    suspend fun saveInvitationConnection(message: Message, nfidData: NFIDData): Result<Unit> {
        // Throws rather than returning a failure when the sender is missing.
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        val body = Message.decodeBody(message, InvitationBody::class.java)
        val alias = body?.initiatedBy
        val thumbnail = body?.sentByThumbnailBase64
        val trust = body?.trustVC
        val connection = Connection(
            NFIDData(from, ""),
            alias = alias ?: message.from ?: "No Name",
            image = thumbnail,
            connectionStatus = ConnectionStatus.INACTIVE.typeName,
            connectionType = ConnectionType.USER.typeName,
        )
        // The trust VC is only attempted after the connection is saved.
        val result = saveConnection(connection)
        if (result.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to save connection")
        )
        if (result.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to save connection")
        )
        // If trust is null, return
        if (trust == null) return Result.success(Unit)
        val trustResult = saveTrustVc(TrustData(from, trust))
        if (trustResult.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(trustResult.exceptionOrNull(), "Failed to save trust VC")
        )
        return Result.success(Unit)
    }
}
