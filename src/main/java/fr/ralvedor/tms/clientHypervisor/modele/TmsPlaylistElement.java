/*
 * Represents one entry of a playlist: its identifier, text, type byte, CPL and SPL ids, duration,
 * edit rate, child flag and macro offset. The ten-argument constructor fills those values. The CPL
 * type, the macro parameter and the PackEntracte values are set afterwards through setters, and
 * the other fields keep their declared defaults.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistElement {



	private String identifiant;
	
	private String texte;
	
	/**
	 * A single signed byte, so type codes must fit in the range -128 to 127.
	 */
	private byte typeElement;
	
	/**
	 * Neither constructor sets it; it stays 0 until setTypeCPL is called.
	 */
	private short typeCPL;
	
	private String identifiantCPL;
	
	private String identifiantSPL;
	
	/**
	 * Neither constructor sets it, so it starts at 0.
	 */
	private long momentDebutElement;

	private long momentExecutionMacroGenerique;
	
	private long duree;
	
	/**
	 * A short, so edit rates up to 32767 fit.
	 */
	private short editRate;
	
	private long dureeMillisecondes;
	
	
	private boolean isChild;
	
	private long offsetMacro;

	/**
	 * Passed in together with offsetMacro by the constructor and afterwards only read back.
	 */
	private boolean macroOffsetKindStart;
	
	// Temp variable to show if an item in the playlist is present in or missing from inventaire
	private boolean absentInventaire = false;

	
	/**
	 * The explicit null and false defaults here and on the next two fields are not changed by
	 * either constructor.
	 */
	private String packGeneriqueId  = null;
	
	private String parametreMacro = null;
	
	private boolean bEmplacementFilm = false;
	
	private long offsetPackEntracte;
	
	private long decalageRepriseContenuPackEntracte;
	
	private boolean packEntracteOffsetKindStart;
	
	/**
	 * Defaults to true, unlike the other flags, and neither constructor changes it.
	 */
	private boolean enregistrerElement = true;
	
	private boolean contenuPackEntracte = false;
	
	private boolean emplacementDebutSeance = false;
	
	private String idPackRegiePub;
	
	private long idContenuRegiePub;
	
	private String bookingObjectID;

	private String parentIdentifiant;

	/**
	 * Neither constructor sets notHeadofficeContent or optionnal, so both default to false.
	 */
	private boolean notHeadofficeContent;
	private boolean optionnal;

	public TmsPlaylistElement() { }

	/**
	 * Leaves typeCPL, the PackEntracte offsets and flags, parametreMacro and the moment fields at
	 * their defaults. Call the setters after construction wherever those values are needed.
	 */
	public TmsPlaylistElement(String identifiant, String texte, byte typeElement, String identifiantCPL, String identifiantSPL,long duree, short editRate, boolean isChild, long offsetMacro, boolean macroOffsetKindStart ) {
		this.identifiant = identifiant;
		this.texte = texte;
		this.typeElement = typeElement;
		this.identifiantCPL = identifiantCPL;
		this.identifiantSPL = identifiantSPL;
		this.duree = duree;
		this.editRate = editRate;
		this.isChild = isChild;
		this.offsetMacro = offsetMacro;
		this.macroOffsetKindStart = macroOffsetKindStart;
	}

	public final String getIdentifiant() {
		return identifiant;
	}

	public final String getTexte() {
		return texte;
	}
	

	public final byte getTypeElement() {
		return typeElement;
	}

	public final short getTypeCPL() {
		return typeCPL;
	}
	
	public final void setTypeCPL(short typeCPL) { 
		this.typeCPL=typeCPL;
	}

	public final String getIdentifiantCPL() {
		return identifiantCPL;
	}

	public final String getIdentifiantSPL() {
		return identifiantSPL;
	}

	public final long getMomentDebutElement() {
		return momentDebutElement;
	}
	
	public final long getMomentExecutionMacroGenerique() {
		return momentExecutionMacroGenerique;
	}

	public final long getDuree() {
		return duree;
	}
	

	public final short getEditRate() {
		return editRate;
	}

	public final boolean isChild() {
		return isChild;
	}

	
	public final long getOffsetMacro(){
		return offsetMacro;
	}
	
	public final boolean getMacroOffsetKindStart(){
		return macroOffsetKindStart;
	}
	
	public final boolean getAbsentInventaire(){
		return absentInventaire;
	}
	
	public final String getPackGeneriqueId() {
		return packGeneriqueId;
	}
	
	public final String getParametreMacro() {
		return parametreMacro;
	}
	/**
	 * Overwrites any earlier parameter; a null argument is stored as it is.
	 */
	public final void setParametreMacro(String Parametre) {
		this.parametreMacro=Parametre;
	}

	public final boolean getEmplacementFilm() {
		return bEmplacementFilm;
	}
	
	public final long getOffsetPackEntracte() {
		return offsetPackEntracte;
	}
	
	public final void setOffsetPackEntracte(long offsetPackEntracte) {
		this.offsetPackEntracte=offsetPackEntracte;
	}
	
	public final long getDecalageRepriseContenuPackEntracte() {
		return decalageRepriseContenuPackEntracte;
	}
	
	public final void setDecalageRepriseContenuPackEntracte(long decalageRepriseContenuPackEntracte) {
		this.decalageRepriseContenuPackEntracte=decalageRepriseContenuPackEntracte;
	}

	public final boolean getPackEntracteOffsetKindStart() {
		return packEntracteOffsetKindStart;
	}
	
	public final void setPackEntracteOffsetKindStart(boolean PackEntracteOffsetKindStart) {
		this.packEntracteOffsetKindStart= PackEntracteOffsetKindStart;
	}
	
	public final boolean getEnregistrerElement() {
		return enregistrerElement;
	}

	public final boolean getContenuPackEntracte() {
		return contenuPackEntracte;
	}
	
	public final void setContenuPackEntracte(boolean ContenuPackEntracte) {
		this.contenuPackEntracte=ContenuPackEntracte;
	}
	
	public final boolean getEmplacementDebutSeance() {
		return emplacementDebutSeance;
	}
	

	public final boolean getNotHeadofficeContent() {
		return notHeadofficeContent;
	}

	public final boolean getOptionnal() {
		return optionnal;
	}
	
}
