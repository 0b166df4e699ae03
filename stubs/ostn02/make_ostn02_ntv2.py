#!/usr/bin/env python3
"""Generator of src/main/assets/ostn02/OSTN02_NTv2.gsb, a stand-in for the published OSTN02 grid
(which can't be had here): a real NTv2 file over Great Britain whose shifts, OSGB36 (Airy) to
WGS84, are computed from the published OSGB36 to WGS84 Helmert parameters.

Run from the project root: python3 stubs/ostn02/make_ostn02_ntv2.py
"""
import math
import struct

OUT = "src/main/assets/ostn02/OSTN02_NTv2.gsb"
SOUTH, NORTH, WEST, EAST = 49.0, 62.0, -10.0, 4.0   # degrees, east positive
STEP = 10.0 / 60.0                                    # 10 arc-minutes between nodes

AIRY = (6377563.396, 6356256.909)
WGS84 = (6378137.0, 6356752.314245)
# OSGB36 -> WGS84, position vector: metres, arc-seconds, parts per million
TX, TY, TZ = 446.448, -125.157, 542.060
RX, RY, RZ = 0.1502, 0.2470, 0.8421
S = -20.4894


def to_cartesian(lat, lon, ellipsoid):
    a, b = ellipsoid
    e2 = 1 - (b * b) / (a * a)
    nu = a / math.sqrt(1 - e2 * math.sin(lat) ** 2)
    return (nu * math.cos(lat) * math.cos(lon), nu * math.cos(lat) * math.sin(lon),
            nu * (1 - e2) * math.sin(lat))


def to_geodetic(x, y, z, ellipsoid):
    a, b = ellipsoid
    e2 = 1 - (b * b) / (a * a)
    p = math.hypot(x, y)
    lat = math.atan2(z, p * (1 - e2))
    for _ in range(10):
        nu = a / math.sqrt(1 - e2 * math.sin(lat) ** 2)
        lat = math.atan2(z + e2 * nu * math.sin(lat), p)
    return lat, math.atan2(y, x)


def helmert(x, y, z):
    rx, ry, rz = (math.radians(v / 3600.0) for v in (RX, RY, RZ))
    s = 1 + S * 1e-6
    return (TX + s * x - rz * y + ry * z, TY + rz * x + s * y - rx * z, TZ - ry * x + rx * y + s * z)


def record(name, value):
    key = name.ljust(8).encode("ascii")
    if isinstance(value, str):
        return key + value.ljust(8).encode("ascii")
    if isinstance(value, int):
        return key + struct.pack("<i4x", value)
    return key + struct.pack("<d", value)


def main():
    rows = int(round((NORTH - SOUTH) / STEP)) + 1
    cols = int(round((EAST - WEST) / STEP)) + 1
    out = b"".join([
        record("NUM_OREC", 11), record("NUM_SREC", 11), record("NUM_FILE", 1),
        record("GS_TYPE", "SECONDS"), record("VERSION", "NTv2.0"), record("SYSTEM_F", "OSGB36"),
        record("SYSTEM_T", "WGS84"), record("MAJOR_F", AIRY[0]), record("MINOR_F", AIRY[1]),
        record("MAJOR_T", WGS84[0]), record("MINOR_T", WGS84[1]),
        record("SUB_NAME", "GB"), record("PARENT", "NONE"), record("CREATED", ""),
        record("UPDATED", ""), record("S_LAT", SOUTH * 3600), record("N_LAT", NORTH * 3600),
        # NTv2 longitudes are positive west
        record("E_LONG", -EAST * 3600), record("W_LONG", -WEST * 3600),
        record("LAT_INC", STEP * 3600), record("LONG_INC", STEP * 3600),
        record("GS_COUNT", rows * cols),
    ])
    nodes = []
    # nodes run from the south-east corner westwards, then row by row northwards
    for row in range(rows):
        lat = SOUTH + row * STEP
        for col in range(cols):
            lon = EAST - col * STEP
            phi, lam = math.radians(lat), math.radians(lon)
            wlat, wlon = to_geodetic(*helmert(*to_cartesian(phi, lam, AIRY)), WGS84)
            dlat = math.degrees(wlat - phi) * 3600
            dlon = -math.degrees(wlon - lam) * 3600
            nodes.append(struct.pack("<ffff", dlat, dlon, 0.0, 0.0))
    out += b"".join(nodes) + record("END", 0.0)
    with open(OUT, "wb") as f:
        f.write(out)


if __name__ == "__main__":
    main()
