/*
 * Holds a spectator count, 0 by default, and an access-forbidden flag, false by default; the int
 * constructor sets only the count.
 */
package fr.ralvedor.webservice;

public class SpectatorsNumber
{
	private int nNumber=0;
	private boolean 	accessForbidden = false;
	
	public SpectatorsNumber(int nNumber)
	{
		this.nNumber=nNumber;
	}
	public SpectatorsNumber()
	{
	}
	public void setnNumber(int nNumber)
	{
		this.nNumber = nNumber;
	}
	public int getnNumber()
	{
		return nNumber;
	}
	public boolean isAccessForbidden() {
		return accessForbidden;
	}
	public void setAccessForbidden(boolean accessForbidden) {
		this.accessForbidden = accessForbidden;
	}
}
