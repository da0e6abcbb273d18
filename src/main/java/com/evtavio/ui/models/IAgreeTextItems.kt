/*
 * Supplies ordered title and description resource pairs for the terms of service and privacy
 * policy text. Both lists are built on each read and are not cached.
 */
package com.evtavio.ui.models

import com.evtavio.ui.R

object IAgreeTextItems {
    /**
     * Eight pairs: the unnumbered entry first, then entries one to seven. The getter returns a new
     * list on every access, so callers do not share one instance.
     */
    val termsOfServiceTextItems: List<HeaderTextResModel>
        get() = listOf<HeaderTextResModel>(
            HeaderTextResModel(R.string.ks3UI_terms_title, R.string.ks3UI_terms_description),
            HeaderTextResModel(R.string.ks3UI_terms_title1, R.string.ks3UI_terms_description1),
            HeaderTextResModel(R.string.ks3UI_terms_title2, R.string.ks3UI_terms_description2),
            HeaderTextResModel(R.string.ks3UI_terms_title3, R.string.ks3UI_terms_description3),
            HeaderTextResModel(R.string.ks3UI_terms_title4, R.string.ks3UI_terms_description4),
            HeaderTextResModel(R.string.ks3UI_terms_title5, R.string.ks3UI_terms_description5),
            HeaderTextResModel(R.string.ks3UI_terms_title6, R.string.ks3UI_terms_description6),
            HeaderTextResModel(R.string.ks3UI_terms_title7, R.string.ks3UI_terms_description7)
        )

    /**
     * Four pairs: the unnumbered entry first, then entries one to three.
     */
    val privacyPolicyTextItems: List<HeaderTextResModel>
        get() = listOf<HeaderTextResModel>(
            HeaderTextResModel(R.string.ks3UI_privacy_title, R.string.ks3UI_privacy_description),
            HeaderTextResModel(R.string.ks3UI_privacy_title1, R.string.ks3UI_privacy_description1),
            HeaderTextResModel(R.string.ks3UI_privacy_title2, R.string.ks3UI_privacy_description2),
            HeaderTextResModel(R.string.ks3UI_privacy_title3, R.string.ks3UI_privacy_description3),
        )
}
