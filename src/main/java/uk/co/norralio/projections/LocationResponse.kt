package uk.co.norralio.projections

import java.io.Serializable

//TODO - check assumption is correct - <latitude, longitude>
data class LocationResponse(val latitude: Double, val longitude: Double) : Serializable {
    /**
     * Latitude prints first, matching constructor order; nationalGridtoWgs84Location fills it from
     * array index 1.
     */
    override fun toString(): String =
            "latitude=" + latitude +
            ", longitude=" + longitude
}
