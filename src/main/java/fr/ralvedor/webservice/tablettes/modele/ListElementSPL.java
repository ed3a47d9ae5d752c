/*
 * Describes one SPL entry for the tablet service. The constructor sets the id, the title and the
 * duration, and every other attribute is filled through setters afterwards. The title is
 * URL-encoded in the constructor and decoded in getTitle(), so callers read plain text while the
 * field holds the encoded form.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Per-SPL entry. The title is kept URL-encoded internally and decoded again by getTitle().
 */
public class ListElementSPL {
    
	private String strSPLid;
	private String strSPLtitle;
	/**
	 * Defaults until a setter runs: library path and note are empty strings, playlist format and
	 * audio are null, minimum age is 0, pack is false, and both source lists are empty.
	 */
	private String strLibraryPath = "";
	private boolean blnPlaylistTemplate;
	private boolean bln3DPlaylist;
	private String strPlaylistFormat = null;
	private GenericPack genericPack;
	private int nMinimumAge = 0;
	private boolean blnIsPack =false;
	private long lngDuration;
	/**
	 * The getters return these lists themselves, so callers can add to them. The setters store the
	 * caller's list reference in place of the default list.
	 */
	private ArrayList<String> listScreensSource =new ArrayList<String>();
	private ArrayList<String> listLibrariesSource =new ArrayList<String>();
	/**
	 * Stays null until setParentSPLId is called.
	 */
	private String strParentSPLId;
	private String strNote = "";
	private String strFormat;
	private String strLanguage;
	private boolean blnIntermissionPack;
	private String strMediaId;
	private String strCaisseId;
	private String strPlaylistAudio = null;
	private boolean bln4KPlaylist;

	
	
	public ListElementSPL(String strSPLid, String strSPLtitle, long lngDuration){
		this.strSPLid=strSPLid;
		try
		{
			// Form encoding in UTF-8 turns a space into "+" and reserved characters into percent
			// escapes, e.g. "A & B" becomes "A+%26+B".
			strSPLtitle = URLEncoder.encode(strSPLtitle, "UTF-8");
		}
		catch (Exception e)
		{
		    // keep the title unencoded
		}
		// When encoding throws, for instance on a null title, the raw value is stored here, and
		// getTitle() later passes it through the same decoding.
		this.strSPLtitle = strSPLtitle;
		this.lngDuration=lngDuration;
		
	}
	
	public final boolean is3DPlaylist() {
		return bln3DPlaylist;
	}
	
	public final void set3DPlaylist(boolean bln3DPlaylist) {
		this.bln3DPlaylist = bln3DPlaylist;
	}
	
	public final boolean isPack() {
		return blnIsPack;
	}
	
	public final void setPack(boolean blnIsPack) {
		this.blnIsPack = blnIsPack;
	}
	
	public final boolean isPlaylistTemplate() {
		return blnPlaylistTemplate;
	}

	public final void setPlaylistTemplate(boolean blnPlaylistTemplate) {
		this.blnPlaylistTemplate = blnPlaylistTemplate;
	}
	
	public final GenericPack getGenericPack() {
		return genericPack;
	}
	
	public final void setGenericPack(GenericPack genericPack) {
		this.genericPack = genericPack;
	}
	
	public final int getMinimumAge() {
		return nMinimumAge;
	}
	
	public final void setMinimumAge(int nMinimumAge) {
		this.nMinimumAge = nMinimumAge;
	}
	  
	public final String getSPLid() {
		return strSPLid;
	}
	
	public final String getLibraryPath() {
		return strLibraryPath;
	}
	
	public final void setLibraryPath(String strLibraryPath) {
		this.strLibraryPath = strLibraryPath;
	}
	
	public final String getPlaylistFormat() {
		return strPlaylistFormat;
	}
	
	public final void setPlaylistFormat(String strPlaylistFormat) {
		this.strPlaylistFormat = strPlaylistFormat;
	}
	
	/**
	 * Reverses the constructor's encoding, so getTitle() returns the original title; a literal "+" went
	 * in as "%2B" and comes back as "+". If decoding throws, including on a null title, the stored
	 * value is returned as is.
	 */
	public final String getTitle() {
		
		String strResult = "";
		try
		{
			strResult = URLDecoder.decode(strSPLtitle, "UTF-8");
		}
		catch (Exception e)
		{
		    strResult = strSPLtitle;
		}
		return strResult;
	}
	
	public final ArrayList<String> getScreensSource() {
		return listScreensSource;
	}
	
	public final void setScreensSource(ArrayList<String> listScreensSource) {
		this.listScreensSource = listScreensSource;
	}
	
	public final long getDuration() {
		return lngDuration;
	}
	
	public final ArrayList<String> getLibrariesSource() {
		return listLibrariesSource;
	}
	
	public final void setLibrariesSource(ArrayList<String> listLibrariesSource) {
		this.listLibrariesSource = listLibrariesSource;
	}
	
	public final void setParentSPLId(String strParentSPLId) {
		this.strParentSPLId = strParentSPLId;
	}
	
	public final String getParentSPLId() {
		return strParentSPLId;
	}
	
	public final String getNote() {
		return strNote;
	}
	
	public final void setNote(String strNote) {
		this.strNote = strNote;
	}
	
	public final String getFormat() {
		return strFormat;
	}
	
	public final void setFormat(String strFormat) {
		this.strFormat = strFormat;
	}
	
	public final String getLanguage() {
		return strLanguage;
	}
	
	public final void setLanguage(String strLanguage) {
		this.strLanguage = strLanguage;
	}
	
	public final boolean isIntermissionPack() {
		return blnIntermissionPack;
	}
	
	public final void setIntermissionPack(boolean blnIntermissionPack) {
		this.blnIntermissionPack = blnIntermissionPack;
	}
	
	public final void setMediaId(String strMediaId) {
		this.strMediaId = strMediaId;
	}
	
	public final String getCaisseId() {
		return strCaisseId;
	}
	
	public final void setCaisseId(String strCaisseId) {
		this.strCaisseId = strCaisseId;
	}
	
	public final String getPlaylistAudio() {
		return strPlaylistAudio;
	}
	
	public final void setPlaylistAudio(String strPlaylistAudio) {
		this.strPlaylistAudio = strPlaylistAudio;
	}
	
	public final boolean is4KPlaylist() {
		return bln4KPlaylist;
	}
	
	public final void set4KPlaylist(boolean bln4KPlaylist) {
		this.bln4KPlaylist = bln4KPlaylist;
	}
	
}
