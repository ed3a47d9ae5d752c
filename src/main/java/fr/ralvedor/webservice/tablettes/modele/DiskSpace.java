/*
 * Builds a two-level disk usage tree. The outer object holds totals for a screen, and its
 * libraryList holds one child per Segment, each tagged with the same screen id. Children are built
 * with a null segment list, so they never have children of their own.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.serveurs.Segment;

import java.util.ArrayList;

public class DiskSpace
{
	private	String	strScreenId;
	private	long	lngDiskSpace;
	private	long	lngSpaceUsed;
	private	long	lngFreeDiskSpace;
	private	String	strLibraryName;
	/**
	 * Initialized empty, so getLibraryList never returns null even when no segments are given.
	 */
	private	ArrayList<DiskSpace> libraryList = new ArrayList<DiskSpace>();
	
	public DiskSpace(String screenId, long diskSpace, long spaceUsed, long freeDiskSpace, String libraryName, ArrayList<Segment> segmentList)
	{
		strScreenId = screenId;
		lngDiskSpace = diskSpace;
		lngSpaceUsed = spaceUsed;
		lngFreeDiskSpace = freeDiskSpace;
		strLibraryName = libraryName;
		
		// A null segment list leaves libraryList empty.
		if(segmentList != null)
		{
			for(Segment currentSegment : segmentList) 
			{
				// Each child maps getTotalSize to disk space, getChunkSize to space used,
				// getPosition to free space and getName to the library name. For example, two
				// segments give a list of two children, each with an empty list.
				DiskSpace tempDiskSpace = new DiskSpace(screenId, currentSegment.getTotalSize(), currentSegment.getChunkSize(), currentSegment.getPosition(), currentSegment.getName(), null);
				libraryList.add(tempDiskSpace);
			}
		}
	}
	
	public final long getDiskSpace()
	{
		return lngDiskSpace;
	}
	
	public final long getSpaceUsed()
	{
		return lngSpaceUsed;
	}

	public final long getFreeDiskSpace()
	{
		return lngFreeDiskSpace;
	}
	
	public final String getScreenId()
	{
		return strScreenId;
	}
	
	public final String getLibraryName()
	{
		return strLibraryName;
	}
	
	/**
	 * Returns the internal list itself, so changes made by a caller alter this object.
	 */
	public final ArrayList<DiskSpace> getLibraryList()
	{
		return libraryList;
	}
}
