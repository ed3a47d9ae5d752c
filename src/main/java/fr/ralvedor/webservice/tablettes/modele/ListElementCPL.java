/*
 * Holds what is known about one CPL: its id and CPLinfos, fixed at construction, plus source
 * screens and libraries, an archive flag, a note and content details filled in later through
 * setters. Setters replace fields outright and getters return the fields as stored, with no
 * checks, copies or derived values, so an entry reflects whatever its callers last set.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

/**
 * Per-CPL entry. The two source lists start empty. The asset, dependency and incomplete lists,
 * plus format, language, media id and the other id, stay null until their setter runs.
 */
public class ListElementCPL  {
	
	//cpl id
	private String strIdCPL;
	//cpl
	private CPLinfos cplInfos;
	//sources
	private String strCplPath = "";
	/**
	 * No method in this class assigns the path or the validity flag after these initializers, so
	 * getCplPath() returns "" and isValidContent() returns false.
	 */
	private boolean blnValidContent = false;
	private ArrayList<String> listScreensSource =new ArrayList<String>();
	private ArrayList<String> listLibrariesSource =new ArrayList<String>();
	//cpl infos
	private boolean blnIsArchive = false;
	/**
	 * The note starts as an empty string rather than null, so reading it before setNote gives ""
	 * unless setNote(null) has been called.
	 */
	private String strNote = "";
	private String strFormat;
	private String strLanguage;
	/**
	 * The reference and present asset lists are set independently, and nothing here compares them
	 * or keeps one inside the other.
	 */
	private ArrayList<String> listRefenrenceAsset;
	private ArrayList<String> listPresentAsset;
	private ArrayList<String> listDependanceCPL;
	private ArrayList<String> listIncompleteCPLLibrary;
	private ArrayList<String> listIncompleteCPLScreen;
	private String strMediaId;
	private String strRentrakId;
	
	
	/**
	 * Neither argument is checked: a null id or null CPLinfos is stored and later returned
	 * unchanged by getIdCPL() and getCplInfos().
	 */
	public ListElementCPL(String strIdCPL, CPLinfos cplInfos){
		this.strIdCPL=strIdCPL;
		this.cplInfos=cplInfos;		
	}
	
	
	public final boolean isValidContent() {
		return blnValidContent;
	}
	
	public final CPLinfos getCplInfos() {
		return cplInfos;
	}
	
	public final String getCplPath() {
		return strCplPath;
	}
	
	public final String getIdCPL() {
		return strIdCPL;
	}
	
	public final ArrayList<String> getLibrariesSource() {
		return listLibrariesSource;
	}
	
	/**
	 * Setters store the caller's list itself and getters return the stored list, so changes on
	 * either side are shared with this entry.
	 */
	public final void setLibrariesSource(ArrayList<String> listLibrariesSource) {
		this.listLibrariesSource = listLibrariesSource;
	}
	
	public final ArrayList<String> getScreensSource() {
		return listScreensSource;
	}
	
	/**
	 * Passing null replaces the initial empty list, after which getScreensSource() returns null;
	 * setLibrariesSource behaves the same way.
	 */
	public final void setScreensSource(ArrayList<String> listScreensSource) {
		this.listScreensSource = listScreensSource;
	}
	
	public final String getNote() {
		return strNote;
	}
	
	public final void setNote(String strNote) {
		this.strNote = strNote;
	}
	
	public final boolean isArchive() {
		return blnIsArchive;
	}
	
	/**
	 * The archive flag starts false and changes only through this setter.
	 */
	public final void setArchive(boolean blnIsArchive) {
		this.blnIsArchive = blnIsArchive;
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
	
	public final ArrayList<String> getReferenceAssets() {
		return listRefenrenceAsset;
	}
	
	public final void setReferenceAssets(ArrayList<String> listRefenrenceAsset) {
		this.listRefenrenceAsset = listRefenrenceAsset;
	}
	
	public final ArrayList<String> getPresentAssets() {
		return listPresentAsset;
	}
	
	public final void setPresentAssets(ArrayList<String> listPresentAsset) {
		this.listPresentAsset = listPresentAsset;
	}
	
	public final ArrayList<String> getDependanceCPL() {
		return listDependanceCPL;
	}
	
	public final void setDependanceCPL(ArrayList<String> listDependanceCPL) {
		this.listDependanceCPL = listDependanceCPL;
	}
	
	public final ArrayList<String> getIncompleteCPLLibrary() {
		return listIncompleteCPLLibrary;
	}
	
	public final void setIncompleteCPLLibrary(ArrayList<String> listIncompleteCPLLibrary) {
		this.listIncompleteCPLLibrary = listIncompleteCPLLibrary;
	}
	
	public final ArrayList<String> getIncompleteCPLScreen() {
		return listIncompleteCPLScreen;
	}
	
	public final void setIncompleteCPLScreen(ArrayList<String> listIncompleteCPLScreen) {
		this.listIncompleteCPLScreen = listIncompleteCPLScreen;
	}
	
	public final String getMediaId() {
		return strMediaId;
	}
	
	public final void setMediaId(String strMediaId) {
		this.strMediaId = strMediaId;
	}
	
	public final String getRentrakId() {
		return strRentrakId;
	}
	
	public final void setRentrakId(String strRentrakId) {
		this.strRentrakId = strRentrakId;
	}

    

}
