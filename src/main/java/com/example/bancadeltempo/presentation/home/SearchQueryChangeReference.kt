/*
 * Wraps HomeViewModel.onSearchQueryChange in a reusable String-to-Unit function object.
 */
package com.example.bancadeltempo.presentation.home

class SearchQueryChangeReference(
    private val receiver: HomeViewModel,
) : Function1<String, Unit> {
    override fun invoke(query: String) = (receiver::onSearchQueryChange)(query)
}
