/*
 * Carries whether a progression is running and its current element number, both fixed at
 * construction since no setters exist.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class ProgressionInfos {

	private boolean blnInProgress;
	private int intCurrentElement;

	public ProgressionInfos(final boolean blnInProgress, final int intCurrentElement){
		this.blnInProgress = blnInProgress;
		this.intCurrentElement = intCurrentElement;
	}
	
	public final int getCurrentElement(){
		return this.intCurrentElement;
	}
	
	public final boolean isInProgress(){
		return this.blnInProgress;
	}
	
}
