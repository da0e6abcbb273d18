/*
 * Describes an offer with a title, a description, an image URL and an optional action, and carries
 * out that action through a Compose UriHandler. The companion also keeps two preset offers, each
 * with an OPEN_URL action.
 */
package com.evtavio.ui.components.workflow

import androidx.compose.ui.platform.UriHandler

data class WorkflowOfferUIModel(
    val title: String,
    val description: String,
    val imageUrl: String,
    val action: OfferAction?,
) {
    companion object {
        val demo1 = WorkflowOfferUIModel(
            title = "Upgrade to Deluxe Room",
            description = "20% off special",
            imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSKG8EeefSWO3bbag1dLCJWubyd5pba3Da4Gg&s",
            action = OfferAction(
                type = OfferActionType.OPEN_URL,
                data = OfferActionData("https://www.hotel.example/")
            )
        )

        val demo2 = WorkflowOfferUIModel(
            title = "Explore our Spa",
            description = "We offer massages, facials, and more.",
            imageUrl = "https://media.istockphoto.com/id/1325095289/photo/still-life-closeup-of-a-tranquil-spa-arrangement.jpg?s=612x612&w=0&k=20&c=yrNXIAA1mSSzypzbKMTl4807nRG4S8rs5RsWb-J0M9U=",
            action = OfferAction(
                type = OfferActionType.OPEN_URL,
                data = OfferActionData("https://www.istockphoto.com/uk/search/2/image-film?phrase=spa")
            )
        )

        fun WorkflowOfferUIModel.openUrlWithHandler(uriHandler: UriHandler) {
            // An offer with no action does nothing.
            val action = action ?: return
            when (action.type) {
                // The when covers every OfferActionType, so a new type needs a branch here. When
                // data or its url is null, the function returns without opening anything.
                OfferActionType.OPEN_URL -> uriHandler.openUri(action.data?.url ?: return)
            }
        }
    }
}
