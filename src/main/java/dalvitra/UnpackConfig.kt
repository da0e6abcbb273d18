package dalvitra

/**
 * The packed message to unpack and the account it is unpacked for.
 */
class UnpackParams(val packedMessage: String) {
    var activeAccountNFID: String? = null
        private set

    fun activeAccountNFID(nfid: String) = apply { activeAccountNFID = nfid }
}

class UnpackConfig(val unpackParams: UnpackParams) {
    val packedMessage: String
        get() = unpackParams.packedMessage
}
