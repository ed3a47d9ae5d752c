/*
 * Holds one CPL inventory entry. The id is fixed at construction, while the path and validity flag
 * are set by callers afterwards. Identity depends on the id alone.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class ListElementCPLInventory  {
	
	//cpl id
	private String strIdCPL;
	/**
	 * Starts as an empty string, and validity starts as false, until the setters run.
	 */
	private String strCplPath = "";
	private boolean blnValidContent = false;
	
	public ListElementCPLInventory(String strIdCPL){
		this.strIdCPL=strIdCPL;	
	}
	
	public final boolean isValidContent() {
		return blnValidContent;
	}
	
	public final void setValidContent(boolean blnValidContent) {
		this.blnValidContent = blnValidContent;
	}
	
	public final String getCplPath() {
		return strCplPath;
	}
	
	public final void setCplPath(String strCplPath) {
		this.strCplPath = strCplPath;
	}
	
	public final String getIdCPL() {
		return strIdCPL;
	}
	

	/**
	 * Uses only the id, to match equals: 67 * 7 = 469 plus the id's hash, so a null id hashes to
	 * 469.
	 */
	@Override
	 public int hashCode() 
	 {
	  int hash = 7;
	  hash = 67 * hash + (strIdCPL != null ? strIdCPL.hashCode() : 0);
	  return hash;
	 }
	 @Override
	 public boolean equals(Object obj) {
	  if (obj == null) 
	  {
	   return false;
	  }
	  // Comparing classes means a subclass instance never equals this type, even when the ids
	  // match.
	  if (getClass() != obj.getClass()) 
	  {
	   return false;
	  }
	  final ListElementCPLInventory other = (ListElementCPLInventory) obj;
	  // Two null ids count as equal. Path and validity are ignored, so entries that differ only
	  // there collapse into one in a HashSet.
	  if ((this.strIdCPL == null) ? (other.strIdCPL != null) : !this.strIdCPL.equals(other.strIdCPL)) 
	  {
	   return false;
	  }
	  
	  return true;
	 }

}
