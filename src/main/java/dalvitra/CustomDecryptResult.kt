package dalvitra

data class CustomDecryptResult(val unpackedMessage: String, val toKids: ArrayList<String>, val fromKid: String?) {
    override fun toString(): String =
        "CustomDecryptResult(unpackedMessage=$unpackedMessage, toKids=$toKids, fromKid=$fromKid)"
}
