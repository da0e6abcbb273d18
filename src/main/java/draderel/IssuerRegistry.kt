package draderel

/** Callbacks keyed by issuer NFID; a callback is removed once it has been run. */
object IssuerRegistry {
  val callbacks: LinkedHashMap<String, suspend () -> Unit> = LinkedHashMap()

  /** True while a callback waits for this issuer. */
  fun hasIssuer(issuerNFID: String): Boolean = callbacks.containsKey(issuerNFID)

  /**
   * Removal follows the call, so a callback that throws stays registered.
   */
  suspend fun runCallback(issuerNFID: String) {
    if (callbacks.containsKey(issuerNFID)) {
      val callback = callbacks[issuerNFID]
      callback?.invoke()
      callbacks.remove(issuerNFID)
    }
  }
}
