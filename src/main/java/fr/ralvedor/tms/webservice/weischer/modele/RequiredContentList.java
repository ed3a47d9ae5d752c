/*
 * Holds one required content item for the request: a numeric content id and its file list.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import java.util.ArrayList;

public class RequiredContentList {
	private Long contentID;
	/**
	 * Null until setFileList is called.
	 */
	private ArrayList<FileList> fileList = null;
	
	public final void setContentID(Long contentID) {
		this.contentID = contentID;
	}

	public final void setFileList(ArrayList<FileList> fileList) {
		this.fileList = fileList;
	}
}
