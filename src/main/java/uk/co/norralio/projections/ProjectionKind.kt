/*
 * Pairs a source and a target spatial reference ID for each supported conversion, and every pair
 * appears in both directions.
 */
package uk.co.norralio.projections

enum class ProjectionKind(val sridFrom: Int, val sridTo: Int) {
    WGS84_to_EPSG27700(4326, 27700),
    EPSG27700_to_WGS84(27700, 4326),
    EPSG900913_to_EPSG27700(900913, 27700),
    EPSG27700_to_EPSG900913(27700, 900913),
    EPSG900913_to_WGS84(900913, 4326),
    WGS84_to_EPSG900913(4326, 900913),
}
