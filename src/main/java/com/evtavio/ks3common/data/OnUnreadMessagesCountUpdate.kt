/*
 * StorageUpdateEvent subclass with no added members, distinguished only by its class.
 */
package com.evtavio.ks3common.data

class OnUnreadMessagesCountUpdate: StorageUpdateEvent()
