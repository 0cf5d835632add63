/*
 * Wraps HomeViewModel.onMaxDistanceChange in a reusable Float-to-Unit function object.
 */
package com.example.bancadeltempo.presentation.home

class MaxDistanceChangeReference(
    private val receiver: HomeViewModel
) : Function1<Float, Unit> {
    override fun invoke(distance: Float) = (receiver::onMaxDistanceChange)(distance)
}
