/*
 * Carries the url, title and optional action list that WebViewActivity reads from its launch
 * Intent, using a hand-written Parcel layout in which createFromParcel mirrors writeToParcel field
 * by field.
 */
package com.evtavio.interactions.presentation.workflow.webview

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class WorkflowWebViewUIModel(
    val url: String?,
    val title: String?,
    val actions: List<WebViewAction>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkflowWebViewUIModel> {
            override fun createFromParcel(parcel: Parcel) = WorkflowWebViewUIModel(
                url = parcel.readString(),
                title = parcel.readString(),
                actions = if (parcel.readInt() == 0) null else ArrayList<WebViewAction>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<WebViewAction>().createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int): Array<out WorkflowWebViewUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        val actions = actions
        if (actions == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            actions.forEach {
                // Each action writes only its own fields and no class name, so reading depends on
                // every element being decodable by the single WebViewAction creator.
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
