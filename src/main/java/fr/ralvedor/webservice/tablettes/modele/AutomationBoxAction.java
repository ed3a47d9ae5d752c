package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.util.TextUtils;

/**
 * The key name and subtitle are stored Base64-encoded and decoded by their getters, so the fields
 * never hold the plain text.
 */
public class AutomationBoxAction {

	/**
	 * Expected values for typeEntreeSortie; the constructor does not check that the value is one
	 * of them.
	 */
	public static final int TYPE_OUTPUT=1,TYPE_INPUT=2;

	private int id;
	private int typeEntreeSortie;
	private String nomCle;
	private String strSubTitle="";
	private boolean blnImpulsion;
	private int idZone=-1;
	private int index;
	private int idSalle;
	private int numeroBoitierDansSalle;

	public AutomationBoxAction(int id,String cle,int typeEntreeSortie,boolean blnImpulsion,int idZone,String subTitle) {
		super();
		this.id=id;
		this.typeEntreeSortie=typeEntreeSortie;
		this.blnImpulsion=blnImpulsion;
		// The constructor always overwrites the -1 default, so idZone is whatever the caller
		// passes.
		this.idZone=idZone;
		this.strSubTitle= TextUtils.base64Encode(subTitle);
		this.nomCle=TextUtils.base64Encode(cle);
	}

	/**
	 * Obtient le nom de la cle de l'entrée ou de la sortie
	 * @return Nom de la cle de l'entrée ou de la sortie
	 */
	public final String getNomCle() {
		return TextUtils.base64Decode(nomCle);
	}

	public final int getId() {
		return id;
	}

	/**
	 * Obtient le type : de sortie ou d'entrée
	 * @return Type : de sortie ou d'entrée
	 */
	public final int getTypeEntreeSortie() {
		return typeEntreeSortie;
	}

	public final boolean isImpulsion() {
		return blnImpulsion;
	}

	public final int getIdZone() {
		return idZone;
	}
	public final String getSubTitle() {
		return TextUtils.base64Decode(strSubTitle);
	}

	public final void setIdSalle(int idSalle) {
		this.idSalle = idSalle;
	}

	public final void setNumeroBoitierDansSalle(int numeroBoitierDansSalle) {
		this.numeroBoitierDansSalle = numeroBoitierDansSalle;
	}

	
	


}
