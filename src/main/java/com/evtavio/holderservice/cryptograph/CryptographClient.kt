/*
 * Holds one process-wide CryptographClient that wraps a T5CryptoClient. setup builds it and
 * getInstance fetches it, throwing until a setup has succeeded. Barcode decoding is handed to
 * CryptographDecodeUtil together with the wrapped SDK client.
 */
package com.evtavio.holderservice.cryptograph

import ai.tech5.sdk.abis.cryptograph.T5CryptoClient
import android.content.Context
import com.evtavio.common.utils.Logger
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class CryptographClient private constructor(private val t5CryptoClient: T5CryptoClient) {
    fun decodeBarcodeImage(imageBarcode: ByteArray): CryptographResult =CryptographDecodeUtil.decodeBarcodeImage(t5CryptoClient,imageBarcode)
    companion object {
        // Volatile so that the unlocked null checks in setup and getInstance see an instance
        // published by another thread.
        @Volatile private var instance: CryptographClient? = null

        /**
         * get cryptographClient SDK Instance
         */
        fun getInstance(): CryptographClient {
            return instance ?: throw IllegalStateException("CryptographClient not initialized")
        }

        // The lock is taken only while no instance exists, and the second check stops two racing
        // callers from both creating one. A create return of 0 stores the instance and reports
        // success. Any other return, or any exception, reports a KS3Exception and leaves instance
        // null, so setup can be called again. When an instance already exists, the callback simply
        // gets onSuccess and the new key is not used.
        fun setup(applicationContext: Context, blockEncryptionKey : ByteArray, resultCallback: ResultCallback) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        try {
                            val abisCryptoClient = T5CryptoClient(applicationContext)
                            val ret = abisCryptoClient.create(blockEncryptionKey)
                            Logger.d("Cryptograph SDK version :${abisCryptoClient.version}")

                            if (ret == 0) {
                                CryptographClient(abisCryptoClient).also {
                                    instance =  it
                                    resultCallback.onSuccess()
                                }

                            } else {
                                val exception = KS3Exception("Init Cryptograph SDK failed")
                                resultCallback.onFailure(exception)
                            }
                        } catch (e: Exception) {
                            val exception = KS3Exception("Init Cryptograph SDK failed")
                            resultCallback.onFailure(exception)
                        }
                    } else {
                        resultCallback.onSuccess()
                    }

                }
            } else {
                resultCallback.onSuccess()
            }
        }
    }

}
