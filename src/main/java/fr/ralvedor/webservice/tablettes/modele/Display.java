package fr.ralvedor.webservice.tablettes.modele;

import java.util.Vector;

/**
 * One display device. Only brand, model, IP address and id come from the constructor. Every other
 * field stays 0, false or null until its setter is called.
 */
public class Display
{
	/** Nom du modèle associé à l'afficheur */
	private String strModele;
	/** Nom du fabricant de l'afficheur */
	private String strMarque;
	/** Adresse IP de l'afficheur */
	private String strAdresseIP;
	/** Code identifiant l'afficheur de façon unique */
	private int id;
	/** Code identifiant la salle de l'afficheur de façon unique*/
	private int codeSalle;
	/** Numéro de l'équipement d'un type dans la salle. */
	private	int		numeroEquipementParType;
	/** true si l'afficheur est connecté au TMS */
	private boolean blnConnecte;
	/**
	 * Stored by reference: changes the caller makes to the Vector after setErreur are seen here.
	 */
	private	Vector<String> vErreur;
	
	/** Adresse MAC de l'afficheur */
	private	String	strAdresseMac;
	/** Masque de sous réseau de l'afficheur. */
	private	String 	strMasqueSousReseau;

	/** Numero de zone des afficheurs */
	private	int		numeroZone;
	/** Nom de la zone d'affichage  */
	private	String	strNomZone;
	/** Numero de l'afficheur dans la zone */
	private	int		numeroDansZone;

	/** Nom de l'afficheur */
	private String strNomAfficheur;


	/**
	 *
	 * @param strMarque Nom du fabricant de l'afficheur
	 * @param strModele Nom du modèle associé à l'afficheur
	 * @param strAdresseIP Adresse IP de l'afficheur
	 * @param id Code identifiant l'afficheur de façon unique
	 */
	public Display(String strMarque,String strModele,String strAdresseIP,int id)
	{
		// No validation: the IP address and strings are stored as given, null included, and the id
		// is not checked for uniqueness.
		this.strMarque = strMarque;
		this.strModele = strModele;
		this.strAdresseIP = strAdresseIP;
		this.id = id;
	}
	
	/**
	 * Renvoie le modèle associé à l'afficheur
	 * @return Modèle associé à l'afficheur
	 */
	public final String getModele()
	{
		return strModele;
	}

	/**
	 * Renvoie le code de la salle de l'afficheur
	 */
	public final int getCodeSalle()
	{
		// 0 until setCodeSalle is called.
		return codeSalle;
	}
	/**
	 * Modifie le code salle de la salle de l'afficheur
	 */
	public final void setCodeSalle(int codeSalle)
	{
		this.codeSalle = codeSalle;
	}

	/**
	 * Renvoie le nom du fabricant de l'afficheur
	 */
	public final String getMarque()
	{
		return strMarque;
	}

	/**
	 * Renvoie l'id unique de l'afficheur.
	 * @return Code identifiant l'afficheur de façon unique.
	 */
	public final int getId()
	{
		return id;
	}
	/**
	 * Renvoie l'address IP de l'afficheur.
	 * @return Adresse IP de l'afficheur.
	 */
	public final String getAdresseIP()
	{
		return strAdresseIP;
	}

	/**
	 * Renseigne le numero de l'équipement d'un type dans la salle
	 */
	public final void setNumeroEquipementParType(int numeroEquipementParType)
	{
		this.numeroEquipementParType = numeroEquipementParType;
	}

	/**
	 * Renvoie le numero de l'équipement d'un type de salle
	 * @return numero de l'équipement du type de salle.
	 */
	public final int getNumeroEquipementParType()
	{
		return numeroEquipementParType;
	}

	/**
	 *  Renvoie vrai si l'afficheur est connecté au TMS
	 */
	public final boolean getConnecte()
	{
		// false until setConnecte(true). Only setConnecte changes it.
		return blnConnecte;
	}
	/**
	 * Renseigne la connexion au TMS de l'afficheur
	 * @param conncted
	 */
	public final void setConnecte(boolean conncted)
	{
		blnConnecte = conncted;
	}

	public final void setErreur(Vector<String> vErreur)
	{
		this.vErreur = vErreur;
	}

	/**
	 * Renseigne le numero de la zone d'affichage
	 */
	public final void setNumeroZone(int numeroZone)
	{
		this.numeroZone = numeroZone;
	}

	/**
	 * Renvoie le numero de la zone d'affichage
	 * @return Numero zone d'affichage
	 */
	public final int getNumeroZone()
	{
		return numeroZone;
	}

	/**
	 * Renseigne le nom de la zone d'affichage
	 */
	public final void setNomZone(String nomZone)
	{
		this.strNomZone = nomZone;
	}

	/**
	 * Renvoie le nom de la zone d'affichage
	 */
	public final String getNomZone()
	{
		return strNomZone;
	}

	/**
	 * Renseigne le numero de l'afficheur dans la zone d'affichage
	 */
	public final void setNumeroDansZone(int numero)
	{
		this.numeroDansZone = numero;
	}

	/**
	 * Renvoie le numero de l'afficheur dans la zone d'affichage
	 */
	public final int getNumeroDansZone()
	{
		return numeroDansZone;
	}
	
	/**
	 * renseigne l'adresse Mac de l'afficheur
	 */
	public final void setAdresseMac(String addressMac)
	{
		// Stored as given, with no format check on the MAC address.
		this.strAdresseMac = addressMac;
	}

	/**
	 * Renvoie l'adresse Mac de l'afficheur
	 */
	public final String getAdresseMac()
	{
		return strAdresseMac;
	}
	
	/**
	 * Renseigne le Masque de sous réseau de l'afficheur.
	 */
	public final void setMasqueSousReseau(String mask)
	{
		// Stored as given, with no check that it is a valid subnet mask.
		this.strMasqueSousReseau = mask;
	}

	/**
	 * Renvoie le masque de sous réseau de l'afficheur
	 */
	public final String getMasqueSousReseau()
	{
		return strMasqueSousReseau;
	}


	/**
	 * Renvoie le nom de l'afficheur
	 */
	public final String getNomAfficheur()
	{
		return strNomAfficheur;
	}

	/**
	 * Renseigne le nom de l'afficheur
	 */
	public final void setNomAfficheur(String nomAfficheur)
	{
		this.strNomAfficheur = nomAfficheur;
	}
}
