/*
 * Wraps a list of crypto keys and looks keys up by purpose. Each lookup returns either the key
 * itself or a public key container built from the key's JWS model fields plus its syncKeyId. Every
 * lookup takes the first key with the matching purpose, so list order decides among duplicates.
 * The companion factory can narrow the list to P-256 keys first. getUpdatedCryptoKey changes the
 * found key in place, so later lookups on the same container see the new syncKeyId.
 */
package com.evtavio.ks3edgewallet.storage_manager.data.key

import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.network.body.PublicKeyContainer
import com.evtavio.ks3common.network.body.PublicKeyModel
import com.evtavio.ks3edgewallet.crypto.JwsHelper

data class KeysContainer(val list: List<CryptoKey>) {

    companion object {
        /**
         * Keys on any other curve are dropped; if none remain, the container is empty and every
         * getter below returns null.
         */
        fun useOnlyP256Key(list: List<CryptoKey>): KeysContainer {
            return KeysContainer(list.filter { it.curve == CryptoCurve.P256 })
        }
    }

    fun getAgreementKey(): CryptoKey? {
        return list.firstOrNull { it.purpose == CryptoKeyPurpose.AGREEMENT }
    }

    fun getAgreementPublicKey(): PublicKeyContainer? {
        val key = getAgreementKey() ?: return null
        val jwsModel = JwsHelper.makeKeyJwsModel(key)
        return PublicKeyContainer(
            PublicKeyModel(
                jwsModel.kty,
                jwsModel.crv,
                jwsModel.x,
                jwsModel.y,
                key.syncKeyId
            )
        )
    }

    fun getAssertionKey(): CryptoKey? {
        return list.firstOrNull { it.purpose == CryptoKeyPurpose.ASSERTION }
    }

    fun getAssertionPublicKey(): PublicKeyContainer? {
        val key = getAssertionKey() ?: return null
        val jwsModel = JwsHelper.makeKeyJwsModel(key)
        return PublicKeyContainer(
            PublicKeyModel(
                jwsModel.kty,
                jwsModel.crv,
                jwsModel.x,
                jwsModel.y,
                key.syncKeyId
            )
        )
    }

    fun getAuthenticationKey(): CryptoKey? {
        return list.firstOrNull { it.purpose == CryptoKeyPurpose.AUTHENTICATION }
    }

    fun getAuthenticationPublicKey(): PublicKeyContainer? {
        val key = getAuthenticationKey() ?: return null
        val jwsModel = JwsHelper.makeKeyJwsModel(key)
        return PublicKeyContainer(
            PublicKeyModel(
                jwsModel.kty,
                jwsModel.crv,
                jwsModel.x,
                jwsModel.y,
                key.syncKeyId
            )
        )
    }

    /**
     * The purpose is taken from newKeyID itself through stringContainsValueCryptoKeyPurpose, and
     * only the first key of that purpose is updated. The key object in the list is mutated and
     * returned, not copied. The result is null when no purpose matches or no key of that purpose
     * exists.
     */
    fun getUpdatedCryptoKey(newKeyID:String): CryptoKey? {
      return when (CryptoKeyPurpose.stringContainsValueCryptoKeyPurpose(newKeyID)) {
          CryptoKeyPurpose.ASSERTION -> getAssertionKey()?.apply {
              this.syncKeyId = newKeyID
          }
          CryptoKeyPurpose.AUTHENTICATION -> getAuthenticationKey()?.apply {
              this.syncKeyId = newKeyID
          }
          CryptoKeyPurpose.AGREEMENT -> getAgreementKey()?.apply {
              this.syncKeyId = newKeyID
          }
          null -> null
      }
    }
}
