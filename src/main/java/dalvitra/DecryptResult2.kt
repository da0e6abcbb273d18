package dalvitra

data class DecryptResult2(val unpackedMessage: String, val toKids: ArrayList<String>, val fromKid: String?) {
    /**
     * toString prints the name CustomDecryptResult, not DecryptResult2.
     */
    override fun toString(): String =
        "CustomDecryptResult(unpackedMessage=$unpackedMessage, toKids=$toKids, fromKid=$fromKid)"
}
