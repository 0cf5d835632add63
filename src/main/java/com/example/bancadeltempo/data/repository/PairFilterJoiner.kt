/*
 * Joins a pair's filters with commas, and PairFilterPrefixer puts the pair's first element in
 * front of each one.
 */
package com.example.bancadeltempo.data.repository

object PairFilterJoiner : Function1<Pair<String, List<String>>, CharSequence> {
    override fun invoke(pair: Pair<String, List<String>>): CharSequence =
        pair.second.joinToString(",", transform = PairFilterPrefixer(pair))
}
