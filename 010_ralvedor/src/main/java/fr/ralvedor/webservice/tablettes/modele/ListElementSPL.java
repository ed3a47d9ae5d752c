package fr.ralvedor.webservice.tablettes.modele;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Per-SPL entry. The title is kept URL-encoded internally and decoded again by i().
 */
public class ListElementSPL {
    
	private String strSPLid;
	private String strSPLtitle;
	private String strLibraryPath = "";
	private boolean blnPlaylistTemplate;
	private boolean bln3DPlaylist;
	private String strPlaylistFormat = null;
	private GenericPack genericPack;
	private int nMinimumAge = 0;
	private boolean blnIsPack =false;
	private long lngDuration;
	private ArrayList<String> listScreensSource =new ArrayList<String>();
	private ArrayList<String> listLibrariesSource =new ArrayList<String>();
	private String strParentSPLId;
	private String strNote = "";
	private String strFormat;
	private String strLanguage;
	private boolean blnIntermissionPack;
	private String strMediaId;
	private String strCaisseId;
	private String strPlaylistAudio = null;
	private boolean bln4KPlaylist;

	
	
	/**
	 * Encodes with UTF-8 and form rules, e.g. "Le Film" becomes "Le+Film" and "é" becomes
	 * "%C3%A9". A null title throws here, is caught, and stays null.
	 */
	public ListElementSPL(String strSPLid, String strSPLtitle, long lngDuration){
		this.strSPLid=strSPLid;
		try
		{
			strSPLtitle = URLEncoder.encode(strSPLtitle, "UTF-8");
		}
		catch (Exception e)
		{
		    // keep the title unencoded
		}
		this.strSPLtitle = strSPLtitle;
		this.lngDuration=lngDuration;
		
	}
	
	public final boolean a() {
		return bln3DPlaylist;
	}
	
	public final void a(boolean bln3DPlaylist) {
		this.bln3DPlaylist = bln3DPlaylist;
	}
	
	public final boolean b() {
		return blnIsPack;
	}
	
	public final void b(boolean blnIsPack) {
		this.blnIsPack = blnIsPack;
	}
	
	public final boolean c() {
		return blnPlaylistTemplate;
	}

	public final void c(boolean blnPlaylistTemplate) {
		this.blnPlaylistTemplate = blnPlaylistTemplate;
	}
	
	public final GenericPack d() {
		return genericPack;
	}
	
	public final void a(GenericPack genericPack) {
		this.genericPack = genericPack;
	}
	
	public final int e() {
		return nMinimumAge;
	}
	
	public final void a(int nMinimumAge) {
		this.nMinimumAge = nMinimumAge;
	}
	  
	public final String f() {
		return strSPLid;
	}
	
	public final String g() {
		return strLibraryPath;
	}
	
	public final void a(String strLibraryPath) {
		this.strLibraryPath = strLibraryPath;
	}
	
	public final String h() {
		return strPlaylistFormat;
	}
	
	public final void b(String strPlaylistFormat) {
		this.strPlaylistFormat = strPlaylistFormat;
	}
	
	/**
	 * Reverses the constructor's encoding, so i() returns the original title; a literal "+" went
	 * in as "%2B" and comes back as "+". If decoding throws, including on a null title, the stored
	 * value is returned as is.
	 */
	public final String i() {
		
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
	
	public final ArrayList<String> j() {
		return listScreensSource;
	}
	
	/**
	 * Lists are stored and returned by reference, not copied, so the caller and this entry share
	 * them.
	 */
	public final void a(ArrayList<String> listScreensSource) {
		this.listScreensSource = listScreensSource;
	}
	
	public final long k() {
		return lngDuration;
	}
	
	public final ArrayList<String> l() {
		return listLibrariesSource;
	}
	
	public final void b(ArrayList<String> listLibrariesSource) {
		this.listLibrariesSource = listLibrariesSource;
	}
	
	public final void c(String strParentSPLId) {
		this.strParentSPLId = strParentSPLId;
	}
	
	public final String m() {
		return strParentSPLId;
	}
	
	public final String n() {
		return strNote;
	}
	
	public final void d(String strNote) {
		this.strNote = strNote;
	}
	
	public final String o() {
		return strFormat;
	}
	
	public final void e(String strFormat) {
		this.strFormat = strFormat;
	}
	
	public final String p() {
		return strLanguage;
	}
	
	public final void f(String strLanguage) {
		this.strLanguage = strLanguage;
	}
	
	public final boolean q() {
		return blnIntermissionPack;
	}
	
	public final void d(boolean blnIntermissionPack) {
		this.blnIntermissionPack = blnIntermissionPack;
	}
	
	/**
	 * The media id can be set but has no getter in this class.
	 */
	public final void g(String strMediaId) {
		this.strMediaId = strMediaId;
	}
	
	public final String r() {
		return strCaisseId;
	}
	
	public final void h(String strCaisseId) {
		this.strCaisseId = strCaisseId;
	}
	
	public final String s() {
		return strPlaylistAudio;
	}
	
	public final void i(String strPlaylistAudio) {
		this.strPlaylistAudio = strPlaylistAudio;
	}
	
	public final boolean t() {
		return bln4KPlaylist;
	}
	
	public final void e(boolean bln4KPlaylist) {
		this.bln4KPlaylist = bln4KPlaylist;
	}
	
}
