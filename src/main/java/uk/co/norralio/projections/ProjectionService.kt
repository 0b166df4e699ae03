package uk.co.norralio.projections

import org.proj4.PJException

/**
 * Points are (x, y), so WGS84 values are longitude then latitude. Arrays need at least two
 * elements and are overwritten. getLatLng throws raw PJException, not IllegalTransformException.
 */
interface ProjectionService {
    /**
     * Transforms a point in place from the source to the target projection of [projectionKind].
     *
     * @param coordinates the point in the source projection.
     * @param projectionKind the source and target projections
     */
    @Throws(IllegalTransformException::class)
    fun transform(coordinates: DoubleArray, projectionKind: ProjectionKind)

    /**
     * Converts a point to the coordinate used for the Ordnance Survey graphical tiles,
     * by scaling and offsetting it between the British national grid (BNG) and
     * Google Mercator (EPSG:900913) grids.
     *
     * Throws [IllegalTransformException] if the point can't be transformed.
     */
    @Throws(IllegalTransformException::class)
    fun getMapCoordinate(point: Point): Point

    /**
     * Takes British national grid (BNG) coordinates in the format (Easting, Northing),
     * transforms them in place to WGS84 and returns the latitude and longitude.
     */
    @Throws(IllegalTransformException::class)
    fun nationalGridtoWgs84Location(coordinates: DoubleArray): LocationResponse

    /**
     * Converts an Ordnance Survey tile coordinate back to a WGS84 point;
     * the inverse of [getMapCoordinate].
     */
    @Throws(PJException::class)
    fun getLatLng(bngPoint: Point): Point
}
