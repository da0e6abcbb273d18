/*
 * Coroutine body that sends a DIDComm message through the core's message manager in the calling
 * context. It then hands the result, with the optional callback, to SendCustomMessageLambda on the
 * main dispatcher.
 */
package draderel

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3edgewallet.core.KS3Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessageJob(
    private val core: KS3Core, private val message: Message, private val callback: ResultCallback?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        var result = core.messageCoreManager.sendDIDCommMessage(
            message
        )
        // Switching to Dispatchers.Main makes the result handling and callback run on the main
        // thread.
        withContext(Dispatchers.Main) { SendCustomMessageLambda(result, callback).invoke() }
    }

}
