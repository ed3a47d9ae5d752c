/*
 * Reply-side required content: a content id with the files it needs.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

import java.util.ArrayList;

public class RequiredContentList {
	private Long contentID;
	/**
	 * Null when unset, and getFileList hands back this same list.
	 */
	private ArrayList<FileList> fileList = null;
	
	public final Long getContentID() {
		return this.contentID;
	}
	
	public final ArrayList<FileList> getFileList() {
		return this.fileList;
	}
}
