package draderel

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * MessageSenderProvider is responsible for creating and managing the shared instance of [MessageSender].
 * It follows the singleton pattern with double-checked locking to ensure that only one instance of [MessageSender] is created and used throughout the application.
 */
internal class MessageSenderProvider {

    /**
     * Provides a [MessageSender] instance using the provided [storageManager].
     * If an existing instance is not available, it creates a new one using the double-checked locking pattern and returns it.
     * This ensures that only one instance of [MessageSender] is created and used throughout the application.
     *
     * @param storageManager The instance of [KS3StorageManager] passed into [MessageSender] constructor to create a new instance if none exists.
     * @return The singleton instance of [MessageSender].
     */
    fun provideMessageSender(storageManager: KS3StorageManager): MessageSender {
        // The first check reads without locking, and the second, inside synchronized, stops two
        // threads from each constructing an instance. Once one exists, later storageManager
        // arguments are ignored.
        return MessageSender.instance
            ?: synchronized(this) {
                MessageSender.instance
                    ?: MessageSender(storageManager).also { MessageSender.instance = it }
            }
    }
}
