/*
 * Holds four static lookup tables between timecode numbers and urn:uuid strings: one pair for
 * compositions whose names contain "3D" and one pair for the rest. Each load method reads the list
 * from RoomDao.getBlackList, builds the timecode-to-URN table and inverts it into the
 * URN-to-timecode table. It then replaces the static fields with the new tables. A null database
 * leaves the current tables untouched.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.Composition2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public final class UrnMaps {
    /**
     * Public and reassigned as a whole by the load methods, so code holding an old reference keeps
     * seeing the previous contents.
     */
    public static Hashtable<Long, String> nonStereoUrnsById = new Hashtable();
    public static Hashtable<Long, String> stereoUrnsById = new Hashtable();
    public static Hashtable<String, Long> nonStereoIdsByUrn = new Hashtable();
    public static Hashtable<String, Long> stereoIdsByUrn = new Hashtable();

    public UrnMaps() {
    }

    public static void loadNonStereoMaps(Database db) {
        if (db != null) {
            ArrayList<Composition2> mapCompo = RoomDao.getBlackList(db);
            Hashtable<Long, String> mapUrns = new Hashtable();
            for (Composition2 compo : mapCompo) {
                // Anything without "3D" in its name counts as non-stereo. Two compositions with
                // the same timecode keep only the one seen last.
                if (!compo.getName().contains("3D")) {
                    // The URN is "urn:uuid:" followed by the owner's text, for example
                    // urn:uuid:abc for owner text abc.
                    mapUrns.put(compo.getTimecode(), "urn:uuid:" + compo.getOwner().getText());
                }
            }

            ArrayList<Long> mapIndexes = new ArrayList();
            
            Enumeration<Long> keys = mapUrns.keys();

            while(keys.hasMoreElements()) {
                Long p = keys.nextElement();
                mapIndexes.add(p);
            }

            Collections.sort(mapIndexes, Collections.reverseOrder());
            Hashtable<Long, String> mapTriUrns = new Hashtable();
            
            for (Long index : mapIndexes) {
                long l = index;
                mapTriUrns.put(l, mapUrns.get(l));
            }

            nonStereoUrnsById = mapTriUrns;
            Hashtable<String, Long> idsByUrn = new Hashtable();
            
            // If two timecodes map to the same URN, the reverse table keeps whichever entry the
            // iteration reaches last.
            for (Map.Entry<Long, String> entry : mapTriUrns.entrySet()) {
                idsByUrn.put(entry.getValue(), entry.getKey());
            }

            nonStereoIdsByUrn = idsByUrn;
        }

    }

    public static void loadStereoMaps(Database db) {
        if (db != null) {
            ArrayList<Composition2> mapCompo = RoomDao.getBlackList(db);
            Hashtable<Long, String> mapStereoUrns = new Hashtable();

            for (Composition2 compo : mapCompo) {
                // The exact complement of the filter in loadNonStereoMaps, so each composition
                // lands in exactly one pair of tables.
                if (compo.getName().contains("3D")) {
                    mapStereoUrns.put(compo.getTimecode(), "urn:uuid:" + compo.getOwner().getText());
                }
            }

            ArrayList<Long> mapIndexes = new ArrayList();
            Enumeration<Long> keys = mapStereoUrns.keys();

            while(keys.hasMoreElements()) {
                Long p = keys.nextElement();
                mapIndexes.add(p);
            }

            Collections.sort(mapIndexes, Collections.reverseOrder());
            Hashtable<Long, String> mapTriUrns = new Hashtable();
            
            for (Long index : mapIndexes) {
                long l = index;
                mapTriUrns.put(l, mapStereoUrns.get(l));
            }

            stereoUrnsById = mapTriUrns;
            Hashtable<String, Long> idsByUrn = new Hashtable();
            
            for (Map.Entry<Long, String> entry : mapTriUrns.entrySet()) {
                idsByUrn.put(entry.getValue(), entry.getKey());
            }

            // Same inversion as the non-stereo case, replacing the stereo reverse table after the
            // forward one.
            stereoIdsByUrn = idsByUrn;
        }

    }
}
