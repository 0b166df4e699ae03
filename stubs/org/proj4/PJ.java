/*
 * Stand-in for PROJ.4's Java binding (not served here), handing the work on to proj4j. A
 * definition is read as PROJ.4 reads it: a value runs to the next blank, a numeric value is read
 * up to its first non-numeric character, and words without a leading '+' are dropped.
 * Geographic coordinates are degrees, longitude first.
 */
package org.proj4;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.ProjCoordinate;

public class PJ {

    private static final Pattern NUMBER = Pattern.compile("^[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    private static final CRSFactory CRS_FACTORY = new CRSFactory();
    private static final CoordinateTransformFactory TRANSFORM_FACTORY = new CoordinateTransformFactory();

    private final CoordinateReferenceSystem mCrs;

    public PJ(String definition) {
        List<String> params = new ArrayList<>();
        for (String word : definition.trim().split("\\s+")) {
            if (!word.startsWith("+")) {
                continue;
            }
            int equals = word.indexOf('=');
            if (equals > 0) {
                Matcher number = NUMBER.matcher(word.substring(equals + 1));
                if (number.find()) {
                    word = word.substring(0, equals + 1) + number.group();
                }
            }
            params.add(word);
        }
        mCrs = CRS_FACTORY.createFromParameters(null, params.toArray(new String[0]));
    }

    public void transform(PJ target, int dimension, double[] coordinates, int offset, int numPoints)
            throws PJException {
        ProjCoordinate source = new ProjCoordinate();
        ProjCoordinate result = new ProjCoordinate();
        CoordinateTransform transform = TRANSFORM_FACTORY.createTransform(mCrs, target.mCrs);
        for (int i = 0; i < numPoints; i++) {
            int at = offset + i * dimension;
            source.setValue(coordinates[at], coordinates[at + 1]);
            try {
                transform.transform(source, result);
            } catch (Proj4jException e) {
                throw new PJException(e.getMessage());
            }
            if (!Double.isFinite(result.x) || !Double.isFinite(result.y)) {
                throw new PJException("point " + source + " can't be transformed");
            }
            coordinates[at] = result.x;
            coordinates[at + 1] = result.y;
        }
    }
}
