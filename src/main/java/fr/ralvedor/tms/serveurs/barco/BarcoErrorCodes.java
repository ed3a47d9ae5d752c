/*
 * Holds the Barco server's no-error code, the bounds of the ingest error range and a static table
 * that maps each known ingest error code to a readable message. The table is filled once, in a
 * static initializer, when the class loads. It has 25 entries, codes 10640 to 10664 with no gaps.
 * Each message follows the pattern area, then cause, then consequence, separated by hyphens.
 */
package fr.ralvedor.tms.serveurs.barco;

import java.util.HashMap;

import org.apache.axis2.databinding.types.UnsignedInt;

/**
 * Helper class for all Barco server error codes.
 */
public final class BarcoErrorCodes {
	// no error
	public static final UnsignedInt noError = new UnsignedInt(0);

	// Ingest error range
	public static final UnsignedInt ingestErrorStart = new UnsignedInt(0x290C);
	/**
	 * 0x290C is 10508 and 0x2A94 is 10900, so every code in the message table below lies between
	 * these two bounds.
	 */
	public static final UnsignedInt ingestErrorEnd = new UnsignedInt(0x2A94);

	// Error messages by code
	public static final HashMap<UnsignedInt,String> messages = new HashMap<UnsignedInt,String>();
	static {
		//  Adding ingest errors
		messages.put(new UnsignedInt(10640), "ingest - not available - cannot scan or ingest");
		// Codes 10641 to 10650 cover scanning a source, from a bad URL or connection through to
		// CPL and key checks on what was found.
		messages.put(new UnsignedInt(10641), "ingest scan - invalid source url - cannot scan source");
		messages.put(new UnsignedInt(10642), "ingest scan - connection to source failed - cannot scan source");
		messages.put(new UnsignedInt(10643), "ingest scan - timeout connecting to source - cannot scan source");
		messages.put(new UnsignedInt(10644), "ingest scan - source scan not started - scan report not available");
		messages.put(new UnsignedInt(10645), "ingest scan - source scan already started - new scan request rejected");
		messages.put(new UnsignedInt(10646), "ingest scan - too many files in source - cannot scan source");
		messages.put(new UnsignedInt(10647), "ingest scan - too many source parsers currently active - cannot scan source");
		messages.put(new UnsignedInt(10648), "ingest scan - invalid CPL metadata - cannot play that CPL");
		messages.put(new UnsignedInt(10649), "ingest scan - invalid CPL body - cannot play that CPL");
		messages.put(new UnsignedInt(10650), "ingest scan - key not matching the local certificate - cannot play with that key");
		// From 10651 the entries mostly describe ingest job failures; 10658 to 10660 are general
		// ingest errors and 10661 is again a scan error.
		messages.put(new UnsignedInt(10651), "ingest job - requested item not found - cannot ingest");
		messages.put(new UnsignedInt(10652), "ingest job - not enough space on local storage - cannot ingest");
		messages.put(new UnsignedInt(10653), "ingest job - item selected by player - cannot ingest");
		messages.put(new UnsignedInt(10654), "ingest job - ingest job id already exists - cannot add ingest job");
		messages.put(new UnsignedInt(10655), "ingest job - invalid key format - cannot ingest");
		messages.put(new UnsignedInt(10656), "ingest job - copy failed - ingest aborted");
		messages.put(new UnsignedInt(10657), "ingest job - invalid source url - cannot ingest");
		messages.put(new UnsignedInt(10658), "ingest - maximum pending job count exceeded - cannot add more jobs");
		messages.put(new UnsignedInt(10659), "ingest - invalid or missing info from PKL - cannot ingest");
		messages.put(new UnsignedInt(10660), "ingest - invalid or missing UUID - cannot ingest");
		messages.put(new UnsignedInt(10661), "ingest scan - CPL is corrupted - cannot play that CPL");
		// 10661 reports a corrupted CPL at scan time, while 10662 to 10664 report CPL problems
		// found by an ingest job.
		messages.put(new UnsignedInt(10662), "ingest job - invalid CPL - cannot ingest");
		messages.put(new UnsignedInt(10663), "ingest job - corrupted CPL - CPL might not play");
		// Last entry; any code in the ingest range without an entry here has no message, and
		// HashMap.get returns null for it.
		messages.put(new UnsignedInt(10664), "ingest job - invalid CPL - CPL will not play");
	}
}
