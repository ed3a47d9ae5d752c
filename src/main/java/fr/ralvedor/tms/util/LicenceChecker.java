/*
 * Checks the entries of the licences.xml file found by getLicenceFile and decides which parts of
 * the TMS may run. Each check parses the file with external entities off, finds the matching
 * Server or Licence element, checks its EndDate, decrypts its LicenceKey with the embedded RSA
 * public key, and compares the result with an MD5 of the entry's fields. The outcome is an error
 * code that is shown in an HTML dialog and can end the JVM. Static flags and caches keep what the
 * checks found, so the is* getters mean something only after the matching check has run. A
 * separately encrypted date in ConfigSettings is rewritten on each start and makes the application
 * exit if the clock is earlier than that date.
 */
package fr.ralvedor.tms.util;

import com.Ostermiller.util.Base64;
import com.Ostermiller.util.MD5;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.LicenseExpiredDialog;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.Salle;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Gestion des validations
 */
public final class LicenceChecker{
	//Erreur 1 Le serveur n'a pas été trouvé
	//Erreur 2 Date d'expiration atteinte
	//Erreur 3 Clé de licence invalide
	//Erreur 4 Décryptage impossible
	//Erreur 5 La licence n'a pas été trouvée
	//Erreur 10 Autre erreur
	//Erreur 11 Problème de lecture de fichier
	//Erreur 12 Balise manquante dans le fichier de licences
	//Erreur 14 Date encryptée dans le futur
	//Erreur 15 Date encryptée dans le passé
	//Erreur 16 Fichier licences.xml introuvable
	//Erreur 17 Licence déconnectée mais serveur connecté
	//Erreur 18 Licence connectée mais serveur déconnecté

	//Clé publique
	private static final RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(
			new BigInteger("20493274671331665536408989527808772364421361817879427939325835747725389900246702971965441339160469702919247655866432450298326983042873689529058709729662845328504079182598564509569359118666909032431406872229171274403430228008637393869043583624918639223465433720489622992242997224139653864328512263661122703762486628286909756891734890730916787798944481202826455923082112528729236070549862111814655412379957514127217501263160723582359414476696772451168547769224247494469597609474474180250126175298752442609446450970396517267276425078195291097818497911800949054641365727494503846035466724379929544708142290486231503031889"),
			new BigInteger("65537"));
	//Clé pour le decryptage des dates
	private static final RSAPublicKeySpec dateVerifyKeySpec = new RSAPublicKeySpec(
			new BigInteger("18808045640201428575760732117822168335783936714401456037150265114541400646092674530397540103969450618186937495616150126263573943685753639165500150088037383229919051364310009445495477462688364661206648301495381379582166224229568892533521465043774489226316385304478927307832120763620441113793748545142449658699422560843224191486250899278506575243735766497720203506067922797466711714914054362535029331663665295823404670014196258768152322885673656639741701630610246475401784162962397786059388206265940404422750013940107182681428779333466907876669070420311049501460211172324698875475897194405191768532277336719748635922533"),
			new BigInteger("65537"));
	//Clé privée pour le cryptage des dates
	private static final RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(
			new BigInteger("18808045640201428575760732117822168335783936714401456037150265114541400646092674530397540103969450618186937495616150126263573943685753639165500150088037383229919051364310009445495477462688364661206648301495381379582166224229568892533521465043774489226316385304478927307832120763620441113793748545142449658699422560843224191486250899278506575243735766497720203506067922797466711714914054362535029331663665295823404670014196258768152322885673656639741701630610246475401784162962397786059388206265940404422750013940107182681428779333466907876669070420311049501460211172324698875475897194405191768532277336719748635922533"),
			new BigInteger("7293688755141665124326090708675258377007625487839129120713093182264517713969899799961143807961664211990494170485137486595186410405929913474696527373658698060460391693607258343489441990237953947610768979088226769032466463048270342001303813633329701446310190159960509903238679665035224543495553950818550712968838691665628655811809531129377873321737174317208239928918840793673125695670041424274661190114038036821067202627442960400072999843011054713828626474393789436528207694469856059347376982469611128407949698165885502618813992126902406127039150268197668466446057188911816889516530797615369608967465056108383545540533"));
	/**
	 * Set only by checkLicenceAndReport, when a check made with a main window returns code 2.
	 * Nothing here resets it, and once it is true checkTrialPeriod returns false at once.
	 */
	private static boolean licenceExpired = false;
	/**
	 * Feature flags set by verifyLicenceFile when the matched licence carries the tag with any
	 * text other than "false". Each flag is set as its tag is read, before the key comparison, so
	 * it stays true even if that call then returns 3. Nothing here sets these flags back to false.
	 */
	private static boolean disconnected = false;
	private static boolean version2 = false;
	private static boolean automation = false;
	private static boolean centralizedLogs = false;
	/**
	 * Unlike the feature flags, these three are overwritten on every call of checkDisplayLicence,
	 * checkAudioPlayerLicence or checkMeasurementLicence. Each holds whether that call returned 0.
	 */
	private static boolean displayLicenceValid = false;
	private static boolean audioPlayerLicenceValid = false;
	private static boolean measurementLicenceValid = false;
	/**
	 * checkServerLicence adds the serial of each server whose licence passes and carries
	 * CdmCaption. This class never clears the list, and getCdmServerSerials hands out the list
	 * itself.
	 */
	private static ArrayList<String> cdmServerSerials = new ArrayList<String>();
	/**
	 * Cache for getTmsLicenceHash. It stays null until a TMS-typed licence is found, so the file
	 * is read again on each call until then.
	 */
	private static String tmsLicenceHash = null;
	/**
	 * Cache for getLicenceFileId. It stays null when the file has no LicenceFileId, so the file is
	 * parsed again on every call in that case.
	 */
	private static String licenceFileId = null;
	private static boolean centralizedTms = false;
	private static boolean weischer = false;
	private static boolean trailerData = false;

	//Désactivation des entités externes lors de la lecture des fichiers XML
	private static void disableExternalEntities(SAXBuilder sxb){
		// Turns off both SAX features so that a DOCTYPE in licences.xml does not pull in general
		// or parameter entities from outside. Every parse in this class calls this before build.
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	/**
	 * An empty tmsDir makes getLicenceFile look in the working directory after the log directory.
	 */
	public static void checkLicences(Component parent, ArrayList<Salle> sList){
		checkLicencesInDir("", parent, sList);
	}

	/**
	 * Validation des licences. Ferme l'application si une licence est invalide.
	 * @param parent Parent pour le code erreur
	 */
	public static void checkLicencesInDir(String tmsDir, Component parent, ArrayList<Salle> sList){
		// checkExpiry ends the JVM itself when the stored date fails, so servers are checked only
		// after that date has passed.
		checkExpiry(parent);
		// validateServers has already shown its dialog. The exit status is 0 even here.
		if(!validateServers(tmsDir, sList))
			System.exit(0);
	}

	/**
	 * Goes through every room before reporting anything, so one dialog lists all duplicate serials
	 * and all failing licences together. Returns false if there is at least one message.
	 */
	private static boolean validateServers(String tmsDir, ArrayList<Salle> sList){
		//Vérification des licences des serveurs
		ArrayList<String> serialList = new ArrayList<String>();
		ArrayList<String> msgErrorList = new ArrayList<String>();
		for(Salle s : sList){
			//Vérification de doublons de numéros de série
			String serverSerial = s.getName();
			if(!serialList.contains(serverSerial))
				serialList.add(serverSerial);
			else
				msgErrorList.add(serverSerial + " : " + Messages.getMessage("MSG_LICENCE_DOUBLON_NUMERO_SERIE"));
			//Validation des licences
			int errorCode = checkServerLicence(tmsDir, serverSerial, s.isConnected());
			// Licence errors are labelled with getLabel2, while duplicate messages use the serial.
			if(errorCode != 0){
				String msgLicence = s.getLabel2() + " : " + licenceErrorMessage(errorCode);
				msgErrorList.add(msgLicence);
			}
		}
		if(!msgErrorList.isEmpty()){
			// Wrapping in html lets the dialog render the br tags. For example, two errors give
			// the header, a blank line, then "  - A : x" and "  - B : y" on their own lines.
			String msg = "<html><body>" + Messages.getMessage("MSG_LICENCE_ERREUR") + "<br><br>";
			for(String errMsg : msgErrorList)
				msg += "  - " + errMsg + "<br>";
			msg += "</body></html>";
			GuiUtils.showMessageDialog(null, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Only codes 1, 2, 3, 5 and 16 have their own message. Every other code, such as 4, 10, 11,
	 * 12, 17 or 18, gets the general message with the number appended, e.g. "... Error code 17".
	 */
	private static String licenceErrorMessage(int errorCode){
		String message;
		if(errorCode == 1)
			message = Messages.getMessage("MSG_LICENCE_SERVEUR_NON_TROUVE");
		else if(errorCode == 2)
			message = Messages.getMessage("MSG_LICENCE_DATE_EXPIREE");
		else if(errorCode == 3)
			message = Messages.getMessage("MSG_LICENCE_INVALIDE");
		else if(errorCode == 16)
			message = Messages.getMessage("MSG_LICENCE_FICHIER_INTROUVABLE");
		else if(errorCode == 5)
			message = Messages.getMessage("MSG_LICENCE_NON_TROUVEE");
		else
			message = Messages.getMessage("MSG_LICENCE_ERREUR_GENERALE") + " Error code " + errorCode;
		return message;
	}

	/**
	 * Returns 0 when the Server entry for serialNumber passes, otherwise the first failing code.
	 * The order is: file missing (16), no entry (1), missing EndDate (12), expired (2), connection
	 * state not matching the Disconnected tag (18 or 17), missing key (12), decryption failure
	 * (4), key mismatch (3). A JDOM parse error or a missing ServerList lands in the generic catch
	 * as 10.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static int checkServerLicence(String tmsDir, String serialNumber, boolean connected){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = getLicenceFile(tmsDir);
			// The file's existence is tested before parsing, so a missing file gives 16 rather
			// than 11.
			if(!fichierLicence.exists())
				return 16;
			Document document = sxb.build(fichierLicence);
			Element racine = document.getRootElement();
			Element licenceList = racine.getChild("ServerList");
			//Recherche de la licence correspondant au numéro de série
			Element licence = null;
			List listLicences = licenceList.getChildren("Server");
			Iterator itLic = listLicences.iterator();
			// The first Server whose SerialNumber matches wins, and later entries with the same
			// serial are never looked at.
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				String serial = lic.getChildText("SerialNumber");
				if(serialNumber.equals(serial))
					licence = lic;
			}
			if(licence == null)
				return 1;
			//Vérifie la date d'expiration
			String strEndDate = licence.getChildText("EndDate");
			if(strEndDate == null)
				return 12;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The parsed date is local midnight at the start of EndDate, so the licence already
			// counts as expired during the EndDate day itself.
			Date endDate = sdf.parse(strEndDate);
			Calendar cEndDate = Calendar.getInstance();
			cEndDate.setTime(endDate);
			Calendar now = Calendar.getInstance();
			if(now.after(cEndDate))
				return 2;
			//Lecture du tag Disconnected
			String disconnected = "";
			String strDisco = licence.getChildText("Disconnected");
			// Any text other than exactly "false" counts as set, including an empty element, whose
			// text JDOM returns as an empty string.
			if((strDisco != null) && !"false".equals(strDisco))
				disconnected = "Disconnected";
			//Lecture du tag cdmCaption
			String cdmCaption = "";
			String strCdmCaption = licence.getChildText("CdmCaption");
			if((strCdmCaption != null) && !"false".equals(strCdmCaption))
				cdmCaption = "CdmCaption";
			boolean serverConnected = connected;
			// A connected server needs a licence without Disconnected (otherwise 18), and a
			// disconnected one needs the tag (otherwise 17). Both are decided before the key is
			// decrypted.
			if(serverConnected && "".equals(disconnected))
				return 18;
			else if(!serverConnected && !"".equals(disconnected))
				return 17;
			//Déchiffrage de la clé de licence
			String encodedKey = licence.getChildText("LicenceKey");
			if(encodedKey == null)
				return 12;
			// decryptWithPublicKey returns "" after showing the error on any failure, which is
			// turned into code 4 here.
			String licenceKey = decryptWithPublicKey(encodedKey);
			if("".equals(licenceKey))
				return 4;
			//Recalcul de la clé de licence
			String serverSerial = serialNumber;
			// The hash input is the serial, "/licences.xml/", the EndDate text as written, then
			// the names of the tags that are set, in this order. For example, serial S with end E
			// and both tags set hashes "S/licences.xml/EDisconnectedCdmCaption".
			if(!licenceKey.equals(MD5.getHashString(serverSerial + "/licences.xml" + "/" + strEndDate + disconnected + cdmCaption)))
				return 3;
			// A server is recorded as CDM only after its key has matched.
			if(!"".equals(cdmCaption))
				cdmServerSerials.add(serverSerial);
			return 0;
		}catch(IOException e){
			HypervisorDao.showError(e, null);
			return 11;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return 10;
		}
	}

	/**
	 * Vérifie la présence d'une licence TMS Pro
	 */
	public static boolean checkTmsProLicence(String tmsDir, String serialNumber){
		// No main window is passed, so code 2 neither sets licenceExpired nor opens the expiry
		// warning for TMS Pro.
		return checkLicenceAndReport(null, tmsDir, "TMS Pro", "TMS", serialNumber);
	}

	/**
	 * Vérifie la présence d'une licence TMS Lite
	 */
	public static boolean checkTmsLiteLicence(MainTMS mainTms, String tmsDir, String serialNumber){
		// With mainTms set, an expired TMS Lite licence sets licenceExpired and opens the warning
		// through checkLicenceAndReport.
		return checkLicenceAndReport(mainTms, tmsDir, "TMS Lite", "TMS", serialNumber);
	}

	/**
	 * Vérifie la présence d'une licence TMS Display
	 */
	public static boolean checkTmsDisplayLicence(MainTMS mainTms, String tmsDir, String serialNumber){
		return checkLicenceAndReport(mainTms, tmsDir, "TMS Display", "TMS", serialNumber);
	}

	/**
	 * Vérifie la présence d'une licence Hall Display
	 */
	public static boolean checkHallDisplayLicence(String serialNumber){
		// The meta type "" matches only a Licence whose Type element is present but empty, because
		// a missing Type gives null.
		return checkLicenceInDefaultPath(null, "Hall Display", "", serialNumber);
	}

	/**
	 * Vérifie la présence d'une licence Screen Display
	 */
	public static boolean checkScreenDisplayLicence(String serialNumber){
		// verifyLicenceFile also requires a Screen Display entry's SerialNumber to equal
		// serialNumber.
		return checkLicenceInDefaultPath(null, "Screen Display", "", serialNumber);
	}

	/**
	 * The mainTms argument is not used. Every call passes a null window and an empty tmsDir, so
	 * the file comes from the log or working directory.
	 */
	private static boolean checkLicenceInDefaultPath(MainTMS mainTms, String licenceType, String licenceMetaType, String licenceServerSerial){
		return checkLicenceAndReport(null, "", licenceType, licenceMetaType, licenceServerSerial);
	}

	/**
	 * Reports a failed check and decides whether to go on. A missing licence or file (5 or 16) for
	 * a TMS type is silent. Any other code shows the dialog. Code 2 with a window also marks the
	 * licence expired and warns. Non-TMS types end the JVM unless the code is 5 or 16. For
	 * example, Hall Display with code 3 shows a dialog then exits, and TMS Lite with code 5 just
	 * returns false.
	 */
	private static boolean checkLicenceAndReport(MainTMS mainTms, String tmsDir, String licenceType, String licenceMetaType, String licenceServerSerial){
		int errorCode = verifyLicenceFile(tmsDir, licenceType, licenceMetaType, licenceServerSerial);
		if(errorCode != 0){
			if(!((errorCode == 5 || errorCode == 16) && licenceType.startsWith("TMS"))){ //Gestion TMS Pro
				String msg = "<html><body>" + Messages.getMessage("MSG_LICENCE_ERREUR") + "<br><br>";
				msg += "  - " + licenceErrorMessage(errorCode) + "<br>";
				msg += "</body></html>";
				GuiUtils.showMessageDialog(null, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			}
			// showExpiryWarning always returns false, and its result is ignored here.
			if(mainTms != null && errorCode == 2){
				licenceExpired = true;
				showExpiryWarning(mainTms, tmsDir);
			}
			// TMS types never exit here, whatever the code, so the caller decides what a false
			// return means.
			if(errorCode != 5 && errorCode != 16 && !licenceType.startsWith("TMS"))
				System.exit(0);
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 when the first Licence matching licenceType (or licenceMetaType) passes, otherwise
	 * a code. The order is: file missing (16), file key wrong (3 or 12), no match (5), missing
	 * EndDate (12), expired (2), missing key (12), decryption failure (4), hash mismatch (3).
	 * Matching also sets the static feature flags.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static int verifyLicenceFile(String tmsDir, String licenceType, String licenceMetaType, String licenceServerSerial){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return 16;
			Document document = sxb.build(fichierLicence);
			//Vérification de la licence fichier
			Element fileId = document.getRootElement().getChild("LicenceFileId");
			// When LicenceFileId is present, LicenceFileKey must decrypt to the serial, a slash
			// and the id, which ties the whole file to licenceServerSerial. For example, serial S
			// with id F must give "S/F". With no LicenceFileId this step is skipped.
			if(fileId != null){
				Element fileKey = document.getRootElement().getChild("LicenceFileKey");
				if(fileKey == null)
					return 3;
				String fileKeyTxt = fileKey.getText();
				if(fileKeyTxt == null)
					return 12;
				// A failed decryption gives "", which can never equal the reference because the
				// reference always contains "/". That case therefore ends as 3, not 4.
				String encodedKey = decryptWithPublicKey(fileKeyTxt);
				String fileKeyRef = licenceServerSerial + "/" + fileId.getText();
				if(!fileKeyRef.equals(encodedKey)){
					return 3;
				}
			}
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence correspondant au type
			Element licence = null;
			@SuppressWarnings("unchecked")
			List<Element> listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			// The first Licence whose Type equals either argument wins. For TMS Pro, Lite and
			// Display the meta type is "TMS", so an earlier Licence of Type "TMS" is taken before
			// one of the exact type.
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				// A Screen Display entry that belongs to another serial is passed over, and the
				// search goes on to the next entry.
				if(licenceType.equals(lic.getChildText("Type")) 
						|| licenceMetaType.equals(lic.getChildText("Type"))){
					//Une licence Screen Display doit correspondre au numéro de série
					if("Screen Display".equals(licenceType) && !licenceServerSerial.equals(lic.getChildText("SerialNumber"))){
						//Ne rien faire afin de ne pas trouver une licence SD associé à un autre serveur
					}else{
						licence = lic;						
					}
				}
			}
			if(licence == null)
				return 5;
			//Vérifie la date d'expiration
			String strEndDate = licence.getChildText("EndDate");
			if(strEndDate == null)
				return 12;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date endDate = sdf.parse(strEndDate);
			Calendar cEndDate = Calendar.getInstance();
			cEndDate.setTime(endDate);
			Calendar now = Calendar.getInstance();
			// The same rule as in checkServerLicence applies: the licence counts as expired from
			// local midnight at the start of EndDate.
			if(now.after(cEndDate))
				return 2;
			//Déchiffrage de la clé de licence
			String encodedKey = licence.getChildText("LicenceKey");
			if(encodedKey == null)
				return 12;
			// Here the key is decrypted before the tags are read, so a decryption failure returns
			// 4 without setting any flag.
			String licenceKey = decryptWithPublicKey(encodedKey);
			if("".equals(licenceKey))
				return 4;
			//Lecture du tag Disconnected
			String disconnected = "";
			String strDisco = licence.getChildText("Disconnected");
			// Each tag works the same way: any text but "false" adds the tag's name to the hash
			// suffix and sets the matching static flag.
			if((strDisco != null) && !"false".equals(strDisco)){
				disconnected = "Disconnected";
				// The class name is needed because the local String disconnected hides the static
				// field.
				LicenceChecker.disconnected = true;
			}
			//Lecture du tag Version2
			String version = "";
			String strVer2 = licence.getChildText("Version2");
			if((strVer2 != null) && !"false".equals(strVer2)){
				version = "Version2";
				version2 = true;
			}
			//Lecture du tag Automation
			String automationTag = "";
			String strAutomation = licence.getChildText("Automation");
			if((strAutomation != null) && !"false".equals(strAutomation)){
				automationTag = "Automation";
				automation = true;
			}
			//Lecture du tag CentralizedLogs
			String centralizedLogsTag = "";
			String strCentralizedLogs = licence.getChildText("CentralizedLogs");
			if((strCentralizedLogs != null) && !"false".equals(strCentralizedLogs)){
				centralizedLogsTag = "CentralizedLogs";
				centralizedLogs = true;
			}
			//Lecture du tag CentralizedTms
			String centralizedTmsTag = "";
			String strCentralizedTms = licence.getChildText("CentralizedTMS");
			if((strCentralizedTms != null) && !"false".equals(strCentralizedTms)){
				centralizedTmsTag = "CentralizedTMS";
				centralizedTms = true;
			}
			//Lecture du tag Weischer
			String weischerTag = "";
			String strWeischer = licence.getChildText("Weischer");
			if((strWeischer != null) && !"false".equals(strWeischer)){
				weischerTag = "Weischer";
				weischer = true;
			}
			//Lecture du tag Trailer Data
			String trailerDataTag = "";
			String strTrailerData = licence.getChildText("TrailerData");
			if((strTrailerData != null) && !"false".equals(strTrailerData)){
				trailerDataTag = "TrailerData";
				trailerData = true;
			}
			//Recalcul de la clé de licence
			String calculatedKey = MD5.getHashString(licence.getChildText("Type") + "/" + licenceServerSerial + "/licences.xml" + "/" + 
					strEndDate + disconnected + version + automationTag + centralizedLogsTag + centralizedTmsTag + weischerTag + trailerDataTag);
			// The hash uses the licence's own Type (e.g. "TMS" when it was matched by meta type)
			// and the caller's serial, and the tags follow in a fixed order. For example, Type T,
			// serial S, end E, with Automation and Weischer set, hashes
			// "T/S/licences.xml/EAutomationWeischer".
			if(!licenceKey.equals(calculatedKey))
				return 3;
			return 0;
		}catch(IOException e){
			HypervisorDao.showError(e, null);
			return 11;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return 10;
		}
	}

	/**
	 * Récupère la date de fin de validité de la licence TMS Lite
	 * @return null si erreur de lecture du fichier licences.xml
	 */
	@SuppressWarnings("unchecked")
	public static Date getTmsLiteEndDate(String tmsDir){
		// Only reads the first TMS Lite EndDate, as local midnight. There is no key or expiry
		// check, and every failure, including a missing LicenceList, gives null after the error is
		// shown; only a missing file gives null silently.
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return null;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence TMS Lite
			Element licence = null;
			@SuppressWarnings("unchecked")
			List<Element> listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if("TMS Lite".equals(lic.getChildText("Type")))
					licence = lic;
			}
			if(licence == null)
				return null;
			//Lecture de la date d'expiration
			String strEndDate = licence.getChildText("EndDate");
			if(strEndDate == null)
				return null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date endDate = sdf.parse(strEndDate);
			return endDate;
		}catch(IOException e){
			HypervisorDao.showError(e, null);
			return null;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return null;
		}
	}

	/**
	 * These getters only return what earlier checks left. Before any check they are false.
	 */
	public static boolean isLicenceExpired(){
		return licenceExpired;
	}

	public static boolean isDisconnected(){
		return disconnected;
	}

	public static boolean isVersion2(){
		return version2;
	}

	public static boolean isAutomation(){
		return automation;
	}

	/**
	 * Decrypting with the public key inverts an encryption made with the matching private key, so
	 * only text produced by that key holder comes out readable. The Base64 text is decoded from
	 * its UTF-8 bytes. Any failure, including a null argument, shows the error and gives "", which
	 * callers treat as failure.
	 */
	private static String decryptWithPublicKey(String encoded){
		try{
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey publicKey = kf.generatePublic(publicKeySpec);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] plainTextBytes = cipher.doFinal(Base64.decode(encoded.getBytes("UTF-8")));
			String plainText = new String(plainTextBytes, "UTF-8");
			return plainText;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return "";
		}
	}

	/**
	 * Decrypts the date saved in ConfigSettings with the date key. If now is earlier than that
	 * day, the result is 14. Otherwise today is saved in its place and the result is 15, the only
	 * passing result. A missing or undecryptable value gives "", whose parse fails and gives 10.
	 * For example, with stored day D, setting the clock to the day before D exits the JVM.
	 */
	private static void checkExpiry(Component parent){
		int result;
		//Vérification de la date encryptée
		try{
			String encoded = ConfigSettings.getCdsKey();
			String dateStr = decryptWithDateKey(encoded);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sdf.parse(dateStr);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			Calendar now = Calendar.getInstance();
			if(now.before(c)){
				result = 14; //Date encryptée dans le futur
			}else{
				// Saving today on each pass moves the reference forward, so a later start fails if
				// the clock is then set before this day.
				storeEncryptedDate(now);
				result = 15;
			}
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			result = 10;
		}
		// Despite the list in the class header, 15 is the success case here. Codes 14 and 10 show
		// the invalid-licence dialog.
		if(result != 15){
			GuiUtils.showMessageDialog(parent, Messages.getMessage("MSG_LICENCE_INVALIDE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			// The code is printed on the console only; the dialog shows the message without it.
			System.out.println(Messages.getMessage("MSG_LICENCE_INVALIDE") + " (" + result + ")");
			// Ends the JVM with status 0.
			System.exit(0);
		}
	}

	/**
	 * Writes the day in yyyy-MM-dd form. If encryption fails, the "" it returns is what gets
	 * saved, which makes the next checkExpiry fail with code 10.
	 */
	private static void storeEncryptedDate(Calendar date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date.getTime());
		String encoded = encryptWithPrivateKey(dateStr);
		ConfigSettings.saveCdsKey(encoded);
	}

	/**
	 * Encrypts with privateKeySpec, whose modulus is the one in dateVerifyKeySpec, so
	 * decryptWithDateKey can read the result back. The output is Base64 text, and "" after an
	 * error is shown.
	 */
	public static String encryptWithPrivateKey(String dateStr){
		try{
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = kf.generatePrivate(privateKeySpec);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);
			byte[] cipherBytes = cipher.doFinal(dateStr.getBytes("UTF-8"));
			String encoded = new String(Base64.encode(cipherBytes));
			return encoded;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return "";
		}
	}

	/**
	 * Works like decryptWithPublicKey but with dateVerifyKeySpec. It reads both the CdsKey date
	 * and the CdsKey2 trial start.
	 */
	public static String decryptWithDateKey(String encoded){
		try{
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey publicKey = kf.generatePublic(dateVerifyKeySpec);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] plainTextBytes = cipher.doFinal(Base64.decode(encoded.getBytes("UTF-8")));
			String plainText = new String(plainTextBytes, "UTF-8");
			return plainText;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return "";
		}
	}

	/**
	 * Période d'essai de 7 jours. Affiche la boite d'alerte.
	 * @param mainTms Fenêtre principale
	 * @return false si période expirée.
	 */
	public static boolean checkTrialPeriod(MainTMS mainTms){
		// Runs a seven-day trial. The first call, with an empty CdsKey2, saves "CDSKey2" plus
		// today, encrypted, and shows 7 days. Later calls compare now with that start day. Any
		// exception, such as a value that fails to decrypt (whose "" makes substring throw),
		// returns false after the error is shown.
		boolean validation;
		//Vérification de la période d'essai
		try{
			// An expired licence ends the check at once, without running checkExpiry.
			if(licenceExpired)
				return false;
			// checkExpiry may end the JVM before the trial is looked at.
			checkExpiry(mainTms);
			String encoded = ConfigSettings.getCdsKey2();
			if(encoded == null || "".equals(encoded)){
				Calendar now = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateStr = sdf.format(now.getTime());
				String encryptedDate = encryptWithPrivateKey("CDSKey2" + dateStr);
				ConfigSettings.saveCdsKey2(encryptedDate);
				GuiUtils.showExpiryDialog(null, 7);
				validation = true;
			}else{
				// substring(7) strips the seven characters of the "CDSKey2" prefix, leaving the
				// yyyy-MM-dd start day.
				String dateStr = decryptWithDateKey(encoded).substring(7);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf.parse(dateStr);
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				Calendar now = Calendar.getInstance();
				long timeDiff = now.getTimeInMillis() - c.getTimeInMillis();
				// 604800000 ms is 7 x 86400000, so the trial fails after more than seven days, or
				// when the clock is before the start day.
				if(timeDiff > 604800000L || timeDiff < 0){
					GuiUtils.showExpiryDialog(null, 0);
					validation = false;
				}else{
					// The whole days elapsed are truncated. For example, 2.5 days after the start
					// day's midnight gives 2, and the dialog shows 5 days left.
					GuiUtils.showExpiryDialog(null, 7 - (int)(timeDiff / 86400000L));
					validation = true;
				}
			}
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			validation = false;
		}
		return validation;
	}

	/**
	 * Affiche une boite d'alerte si la date de fin de la licence TMS Lite
	 * approche ou est dépassée.
	 * @param mainTms
	 * @param tmsDir 
	 * @return toujours false
	 */
	public static boolean showExpiryWarning(MainTMS mainTms, String tmsDir){
		// Always returns false. A null end date, from a missing file or TMS Lite entry, makes
		// setTime throw, and the outer catch shows that error instead of a warning.
		boolean validation = false;
		try{
			Date endDate = getTmsLiteEndDate(tmsDir);
			Calendar cEndDate = Calendar.getInstance();
			cEndDate.setTime(endDate);
			long timeNow = Calendar.getInstance().getTimeInMillis();
			long timeEndDate = cEndDate.getTimeInMillis();
			long timeDiff = timeEndDate - timeNow;
			// Integer division truncates toward zero. With EndDate at local midnight, any time up
			// to one day after it gives 0, which shows the "0 days remaining" text. Only a full
			// day past gives a negative number and the expired message. For example, 30.9 days
			// left gives 30 and a warning, and 31.2 gives none.
			long diffJours = timeDiff / 86400000L;
			if(diffJours <= 30){
				String msgTx = Messages.getFormattedInventoryMessage("MESSAGE_NB_JOURS_RESTANT_AVANT_EXPIRATION", new Object[]{diffJours});
				if(diffJours < 0)
					msgTx = Messages.getMessage("MSG_LICENCE_DATE_EXPIREE");
				try{
					// The dialog is modal, so this line waits until it is closed. The accepted
					// value is read and then ignored before the dialog is disposed.
					LicenseExpiredDialog lek = new LicenseExpiredDialog(mainTms, true, msgTx);
					lek.getAccepted();
					lek.dispose();
				}catch(Exception ex){
					HypervisorDao.showError(ex, mainTms);
				}
			}
		}catch(Exception e){
			HypervisorDao.showError(e, mainTms);
		}
		return validation;
	}

	/**
	 * Search order: the log directory first, then tmsDir or the working directory when tmsDir is
	 * empty. If both are missing, the log directory path is returned again. The result is never
	 * null, and callers must test exists() themselves.
	 */
	public static File getLicenceFile(String tmsDir){
		File fLicence = new File(LogManager.getLogDirectory() + File.separator + "licences.xml");
		if(!fLicence.exists()){
			if(!"".equals(tmsDir)){
				fLicence = new File(tmsDir + File.separator + "licences.xml");
			}else{
				fLicence = new File("licences.xml");
			}
			if(!fLicence.exists()){
				fLicence = new File(LogManager.getLogDirectory() + File.separator + "licences.xml");
			}
		}
		return fLicence;
	}

	/**
	 * Returns one entry per Server element, in file order, with null where SerialNumber is absent.
	 * Any parse error or missing ServerList gives an empty list after the error is shown.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static ArrayList<String> readServerSerials(File file){
		ArrayList<String> serialNumbers = new ArrayList<String>();
		try{
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			Document document = sxb.build(file);
			Element racine = document.getRootElement();
			Element licenceServerList = racine.getChild("ServerList");
			List<Element> listSerial = licenceServerList.getChildren("Server");
			Iterator itSerial = listSerial.iterator();
			while(itSerial.hasNext()){
				Element serverSerial = (Element)itSerial.next();
				serialNumbers.add(serverSerial.getChildText("SerialNumber"));
			}
		}catch(Exception e){
			HypervisorDao.showError(e, null);
		}
		return serialNumbers;
	}

	/**
	 * Looks only at the first Licence that has a Type element, of any type. It returns true when
	 * that licence's CentralizedTMS is anything but "false". The key is not checked, and any error
	 * gives false.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static boolean isCentralizedTmsFile(File source){
		try{
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			Document document = sxb.build(source);
			Element racine = document.getRootElement();
			Element licenceList = racine.getChild("LicenceList");
			List<Element> listLic = licenceList.getChildren("Licence");
			Iterator itLic = listLic.iterator();
			Element licence = null;
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if(lic.getChildText("Type") != null)
					licence = lic;
			}
			if(licence == null)
				return false;
			String strCentralizedTms = licence.getChildText("CentralizedTMS");
			if((strCentralizedTms == null) || "false".equals(strCentralizedTms))
				return false;
			return true;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return false;
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static boolean hasWeischerFile(File source){
		try{
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			Document document = sxb.build(source);
			Element racine = document.getRootElement();
			Element licenceList = racine.getChild("LicenceList");
			List<Element> listLic = licenceList.getChildren("Licence");
			Iterator itLic = listLic.iterator();
			//Recherche d'une licence avec le tag Weischer actif
			while(itLic.hasNext()){
				Element lic = (Element)itLic.next();
				String strWeischer = lic.getChildText("Weischer");
				if((strWeischer != null) && !"false".equals(strWeischer))
					return true;
			}
			return false;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return false;
		}
	}

	/**
	 * With wholeLicenceFile the raw file is hashed. Otherwise the lines containing the
	 * RemoteTheaterList tags, and every line between them, are dropped. Each kept line is rejoined
	 * with CRLF, so the hash does not change with the file's line endings or with the remote
	 * theatre entries. A missing file or any error gives null.
	 */
	public static String computeLicenceHash(String tmsDir, boolean wholeLicenceFile){
		try{
			File fichierLicence = getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return null;
			if(wholeLicenceFile){
				return MD5.getHashString(fichierLicence);
			}
			//Suppression de la balise RemoteTheaterList
			FileReader fr = new FileReader(fichierLicence);
			BufferedReader br = new BufferedReader(fr);
			String licenceData = "";
			String line;
			boolean insideRemoteTheater = false;
			while((line = br.readLine()) != null){
				if(line.contains("<RemoteTheaterList>")){
					insideRemoteTheater = true;
				}else if(line.contains("</RemoteTheaterList>")){
					insideRemoteTheater = false;
				}else if(!insideRemoteTheater){
					licenceData += line + "\r\n";
				}
			}
			br.close();
			return MD5.getHashString(licenceData);
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return null;
		}
	}

	/**
	 * Once an id has been found it is returned for every later call, whatever tmsDir is passed. A
	 * missing file returns null without caching anything.
	 */
	public static String getLicenceFileId(String tmsDir){
		if(licenceFileId == null){
			try{
				//Lecture du fichier licences.xml
				SAXBuilder sxb = new SAXBuilder();
				disableExternalEntities(sxb);
				File fichierLicence = getLicenceFile(tmsDir);
				if(!fichierLicence.exists())
					return null;
				Document document = sxb.build(fichierLicence);
				//Vérification de la licence fichier
				Element fileId = document.getRootElement().getChild("LicenceFileId");
				if(fileId != null)
					licenceFileId = fileId.getText();
			}catch(IOException e){
				HypervisorDao.showError(e, null);
				licenceFileId = null;
			}catch(Exception e){
				HypervisorDao.showError(e, null);
				licenceFileId = null;
			}
		}
		return licenceFileId;
	}

	/**
	 * Hashes the still-encoded LicenceKey text of the first Licence whose Type starts with "TMS".
	 * Nothing is decrypted or verified, and a missing file, entry or key gives null.
	 */
	@SuppressWarnings("unchecked")
	public static String getTmsLicenceKeyHash(String tmsDir){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return null;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence TMS
			Element licence = null;
			@SuppressWarnings("rawtypes")
			List listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				String licType = lic.getChildText("Type");
				if(licType != null && licType.startsWith("TMS"))
					licence = lic;
			}
			if(licence == null)
				return null;
			//Hash de la clé de licence
			String encodedKey = licence.getChildText("LicenceKey");
			if(encodedKey == null)
				return null;
			return MD5.getHashString(encodedKey);
		}catch(IOException e){
			HypervisorDao.showError(e, null);
			return null;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return null;
		}
	}

	/**
	 * Vérifie qu'un des numéros de série (séparés par #) figure dans la liste RemoteTheaterList.
	 */
	public static boolean isRemoteTheaterAuthorized(String tmsDir, String serverSerial){
		// serverSerial may hold several serials joined by "#". For example, "A#B" is authorized if
		// any RemoteTheater LicenceKey decrypts to "A" or "B". The break leaves only the inner
		// loop, so the remaining entries are still decrypted, without changing the result.
		boolean autorise = false;
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return false;
			Document document = sxb.build(fichierLicence);
			//RemoteTheater
			Element remoteTheaterList = document.getRootElement().getChild("RemoteTheaterList");
			if(remoteTheaterList != null){
				@SuppressWarnings("rawtypes")
				List listRemoteTheaterLicences = remoteTheaterList.getChildren("RemoteTheater");
				@SuppressWarnings("rawtypes")
				Iterator rtIterator = listRemoteTheaterLicences.iterator();
				while(rtIterator.hasNext()){
					Element remoteTheater = (Element)rtIterator.next();
					String licenceKey = remoteTheater.getChildText("LicenceKey");
					String serverSerial2 = decryptWithPublicKey(licenceKey);
					String[] ss = serverSerial.split("#");
					for(String s : ss){
						if(s.equals(serverSerial2)){
							autorise = true;
							break;
						}
					}
				}
			}
		}catch(Exception e){
			HypervisorDao.showError(e, null);
		}
		return autorise;
	}

	public static boolean isDisplay(){
		return displayLicenceValid;
	}

	/**
	 * A null vector gives false without reading the file. An empty one is still checked with count
	 * 0. Code 5 (no Display licence) gives false silently, and any other error shows a dialog
	 * tagged "(Display)" without exiting.
	 */
	public static boolean checkDisplayLicence(String tmsDir, String serialNumber, Vector<DisplayEntry> displays){
		if(displays == null){
			displayLicenceValid = false;
			return false;
		}
		int count = displays.size();
		int errorCode = checkLicenceCount(tmsDir, serialNumber, "Display", count);
		if(errorCode != 0 && errorCode != 5){
			String msg = "<html><body>" + Messages.getMessage("MSG_LICENCE_ERREUR") + "<br><br>";
			msg += "  - " + licenceErrorMessage(errorCode) + " (Display)<br>";
			msg += "</body></html>";
			GuiUtils.showMessageDialog(null, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
		}
		displayLicenceValid = errorCode == 0;
		return displayLicenceValid;
	}

	/**
	 * Indique si le fichier de licences comporte une licence Display.
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasDisplayLicence(String tmsDir){
		// Only tests that a Licence of Type "Display" exists, with no date or key check. Every
		// exception is swallowed without an error dialog.
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = LicenceChecker.getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return false;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence Display
			Element licence = null;
			List listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if("Display".equals(lic.getChildText("Type")))
					licence = lic;
			}
			if(licence != null)
				return true;
			return false;
		}catch(Exception e){
			return false;
		}
	}

	public static boolean isCentralizedLogs(){
		return centralizedLogs;
	}

	/**
	 * MD5 du numéro de clé de licence TMS.
	 */
	public static String getTmsLicenceHash(String tmsDir){
		// Unlike getTmsLicenceKeyHash, the loop goes through every licence, so the last TMS-typed
		// one gives the cached hash. A licence without a Type makes startsWith throw, and the hash
		// found so far, if any, is kept.
		if(tmsLicenceHash == null){
			try{
				File licenceFile = getLicenceFile(tmsDir);
				SAXBuilder sxb = new SAXBuilder();
				disableExternalEntities(sxb);
				if(!licenceFile.exists())
					return null;
				Document d = sxb.build(licenceFile);
				Element racine = d.getRootElement();
				Element licenceList = racine.getChild("LicenceList");
				List<Element> listLicences = licenceList.getChildren("Licence");
				for(Element licence : listLicences){
					String licenseType = licence.getChildText("Type");
					if(licenseType.startsWith("TMS")){
						tmsLicenceHash = MD5.getHashString(licence.getChildText("LicenceKey"));
					}
				}
			}catch(Exception e){
				HypervisorDao.showError(e, null);
			}
		}
		return tmsLicenceHash;
	}

	public static boolean checkAudioPlayerLicence(String tmsDir, String licenceServerSerial, int audioPlayerCount){
		// A count of 0 gives false without reading the file and without any dialog.
		if(audioPlayerCount == 0){
			audioPlayerLicenceValid = false;
			return false;
		}
		int errorCode = checkLicenceCount(tmsDir, licenceServerSerial, "AudioPlayer", audioPlayerCount);
		if(errorCode != 0 && errorCode != 5){
			String msg = "<html><body>" + Messages.getMessage("MSG_LICENCE_ERREUR") + "<br><br>";
			msg += "  - " + licenceErrorMessage(errorCode) + " (AudioPlayer)<br>";
			msg += "</body></html>";
			GuiUtils.showMessageDialog(null, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
		}
		audioPlayerLicenceValid = errorCode == 0;
		return audioPlayerLicenceValid;
	}

	/**
	 * Indique si le fichier de licences comporte une licence Audio Player.
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasAudioPlayerLicence(String tmsDir){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = LicenceChecker.getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return false;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence AudioPlayer
			Element licence = null;
			List listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if("AudioPlayer".equals(lic.getChildText("Type")))
					licence = lic;
			}
			if(licence != null)
				return true;
			return false;
		}catch(Exception e){
			return false;
		}
	}

	public static boolean isAudioPlayer(){
		return audioPlayerLicenceValid;
	}

	/**
	 * Works the same way as checkAudioPlayerLicence, but the dialog names the measurement label
	 * from getCreationDcpMessage.
	 */
	public static boolean checkMeasurementLicence(String tmsDir, String licenceServerSerial, int mesureCount){
		if(mesureCount == 0){
			measurementLicenceValid = false;
			return false;
		}
		int errorCode = checkLicenceCount(tmsDir, licenceServerSerial, "Measurement", mesureCount);
		if(errorCode != 0 && errorCode != 5){
			String msg = "<html><body>" + Messages.getMessage("MSG_LICENCE_ERREUR") + "<br><br>";
			msg += "  - " + licenceErrorMessage(errorCode) + " (" + Messages.getCreationDcpMessage("LBL_MESURE") + ")<br>";
			msg += "</body></html>";
			GuiUtils.showMessageDialog(null, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
		}
		measurementLicenceValid = errorCode == 0;
		return measurementLicenceValid;
	}

	/**
	 * Accepts the key if it equals the MD5 of Type, serial, "/licences.xml/", EndDate and a
	 * number. The number can be the entry's Number when that is greater than count, or count
	 * itself. For example, with Number 10 and count 4, "AudioPlayer/S/licences.xml/E10" is tried,
	 * then "…E4". No feature tags take part in this hash.
	 */
	@SuppressWarnings("unchecked")
	private static int checkLicenceCount(String tmsDir, String licenceServerSerial, String licenceType, int count){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = LicenceChecker.getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return 16;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence du type souhaité
			Element licence = null;
			List listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if(licenceType.equals(lic.getChildText("Type")))
					licence = lic;
			}
			if(licence != null){
				//Vérifie la date d'expiration
				String strEndDate = licence.getChildText("EndDate");
				if(strEndDate == null)
					return 12;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date endDate = sdf.parse(strEndDate);
				Calendar cEndDate = Calendar.getInstance();
				cEndDate.setTime(endDate);
				Calendar now = Calendar.getInstance();
				if(now.after(cEndDate))
					return 2;
				//Déchiffrage de la clé de licence
				String encodedKey = licence.getChildText("LicenceKey");
				if(encodedKey == null)
					return 12;
				String licenceKey = decryptWithPublicKey(encodedKey);
				if("".equals(licenceKey))
					return 4;
				//Licence calculée pour un nombre supérieur au nombre demandé
				try {
					String strNumber = licence.getChildText("Number");
					// A Number that is not an integer shows an error here, and the check falls
					// back to the count hash.
					if(strNumber!=null){
						int number = Integer.parseInt(strNumber);						
						// When Number equals count, the count hash below covers it. A Number below
						// count is never tried.
						if(number>count){
							//Recalcul de la clé de licence
							String calculatedKey1 = MD5.getHashString(licence.getChildText("Type") + "/" + licenceServerSerial + "/licences.xml" + "/" + 
									strEndDate+ number);
							if(licenceKey.equals(calculatedKey1))
								return 0;
						}
					}
				} catch (Exception e) {
					HypervisorDao.showError(e, null);
				}
				//Recalcul de la clé de licence
				String calculatedKey = MD5.getHashString(licence.getChildText("Type") + "/" + licenceServerSerial + "/licences.xml" + "/" + 
						strEndDate + count);
				if(licenceKey.equals(calculatedKey))
					return 0;
				return 3; //Recalcul de la clé de licence incorrect
			}else{
				return 5; //La licence n'a pas été trouvée
			}
		}catch(IOException e){
			HypervisorDao.showError(e, null);
			return 11;
		}catch(Exception e){
			HypervisorDao.showError(e, null);
			return 10;
		}
	}

	/**
	 * Indique si le fichier de licences comporte une licence Measurement.
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasMeasurementLicence(String tmsDir){
		try{
			//Lecture du fichier licences.xml
			SAXBuilder sxb = new SAXBuilder();
			disableExternalEntities(sxb);
			File fichierLicence = LicenceChecker.getLicenceFile(tmsDir);
			if(!fichierLicence.exists())
				return false;
			Document document = sxb.build(fichierLicence);
			//Lecture du fichier licences.xml
			Element licenceList = document.getRootElement().getChild("LicenceList");
			//Recherche de la licence Measurement
			Element licence = null;
			List listLicences = licenceList.getChildren("Licence");
			Iterator itLic = listLicences.iterator();
			while(itLic.hasNext() && licence == null){
				Element lic = (Element)itLic.next();
				if("Measurement".equals(lic.getChildText("Type")))
					licence = lic;
			}
			if(licence != null)
				return true;
			return false;
		}catch(Exception e){
			return false;
		}
	}

	public static boolean isMeasurement(){
		return measurementLicenceValid;
	}

	/**
	 * Returns the live list, so a caller's changes are seen by hasCdmServers and later checks.
	 */
	public static ArrayList<String> getCdmServerSerials(){
		return cdmServerSerials;
	}

	public static boolean hasCdmServers(){
		ArrayList<String> cdmServers = cdmServerSerials;
		if(cdmServers == null)
			return false;
		if(!cdmServers.isEmpty())
			return true;
		return false;
	}

	public static boolean isCentralizedTms() {
		return centralizedTms;
	}

	public static boolean isWeischer() {
		return weischer;
	}

	public static boolean isTrailerData() {
		return trailerData;
	}
}
