package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;

import java.awt.Component;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable snapshot of DCP creation settings taken from DcpCreationOptions. There are only
 * getters, so values are fixed after construction, and clone copies them.
 */
public class DcpCreationOption implements Serializable, Cloneable
{
	/**
	 * Values for nTypeDCP. -1 means no type was chosen.
	 */
	public static final int TYPE_CARTON_2D		= 0;
	public static final int TYPE_CARTON_3D		= 1;
	public static final int TYPE_VIDEO_2D		= 2;
	public static final int TYPE_VIDEO_3D		= 3;
	/**
	 * Values for nFormatSon.
	 */
	public static final int FORMAT_SON_AUCUN_SON	= 0;
	public static final int FORMAT_SON_STEREO		= 1;
	public static final int FORMAT_SON_71			= 2;

	/** Qualité de résolution du DCP. by défaut 2K*/
	private boolean bResolution2K			= true;
	/** Format des pistes audio du DCP (aucun son, Stereo ou 7.1). by défaut aucun son*/
	private int  nFormatSon					= 0;
	/** Fréquence des pistes audio du DCP (44.1 ou 48). by défaut 48*/
	private boolean bFrequence48			= true;
	/** Pistes audio dans la vidéo source. by défaut à false*/
	private boolean bSourceAudioExterne	= false;
	/** Format d'aspect de la vidéo du DCP (Scope ou Flat). by défaut à Flat*/
	private boolean bFormatFlat				= true;
	/** Type de DCP à générer (Carton 2D, Carton 3D, Vidéo 2D, Vidéo 3D). by défaut à -1 soit rien*/
	private int nTypeDCP					= -1;
	/** Nom du fichier video ou du dossier de la source du DCP*/
	private String strPathSource				= null;
	/** Nom du fichier sous-titres (SubTitles) ou du dossier de la source du DCP second écran*/
	private String strPathSourceSecondaire		= null;
	/**Nom du fichier ou du dossier du son central source*/	
	private String strPathSonCentral			= null;
	/**Nom du fichier ou du dossier du son central gauche source*/	
	private String strPathSonCentralGauche		= null;
	/**Nom du fichier ou du dossier du son central droit source*/	
	private String strPathSonCentralDroit		= null;
	/**Nom du fichier ou du dossier du son lateral droit source*/	
	private String strPathSonLateralDroit		= null;
	/**Nom du fichier ou du dossier du son lateral gauche source*/	
	private String strPathSonLateralGauche	= null;
	/**Nom du fichier ou du dossier du son ambiance gauche source*/	
	private String strPathSonAmbianceGauche	= null;
	/**Nom du fichier ou du dossier du son ambiance droite source*/	
	private String strPathSonAmbianceDroit	= null;
	/**Nom du fichier ou du dossier du son Centrale Basses superieur source*/	

	private String strPathSonCentralBasses	= null;
	/**Nombre de secondes du DCP*/
	private int nDureeEnSeconde				= 0;

	/**Titre du DCP à générer*/
	private String strTitreDCP;
	/**Date de transfert du DCP à générer*/
	private Calendar dateTransfert;
	/**Identifiant de la librairie sélectionnée pour la création du DCP*/
	private String strIdentifiantLibrairie;
	/**Type de destination : 1 pour une salle, 2 pour un serveur de stockage*/
	private int typeDestination;
	private String strTypeContenu 			= "short";
	/**Durée du fondu d'étendu noir en début de la vidéo*/
	private int nDureeFonduDebut			= 0;
	private int nDureeFonduFin				= 0;
	/** Appliqué un fondu au son. by défaut à false*/
	private boolean bFondu					= false;
	private String strValeurAudio			= "71";
	/**boolean pour savoir si on écrase la destination des fichiers sources*/
	private boolean blnEcraserDest			= true;
	private boolean blnForce24FPS			= false;
	private String strPictureModificationStyle	= "SCALED_KEEP_ASPECT_RATIO";

	/**
	 * Every field is assigned here except typeDestination and strIdentifiantLibrairie. The initial
	 * values above therefore only survive for those two. A null argument throws
	 * NullPointerException.
	 */
	public DcpCreationOption(DcpCreationOptions dcpCreationOptions)
	{
		bResolution2K = dcpCreationOptions.getActive();
		nFormatSon = dcpCreationOptions.getAudioChannels();
		bFrequence48 = dcpCreationOptions.getMono();
		bSourceAudioExterne = dcpCreationOptions.getEncrypted();
		bFormatFlat = dcpCreationOptions.getRatingEnabled();
		nTypeDCP = dcpCreationOptions.getReelNumber();
		// Only getName() of each source file is kept. A missing file gives null instead of an
		// exception.
		strPathSource = ((dcpCreationOptions.getVideoFile() != null) ? dcpCreationOptions.getVideoFile().getName() : null);
		strPathSourceSecondaire = ((dcpCreationOptions.getSubtitleFile() != null) ? dcpCreationOptions.getSubtitleFile().getName() : null);
		strPathSonCentral = ((dcpCreationOptions.getAudioFile() != null) ? dcpCreationOptions.getAudioFile().getName() : null);
		strPathSonCentralGauche = ((dcpCreationOptions.getFirstFile() != null) ? dcpCreationOptions.getFirstFile().getName() : null);
		strPathSonCentralDroit = ((dcpCreationOptions.getSecondFile() != null) ? dcpCreationOptions.getSecondFile().getName() : null);
		strPathSonLateralDroit = ((dcpCreationOptions.getThirdFile() != null) ? dcpCreationOptions.getThirdFile().getName() : null);
		strPathSonLateralGauche = ((dcpCreationOptions.getFourthFile() != null) ? dcpCreationOptions.getFourthFile().getName() : null);
		// The sixth and seventh files go to the ambiance fields, and the fifth is read last, into
		// strPathSonCentralBasses.
		strPathSonAmbianceGauche = ((dcpCreationOptions.getSixthFile() != null) ? dcpCreationOptions.getSixthFile().getName() : null);
		strPathSonAmbianceDroit = ((dcpCreationOptions.getSeventhFile() != null) ? dcpCreationOptions.getSeventhFile().getName() : null);
		strPathSonCentralBasses = ((dcpCreationOptions.getFifthFile() != null) ? dcpCreationOptions.getFifthFile().getName() : null);
		nDureeEnSeconde = dcpCreationOptions.getCopies();
		strTitreDCP = dcpCreationOptions.getTitle();
		dateTransfert = dcpCreationOptions.getDate();

		// ServerConfig is tested first, so it wins if the project info matches both types. When it
		// matches neither, or is null, typeDestination stays 0 and the library identifier stays
		// null.
		if (dcpCreationOptions.getProjectInfo() instanceof ServerConfig)
		{
			typeDestination = 2;
			strIdentifiantLibrairie = dcpCreationOptions.getProjectInfo().getName2();
		} else if (dcpCreationOptions.getProjectInfo() instanceof Salle)
		{
			typeDestination = 1;
			strIdentifiantLibrairie = dcpCreationOptions.getProjectInfo().getName2();
		}
		strTypeContenu = dcpCreationOptions.getLigneTitle();
		nDureeFonduDebut = dcpCreationOptions.getReelLength();
		nDureeFonduFin = dcpCreationOptions.getStartFrame();
		bFondu = dcpCreationOptions.getReversed();
		strValeurAudio = dcpCreationOptions.getChannelLayout();
		blnEcraserDest  = dcpCreationOptions.isImported();
		blnForce24FPS = dcpCreationOptions.getLossless();
		
		// The style is the toString() of the scaling value. Without scaling it becomes null,
		// replacing the "SCALED_KEEP_ASPECT_RATIO" default.
		if(dcpCreationOptions.getScaling()!=null){
			this.strPictureModificationStyle = dcpCreationOptions.getScaling().toString();
		}
		else{
			this.strPictureModificationStyle = null;
		}
	}

	public final int getFormatSon()
	{
		return nFormatSon;
	}

	public final boolean getFrequence48()
	{
		return bFrequence48;
	}

	/**
	 * Retourne la qualité souhaitée du DCP.
	 * true : 2K; false : 4K
	 */
	public final boolean getResolution2K()
	{
		return bResolution2K;
	}
	/**
	 * Retourne si les sources contiennent les fichiers audio du DCP
	 * true : oui; false : non
	 */
	public final boolean getSourceAudioExterne()
	{
		return bSourceAudioExterne;
	}

	public final int getTypeDCP()
	{
		return nTypeDCP;
	}

	public final String getPathSource()
	{
		return strPathSource;
	}

	/**
	 * Retourne le format d'aspect du DCP
	 * true : Flat; false : Scope
	 */
	public final boolean getFormatFlat()
	{
		return bFormatFlat;
	}

	public final String getPathSonCentral()
	{
		return strPathSonCentral;
	}

	public final String getPathSonCentralGauche()
	{
		return strPathSonCentralGauche;
	}

	public final String getPathSonCentralDroit()
	{
		return strPathSonCentralDroit;
	}

	public final String getPathSonLateralDroit()
	{
		return strPathSonLateralDroit;
	}

	public final String getPathSonLateralGauche()
	{
		return strPathSonLateralGauche;
	}

	public final String getPathSonAmbianceGauche()
	{
		return strPathSonAmbianceGauche;
	}

	public final String getPathSonAmbianceDroit()
	{
		return strPathSonAmbianceDroit;
	}

	public final String getPathSonCentralBasses()
	{
		return strPathSonCentralBasses;
	}
	/**
	 * Retourne le nom du fichier sous-titres (SubTitles) ou du dossier de la source du DCP second écran
	 */
	public final String getPathSourceSecondaire()
	{
		return strPathSourceSecondaire;
	}

	/**
	 * Retourne la durée de la bande.
	 */
	public final int getDureeEnSeconde()
	{
		return nDureeEnSeconde;
	}

	/**
	 * Retourne le titre du DCP à générer.
	 */
	public final String getTitreDCP()
	{
		return strTitreDCP;
	}

	/**
	 * retourne la date de transfert du DCP généré
	 */
	public final Calendar getDateTransfert()
	{
		// Returns the held Calendar, not a copy. Changing it also changes any clone, which shares
		// it.
		return dateTransfert;
	}
	/**
	 * Retourne l'IdLibrairie à selectionné pour la création du DCP.
	 */
	public final String getIdentifiantLibrairie()
	{
		return strIdentifiantLibrairie;
	}

	/**
	 * Shallow copy: the Calendar and the strings are shared with the original. The class
	 * implements Cloneable, so the catch branch, which reports through HypervisorDao and returns
	 * null, is not reached.
	 */
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			HypervisorDao.handleException(cnse, (Component) null, false, null);
		}
		return o;
	}

	/**
	 * Retourne le type de contenu du DCP
	 */
	public final String getTypeContenu()
	{
		return strTypeContenu;
	}

	/**
	 * Retourne la durée du fondu d'étendu noir au début de la bande
	 */
	public final int getDureeFonduDebut()
	{
		return nDureeFonduDebut;
	}

	/**
	 * Retourne la durée du fondu d'étendu noir à la fin de la bande
	 */
	public final int getDureeFonduFin()
	{
		return nDureeFonduFin;
	}

	/**
	 * Retourne si le fondu est activé sur le son
	 */
	public final boolean getFondu()
	{
		return bFondu;
	}

	/**
	 * Retourne la valeur audio
	 */
	public final String getValeurAudio()
	{
		return strValeurAudio;
	}

	/**
	 * 1 for a Salle, 2 for a ServerConfig, 0 when the project info was neither or null.
	 */
	public final int getTypeDestination()
	{
		return typeDestination;
	}
	/**
	 * Retourne si on force l'animation à 24FPS
	 */
	public final boolean getForce24FPS()
	{
		return blnForce24FPS ;
	}
	/**
	 * Retourne le type de modification de l'image si besoin
	 */
	public final String getPictureModificationStyle(){
		return strPictureModificationStyle;
	}
}
