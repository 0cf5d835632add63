// Stand-in for maps-compose's GoogleMap, Marker and MarkerState (the members the app calls): the
// real map needs Google Play services, which Robolectric lacks, so the map is a plain column and
// each marker a clickable label (its title) that calls onClick like the real marker.
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker as MapMarker
import java.lang.reflect.Proxy

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    content: (@Composable () -> Unit)? = null
) {
    Box(modifier = modifier) {
        Column { content?.invoke() }
    }
}

/** When onClick returns false the label also shows the snippet, as the real info window would. */
@Composable
fun Marker(
    state: MarkerState = remember { MarkerState() },
    snippet: String? = null,
    title: String? = null,
    onClick: (MapMarker) -> Boolean = { false }
) {
    var infoShown by remember { mutableStateOf(false) }
    val marker = remember { detachedMarker() }
    Column(modifier = Modifier.clickable { if (!onClick(marker)) infoShown = true }) {
        Text(text = title.orEmpty())
        if (infoShown && snippet != null) Text(text = snippet)
    }
}

// The real Marker only wraps a Play services delegate; this one has none, so any call on it fails.
private fun detachedMarker(): MapMarker {
    val constructor = MapMarker::class.java.constructors.single()
    val delegateType = constructor.parameterTypes.single()
    val delegate = Proxy.newProxyInstance(delegateType.classLoader, arrayOf(delegateType)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "Marker without map"
            else -> throw UnsupportedOperationException("Marker.${method.name} needs Google Play services")
        }
    }
    return constructor.newInstance(delegate) as MapMarker
}
