/*
 * Declares a Java RMI remote contract: it extends Remote, and every method declares
 * RemoteException, so any call can fail in transport and callers must handle that. Most operations
 * return a String; logE, modifDist and modifFilm return a boolean instead.
 */
package NorlaLor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface JVWSClientSOAPPortType extends Remote{
	public String restePlace(String threm0, String threm1)throws RemoteException;
	public String ctrl() throws RemoteException;
	/**
	 * getSchedule is the only method here with a non-String parameter, the int iRic.
	 */
	public String getSchedule(String iRemoteAddr, String threm1, int iRic) throws RemoteException;
	public boolean logE(String iRemoteAddr, String threm1, String threm2, String threm3, String threm4, String threm5, String threm6) throws RemoteException;
	public String verifAbo(String threm0, String threm1)throws RemoteException;
	public String verifCE(String threm0, String threm1, String threm2)throws RemoteException;
	public String ventePlace(String threm0, String threm1, String threm2)throws RemoteException;
	public String DHeureSys() throws RemoteException;
	public String requete (String iRemoteAddr, String threm1, String threm2) throws RemoteException;
	public String actionService(String threm0, String threm1) throws RemoteException;
	public String envoiFic(String threm0) throws RemoteException;
	public boolean modifDist(String threm0, String threm1, String threm2) throws RemoteException;
	/**
	 * modifFilm takes seven String arguments, as many as logE; both return a boolean.
	 */
	public boolean modifFilm(String threm0, String threm1, String threm2, String threm3, String threm4, String threm5, String threm6)
	throws RemoteException;

}
