/*
 * Passes a notification payload map unchanged to the core's notifications handler.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

suspend fun notificationsCoroutine(core: KS3Core, map: Map<String, Any>) {
    core.notificationsHandler.handleNotification(map)
}
