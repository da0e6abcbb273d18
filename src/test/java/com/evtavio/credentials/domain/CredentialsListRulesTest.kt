package com.evtavio.credentials.domain

import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import com.evtavio.credentials.presentation.credentials.SearchCredentialsUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

class CredentialsListRulesTest {
    private fun id(title: String, issuer: String?, expiry: String?, category: String?) =
        IDUIModel(title = title, logoUrl = null, issuer = issuer, expirationDate = expiry, id = title, category = category)

    private val bank = id("National Bank ID", "Zeta Bank", "05 Jan, 2031", "Finance")
    private val driving = id("driving licence", "Transport Authority", "20 Mar, 2027", "Transport")
    private val health = id("Health ID", null, "11 Dec, 2029", null)
    private val all = listOf(bank, driving, health)

    private fun List<IDUIModel>.titles() = map { it.title }

    @Test
    fun searchIgnoresCaseAndABlankQueryKeepsEverything() {
        val search = SearchCredentialsUseCase()
        assertEquals(all, search(all, "   "))
        assertEquals(listOf(bank), search(all, "bANK"))
        assertEquals(listOf(driving), search(all, "TRANSPORT"))
        assertEquals(emptyList<IDUIModel>(), search(all, "passport"))
    }

    @Test
    fun theThreeSortOrders() {
        val sort = SortCredentialsUseCase()
        assertEquals(listOf("driving licence", "Health ID", "National Bank ID"), sort(SortingType.ALPHABETICAL, all).titles())
        assertEquals(listOf("Health ID", "driving licence", "National Bank ID"), sort(SortingType.ISSUER, all).titles())
        assertEquals(listOf("driving licence", "Health ID", "National Bank ID"), sort(SortingType.EXPIRY_DATE, all).titles())
        assertEquals(listOf("National Bank ID", "driving licence", "Health ID"),
            sort(SortingType.EXPIRY_DATE, listOf(bank.copy(expirationDate = null), driving, health)).titles())
    }

    @Test
    fun aDeselectedCategoryHidesItsCredentialsOnly() {
        val filter = FilterCredentialsUseCase()
        val categories = listOf(CredentialCategory("Finance", true), CredentialCategory("Transport", false))
        assertEquals(listOf(bank, health), filter(categories, all))
        assertEquals(all, filter(categories.map { it.copy(isSelected = true) }, all))
    }
}
