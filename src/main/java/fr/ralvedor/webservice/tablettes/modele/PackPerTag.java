/*
 * Holds a tag name together with the list of Response objects passed to its constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

public class PackPerTag {
	
	private String strTagName;
	private ArrayList<Response> packList;
	
	public PackPerTag( final String pTagName, final ArrayList<Response> pPackList ){
		strTagName = pTagName;
		packList = pPackList;
	}
	
}
