/*
 * Describes how the web view flow ended: either an error message or an optional map of query
 * results. Each subclass hand-writes its Parcelable form so it can travel in an Intent, and each
 * CREATOR reads fields in exactly the order writeToParcel writes them.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.os.Parcel
import android.os.Parcelable

sealed class WebViewResult : Parcelable {

    data class Error(val errorMessage: String) : WebViewResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                // The non-null assertion relies on writeToParcel always writing the non-null
                // errorMessage.
                override fun createFromParcel(parcel: Parcel) = Error(parcel.readString()!!)

                override fun newArray(length: Int): Array<out Error?> {
                    return arrayOfNulls(length)
                }
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(errorMessage)
        }
    }

    data class Success(
        val resultFromQueries: Map<String, String>?
    ) : WebViewResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel) = Success(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val map = mutableMapOf<String, String>()
                        repeat(parcel.readInt()) {
                            // Key is read before value, matching the write order in writeToParcel;
                            // values are asserted non-null because the map type allows no null
                            // strings.
                            map[parcel.readString()!!] = parcel.readString()!!
                        }

                        map
                    }
                )

                override fun newArray(length: Int): Array<out Success?> {
                    return arrayOfNulls(length)
                }
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val queries = resultFromQueries
            if (queries == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(queries.size)
                queries.forEach { (k, v) ->
                    parcel.writeString(k)
                    parcel.writeString(v)
                }
            }
        }
    }
}
