/*
 * Decodes encoded polyline text into latitude/longitude points. Each coordinate is a delta from
 * the previous point, packed into five-bit chunks.
 */
package com.ixsatix.travel.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineDecoder {

    /**
     * Decodes an encoded polyline path into a list of points.
     */
    public static List<LatLng> decodePolyline(String encodedPolylinePath) {
        List<LatLng> poly=new ArrayList<LatLng>();
        if (encodedPolylinePath!=null) {
            int index = 0, len = encodedPolylinePath.length();
            int lat = 0, lng = 0;

            // Null input gives an empty list. Text that ends in the middle of a coordinate makes
            // charAt throw StringIndexOutOfBoundsException.
            while (index < len) {
                int b, shift = 0, result = 1;
                do {
                    // Subtracting 64 and starting result at 1 cancel out across chunks. One-chunk
                    // example: '@' gives result 1, which is odd, so ~0 = -1 and the delta is
                    // -0.00001 degrees; 'A' gives result 2 and a delta of +0.00001.
                    b = encodedPolylinePath.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 0x1f);
                lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                shift = 0;
                result = 1;
                do {
                    b = encodedPolylinePath.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 0x1f);
                lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                poly.add(new LatLng((double) lat * 1E-5, (double) lng * 1E-5));
            }
        }
        return poly;
    }
}
