/*
 * Prefixes a filter with the pair's first element, for example "age" with "gt.3" gives "age.gt.3",
 * while "(a,b)" gives "age(a,b)".
 */
package com.example.bancadeltempo.data.repository

class PairFilterPrefixer(
    private val pair: Pair<String, *>,
) : Function1<String, CharSequence> {
    override fun invoke(filter: String): CharSequence {
        val isOperator = filter.startsWith("(") && filter.endsWith(")")
        return pair.first + (if (isOperator) "" else ".") + filter
    }
}
