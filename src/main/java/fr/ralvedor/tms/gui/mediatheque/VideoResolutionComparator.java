package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.gui.mediatheque.bddMedias.Video;
import fr.ralvedor.tms.util.TextUtils;

import java.util.Comparator;

/**
 * Orders videos by creation date newest first, then title, then pixel count ascending; pairs that
 * cannot be compared count as equal.
 */
final class VideoResolutionComparator implements Comparator
{
    VideoResolutionComparator(MediaFetcher mediaFetcher)
    {
    }

    /**
     * Compare two videos based first on their record creation date, then on their title and then on resolution
     * @param v1 first video
     * @param v2 second video
     */
    @SuppressWarnings("null")
    private static int compareVideos( Video v1,  Video v2)
    {
        String res1, res2;
        int result = 0;
        // A null video makes the pair equal before dates or titles are looked at; a missing
        // resolution only matters once dates and titles tie.
        if ( v1 == null || v2 == null )
            return 0;
        else
        {
            res1 = v1.getStrResolution();
            res2 = v2.getStrResolution();
        }
        // When either date is null the date step is skipped and titles decide.
        if ( v2.getCreationDate() != null && v1.getCreationDate() != null)
            result = v2.getCreationDate().compareTo( v1.getCreationDate() );
        if ( result != 0 )
            return result;
        result = v1.getStrTitle().compareTo( v2.getStrTitle() );
        if ( result != 0 )
            return result;
        int resolution1 = 0;
        int resolution2 = 0;
        try
        {
            // Resolution is "WIDTHxHEIGHT"; e.g. "1920x1080" gives 2073600 pixels. A value that
            // is missing or does not parse makes the pair equal.
            if ( TextUtils.isNullOrEmpty( res1 ) || TextUtils.isNullOrEmpty( res2 ) )
                return 0;
            String[] resDisp = res1.split( "x" );
            resolution1 = Integer.parseInt( resDisp[0] ) * Integer.parseInt( resDisp[1] );
            resDisp = res2.split( "x" );
            resolution2 = Integer.parseInt( resDisp[0] ) * Integer.parseInt( resDisp[1] );
            result = resolution1 == resolution2 ? 0 : resolution1 < resolution2 ? -1 : 1;
        } catch ( Exception e )
        {
            return 0;
        }
        return result;
    }

    @Override
    public int compare( Object o1, Object o2 )
    {
        return compareVideos( (Video) o1, (Video) o2 );
    }
}
