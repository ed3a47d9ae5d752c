package fr.ralvedor.movies;

import java.awt.Image;
import java.util.ArrayList;

/**
 * Movie descriptor.
 */
public final class Movie implements Comparable
{
    /**
     * year is kept as text, so compareTo orders it as a string; same-length years like "1999" and
     * "2010" sort as numbers would.
     */
    private String       id, title, director, year, summary;
    /**
     * poster and posterData start null and are set independently; one may be set without the
     * other.
     */
    private Image        poster     = null;
    private byte []      posterData = null;
    private String       posterUrl;
    /**
     * index and count default to 0 and take no part in compareTo.
     */
    private int          index, count;
    private ArrayList<String> cast, genres;
    /**
     * Addresses and resolutions of the film's images, and how many videos the film database has for
     * it (the media library's provider search fills them).
     */
    private ArrayList<String> imageUrls, imageResolutions;
    private int          numberOfVideos;

    /**
     * Movie descriptor constructor.
     *
     * @param id Identifier.
     * @param title Title.
     * @param director Director.
     * @param year Year.
     * @param posterUrl Poster URL.
     */
    public Movie(String id, String title, String director, String year, String posterUrl)
    {
        // posterUrl may be null; SearchTask always passes null here.
        this.id = id; this.title = title; this.director = director; this.year = year; this.posterUrl = posterUrl;
    }

    /**
     * Returns identifier.
     */
    public final String getId()
    {
        return id;
    }

    /**
     * Sets title.
     *
     * @param title Title.
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Returns title.
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * Returns director.
     */
    public final String getDirector()
    {
        return director;
    }

    /**
     * Returns year.
     */
    public final String getYear()
    {
        return year;
    }

    /**
     * Sets poster.
     *
     * @param poster Poster.
     */
    public final void setPoster(Image poster)
    {
        this.poster = poster;
    }

    /**
     * Returns poster.
     */
    public final Image getPoster()
    {
        return poster;
    }

    /**
     * Sets poster image data.
     *
     * @param posterData
     *   Image data.
     */
    public final void setPosterData(byte [] posterData)
    {
        this.posterData = posterData;
    }

    /**
     * Returns poster image data.
     */
    public final byte [] getPosterData()
    {
        return posterData;
    }

    /**
     * Returns summary.
     */
    public final String getSummary()
    {
        return summary;
    }

    /**
     * Sets summary.
     *
     * @param summary
     *   Summary.
     */
    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    /**
     * Compares two movies.
     *
     * @param o Object.
     */
    @Override
    public final int compareTo(Object o)
    {
        // A null or non-Movie argument returns 1, which sorts this movie after it.
        if (o == null) return 1;
        if (!(o instanceof Movie)) return 1;

        int result = 0;

        // The year comparison is negated so newer years come first: "2010" sorts before "1999". It
        // is skipped when either year is null, leaving only the title.
        if (year != null && ((Movie) o).year != null)
            result = -year.compareToIgnoreCase(((Movie) o).year);

        if (result != 0) return result;

        // Ties fall back to a case-insensitive title order, so both titles must be non-null once
        // this is reached.
        return title.compareToIgnoreCase(((Movie) o).title);
    }

    /**
     * Returns poster URL.
     */
    public final String getPosterUrl()
    {
        return posterUrl;
    }

    /**
     * Returns index.
     */
    public final int getIndex()
    {
        return index;
    }

    /**
     * Sets index.
     *
     * @param index Index.
     */
    public final void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * Returns count.
     */
    public final int getCount()
    {
        return count;
    }

    /**
     * Sets count.
     *
     * @param count Count.
     */
    public final void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Return cast.
     */
    public final ArrayList<String> getCast()
    {
    	// The stored list itself is returned, so caller changes show up in this movie. It is null
    	// until setCast is called.
    	return cast;
    }
    
    /**
     * Sets cast.
     *
     * @param cast Cast.
     */
    public final void setCast(ArrayList<String> cast)
    {
    	this.cast = cast;
    }
    
    /**
     * Return genres.
     */
    public final ArrayList<String> getGenres()
    {
    	return genres;
    }
    
    /**
     * Sets genres.
     *
     * @param genres Genres.
     */
    public final void setGenres(ArrayList<String> genres)
    {
    	this.genres = genres;
    }

    /**
     * Sets the addresses of the film's images (read back by the media library through getCast).
     */
    public final void setImageUrls(ArrayList<String> imageUrls)
    {
    	this.cast = imageUrls;
    }

    /**
     * Sets the resolutions of the film's images, index-aligned with the addresses (read back
     * through getGenres).
     */
    public final void setImageResolutions(ArrayList<String> imageResolutions)
    {
    	this.genres = imageResolutions;
    }

    /**
     * Returns how many videos the film database has for the film.
     */
    public final int getNumberOfVideos()
    {
    	return numberOfVideos;
    }

    /**
     * Sets how many videos the film database has for the film.
     */
    public final void setNumberOfVideos(int numberOfVideos)
    {
    	this.numberOfVideos = numberOfVideos;
    }
}
