package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core
import kotlinx.coroutines.CoroutineScope

/** Coroutine body logged as KS3Core.syncOnAppStart: runs the notifications handler, then starts biometric template generation if needed. */
class SyncOnAppStartCoroutine(@JvmField val core: KS3Core) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Logger.i("KS3Core.syncOnAppStart")
    // The queue pass finishes before template generation starts; swapping these lines changes
    // which one runs first.
    core.notificationsHandler.processDidcommQueue()
    core.startBiometricTemplatesGenerationIfNeeded()
  }
}
