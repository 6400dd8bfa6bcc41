/*
 * Picks a segment's Subkind. It uses the segment's own subkind if set, otherwise one derived from
 * the kind string by Subkind.getSubkind. It returns Subkind.unknown for a null segment or for a
 * missing or empty kind.
 */
package com.ixsatix.travel.utils;

import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class SubkindResolver {
    public static Subkind resolveSubkind(Segment segment) {
        Subkind result;
        if (segment == null) {
            result = Subkind.unknown;
        } else {
            result = segment.getSubkind();
            if (result == null) {
                String kind = segment.getKind();
                if (kind != null && kind.length() > 0) {
                    // Whatever getSubkind returns for this kind is passed through unchanged.
                    result = Subkind.getSubkind(kind);
                } else {
                    result = Subkind.unknown;
                }
            }
        }
        return result;
    }
}
