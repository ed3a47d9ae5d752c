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
	private boolean blnValidContent = false;
	private ArrayList<String> listScreensSource =new ArrayList<String>();
	private ArrayList<String> listLibrariesSource =new ArrayList<String>();
	//cpl infos
	private boolean blnIsArchive = false;
	private String strNote = "";
	private String strFormat;
	private String strLanguage;
	private ArrayList<String> listRefenrenceAsset;
	private ArrayList<String> listPresentAsset;
	private ArrayList<String> listDependanceCPL;
	private ArrayList<String> listIncompleteCPLLibrary;
	private ArrayList<String> listIncompleteCPLScreen;
	private String strMediaId;
	private String strRentrakId;
	
	
	public ListElementCPL(String strIdCPL, CPLinfos cplInfos){
		this.strIdCPL=strIdCPL;
		this.cplInfos=cplInfos;		
	}
	
	
	public final boolean a() {
		return blnValidContent;
	}
	
	public final CPLinfos b() {
		return cplInfos;
	}
	
	public final String c() {
		return strCplPath;
	}
	
	public final String d() {
		return strIdCPL;
	}
	
	public final ArrayList<String> e() {
		return listLibrariesSource;
	}
	
	/**
	 * Setters store the caller's list itself and getters return the stored list, so changes on
	 * either side are shared with this entry.
	 */
	public final void a(ArrayList<String> listLibrariesSource) {
		this.listLibrariesSource = listLibrariesSource;
	}
	
	public final ArrayList<String> f() {
		return listScreensSource;
	}
	
	public final void b(ArrayList<String> listScreensSource) {
		this.listScreensSource = listScreensSource;
	}
	
	public final String g() {
		return strNote;
	}
	
	/**
	 * The overloads pair by argument type, not by matching getter letter. a(String) sets the note,
	 * which g() returns.
	 */
	public final void a(String strNote) {
		this.strNote = strNote;
	}
	
	public final boolean h() {
		return blnIsArchive;
	}
	
	public final void a(boolean blnIsArchive) {
		this.blnIsArchive = blnIsArchive;
	}
	
	public final String i() {
		return strFormat;
	}
	
	public final void b(String strFormat) {
		this.strFormat = strFormat;
	}
	
	public final String j() {
		return strLanguage;
	}
	
	public final void c(String strLanguage) {
		this.strLanguage = strLanguage;
	}
	
	public final ArrayList<String> k() {
		return listRefenrenceAsset;
	}
	
	public final void c(ArrayList<String> listRefenrenceAsset) {
		this.listRefenrenceAsset = listRefenrenceAsset;
	}
	
	public final ArrayList<String> l() {
		return listPresentAsset;
	}
	
	public final void d(ArrayList<String> listPresentAsset) {
		this.listPresentAsset = listPresentAsset;
	}
	
	public final ArrayList<String> m() {
		return listDependanceCPL;
	}
	
	public final void e(ArrayList<String> listDependanceCPL) {
		this.listDependanceCPL = listDependanceCPL;
	}
	
	public final ArrayList<String> n() {
		return listIncompleteCPLLibrary;
	}
	
	public final void f(ArrayList<String> listIncompleteCPLLibrary) {
		this.listIncompleteCPLLibrary = listIncompleteCPLLibrary;
	}
	
	public final ArrayList<String> o() {
		return listIncompleteCPLScreen;
	}
	
	public final void g(ArrayList<String> listIncompleteCPLScreen) {
		this.listIncompleteCPLScreen = listIncompleteCPLScreen;
	}
	
	public final String p() {
		return strMediaId;
	}
	
	public final void d(String strMediaId) {
		this.strMediaId = strMediaId;
	}
	
	public final String q() {
		return strRentrakId;
	}
	
	public final void e(String strRentrakId) {
		this.strRentrakId = strRentrakId;
	}

    

}
