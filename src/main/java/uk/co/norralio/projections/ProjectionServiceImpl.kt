package uk.co.norralio.projections

import android.content.Context

import java.io.File
import java.io.IOException

import org.proj4.PJ
import org.proj4.PJException

/**
 * Construction loads the OSTN02 shift grid and may copy an asset into the cache; failure throws
 * IllegalStateException.
 */
class ProjectionServiceImpl(context: Context) : ProjectionService {
    private val gsbFilePath = SHIFT_FILE_ASSET_PATH

    private val mBngPJ = try {
        generateBNGPJ(context)
    } catch (e: IOException) {
        throw IllegalStateException("Unable to load BNG ProjectionKind data")
    }

    private val mWgsPJ = PJ("+proj=latlong +datum=WGS84")

    private val mGooglePJ = PJ(
            "+title= Google Mercator EPSG:900913 " +
                    "+proj=merc +a=6378137 +b=6378137" +
                    "+lat_ts=0.0 +lon_0=0.0 +x_0=0.0 +y_0=0 " +
                    "+k=1.0 +units=m " +
                    "+nadgrids=@null +no_defs"
    )

    /**
     * Keys are the SRID codes in ProjectionKind; a new kind needs a matching entry here.
     */
    private val availableProjections = mapOf(
            27700 to mBngPJ,
            4326 to mWgsPJ,
            900913 to mGooglePJ)

    /**
     * Unknown codes throw IllegalArgumentException, which transform does not wrap into
     * IllegalTransformException.
     */
    private operator fun get(sridFrom: Int) =
            availableProjections[sridFrom] ?: throw IllegalArgumentException("unsupported SRID: $sridFrom")

    @Throws(IllegalTransformException::class)
    override fun transform(coordinates: DoubleArray, projectionKind: ProjectionKind) {
        transform(projectionKind.sridFrom, projectionKind.sridTo, coordinates)
    }

    @Throws(IllegalTransformException::class)
    override fun nationalGridtoWgs84Location(coordinates: DoubleArray): LocationResponse{
        transform(coordinates, ProjectionKind.EPSG27700_to_WGS84)
        // proj4 returns (longitude, latitude), so the indices are swapped for LocationResponse.
        return LocationResponse(coordinates[1], coordinates[0])
    }

    @Throws(IllegalTransformException::class)
    private fun transform(sridFrom: Int, sridTo: Int, point: DoubleArray) {
        val fromPrj = get(sridFrom)
        val toPrj = get(sridTo)

        try {
            // Transforms one 2-D point from offset 0, writing the result back into the same array.
            fromPrj.transform(toPrj, 2, point, 0, 1)
        } catch (exc: PJException) {
            println(exc)
            val coordinates = point.contentToString()
            throw IllegalTransformException("Unable to transform " +
                    "- Srid From: $sridFrom" +
                    ", Srid To: $sridTo" +
                    ", coords: $coordinates", exc)
        }
    }

    @Throws(IllegalTransformException::class)
    override fun getMapCoordinate(point: Point): Point {
        try {
            // Works on a copy, so the caller's Point is left unchanged.
            val transformedPoint = doubleArrayOf(
                    point.x,
                    point.y)
            //transform the point from WGS84 to BNG
            mWgsPJ.transform(mBngPJ, 2, transformedPoint, 0, 1)

            //apply some scaling to the point
            transformedPoint[0] = transformedPoint[0] * MERCATOR_TO_OS_TILE_SCALE_FACTOR
            transformedPoint[1] = transformedPoint[1] * MERCATOR_TO_OS_TILE_SCALE_FACTOR

            //then offset it by the Mercator origin and the scaled BNG grid height
            transformedPoint[0] = transformedPoint[0] + MERCATOR_ORIGIN
            // Example: easting 400000 × 1.22299 = 489,196, plus the origin gives -19,548,312.34.
            // The y offset is -(1.3e6 × 1.22299) = -1,589,887.
            transformedPoint[1] = transformedPoint[1] + (-(BNG_GRID_HEIGHT * MERCATOR_TO_OS_TILE_SCALE_FACTOR))

            //finally transform the revised point from EPSG:900913 to WGS84
            mGooglePJ.transform(mWgsPJ, 2, transformedPoint, 0, 1)
            // Holds the WGS84 longitude and latitude of the shifted 900913 position.
            return Point(transformedPoint[0], transformedPoint[1])
        } catch (e: PJException) {
            throw IllegalTransformException("unable to transform input point: X - ${point.x}, Y - ${point.y}", e)
        }
    }

    @Throws(PJException::class)
    override fun getLatLng(bngPoint: Point): Point {
        //transform the input point from WGS84 to EPSG:900913
        val revised = doubleArrayOf(
                bngPoint.x,
                bngPoint.y)
        mWgsPJ.transform(mGooglePJ, 2, revised, 0, 1)

        //inverse of the scale factor
        val inverseScaleFactor = 1.0 / MERCATOR_TO_OS_TILE_SCALE_FACTOR
        //then undo the offsets
         revised[0] = revised[0] + (-MERCATOR_ORIGIN)
         // Runs getMapCoordinate's steps in reverse order: offsets come off first, then scaling,
         // so the two round-trip.
         revised[1] = revised[1] + BNG_GRID_HEIGHT * MERCATOR_TO_OS_TILE_SCALE_FACTOR

        //now apply some scaling to the point
         revised[0] = revised[0] * inverseScaleFactor
         // Multiplying by 1/1.22299 ≈ 0.8177 undoes the forward scaling.
         revised[1] = revised[1] * inverseScaleFactor

        //then transform the revised point from BNG to WGS84
         mBngPJ.transform(mWgsPJ, 2, revised, 0, 1)
        // A PJException from either transform propagates unwrapped.
        return Point(revised[0], revised[1])
    }

    @Throws(IOException::class)
    private fun generateBNGPJ(context: Context): PJ {
        val pathElements = gsbFilePath.split("/")
        // The last path segment, OSTN02_NTv2.gsb, names the cached copy.
        val localFilename = pathElements[pathElements.size - 1]
        val shiftFile = File(context.cacheDir.toString() + "/" + localFilename)
        // proj4 reads +nadgrids from a filesystem path, so the asset is copied out once and reused
        // afterwards. The copy gets its name only when complete, so a failed one is made again.
        if (!shiftFile.exists()) {
            val partFile = File(shiftFile.path + ".part")
            AssetUtil.copyFromAssetsToFile(context, gsbFilePath, partFile)
            partFile.renameTo(shiftFile)
        }
        // Transverse Mercator on the Airy ellipsoid with the OSTN02 shift grid gives British
        // National Grid (EPSG:27700).
        return PJ("+proj=tmerc +lat_0=49 +lon_0=-2 +k=0.9996012717 +x_0=400000 +y_0=-100000 " +
                "+ellps=airy " +
                "+nadgrids=" + shiftFile.path + " " +
                "+units=m " +
                "+no_defs")
    }

    companion object {
        private const val SHIFT_FILE_ASSET_PATH = "ostn02/OSTN02_NTv2.gsb"


        /* while these magic numbers lack real precision and seem somewhat arbitrary they work */

        private const val MERCATOR_ORIGIN = -20037508.3400
        private const val MERCATOR_TO_OS_TILE_SCALE_FACTOR = 1.22299
        /**
         * Used only as the y offset, after multiplying by the scale factor.
         */
        private const val BNG_GRID_HEIGHT = 1.3E6
    }
}
