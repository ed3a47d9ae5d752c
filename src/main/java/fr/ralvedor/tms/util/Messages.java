package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Classe de chargement d'interface en fonction de la locale (langue) 
 */
public final class Messages {

	/** charge ResourceBundle en fonction du "locale/la locale" */
	private static ResourceBundle messagesBundle = null;
	/**
	 * These fields are set only by loadBundles and stay null until it has run; a lookup before
	 * then returns "" through the catch in each getter.
	 */
	private static ResourceBundle configurationBundle = null;
	private static ResourceBundle hallBundle = null;
	private static ResourceBundle salleBundle = null;
	private static ResourceBundle assistantBundle = null;
	private static ResourceBundle assistantCamerasIpBundle = null;
	private static ResourceBundle assistantCalibrationBundle = null;
	private static ResourceBundle assistantUserManagementBundle = null;
	private static ResourceBundle inventoryBundle = null;
	private static ResourceBundle allocineBundle = null;
	private static ResourceBundle playlistsManagerBundle = null;
	private static ResourceBundle programmationHebdoBundle = null;
	private static ResourceBundle transferBundle = null;
	private static ResourceBundle kdmBundle = null;
	private static ResourceBundle versionLiteBundle = null;
	private static ResourceBundle reportsBundle = null;
	private static ResourceBundle cplInfosBundle = null;
	private static ResourceBundle deletionToolBundle = null;
	private static ResourceBundle webBundle = null;
	private static ResourceBundle transportBundle = null;
	private static ResourceBundle creationDcpBundle = null;
	private static ResourceBundle pilotageBundle = null;
	private static ResourceBundle mediathequeBundle = null;
	private static ResourceBundle afficheursBundle = null;

	/**
	 * Charge ResourceBundle en fonction du "locale/la locale".
	 */
	public static void loadBundles() {
		// Same as passing null: the JVM default locale at the time of the call.
		loadBundles(null);
	}

	/**
	 * Charge ResourceBundle en fonction du "locale/la locale" passée en paramètre.
	 * 
	 * @param locale Locale
	 */
	public static void loadBundles(Locale locale) {
		// The default is read on each call, so calling again after Locale.setDefault switches
		// every bundle.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// getBundle falls back from the given locale to the default locale and then to the base
		// file, and throws MissingResourceException only when none exists. That exception is not
		// caught here, so a failure leaves the earlier fields on the new locale and the later ones
		// on their previous value, which is null on a first load.
		messagesBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle", locale);
		configurationBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration", locale);
		hallBundle					= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurHall", locale);
		salleBundle					= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurSalle", locale);
		assistantBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant", locale);
		assistantCamerasIpBundle	= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP", locale);
		assistantCalibrationBundle	= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCalibration", locale);
		assistantUserManagementBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur", locale);
		inventoryBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesInventaire", locale);
		allocineBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAllocine", locale);
		playlistsManagerBundle		= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager", locale);
		programmationHebdoBundle	= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo", locale);
		transferBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert", locale);
		kdmBundle					= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM", locale);
		versionLiteBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsVersionLite", locale);
		reportsBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports", locale);
		cplInfosBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL", locale);
		deletionToolBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression", locale);
		webBundle					= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsWeb", locale);
		transportBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport", locale);
		creationDcpBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP", locale);
		pilotageBundle				= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage", locale);
		mediathequeBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque", locale);
		afficheursBundle			= ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs", locale);
	}

	/**
	 * Retourne le message contenu dans Bundle <code>messagesBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getMessage(String key) {
		String msg = null;
		try {
			// A property with the same key in ConfigSettings wins over the bundle text. It is
			// checked in every getter, so one property name overrides that key for all bundles at
			// once.
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				// getString throws MissingResourceException for an unknown key, and
				// NullPointerException if loadBundles has not run yet or the key is null; each
				// case lands in the catch below.
				msg = messagesBundle.getString(key);
			}
		} catch (Exception ex) {
			// On any failure the error goes to the handler and the caller gets "", so this method
			// never returns null.
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>messagesBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedMessage( String key, Object[] arg ) {
		String fMsg = null;
		try {
			// getMessage already reports its own failure and returns "", which formats to "" with
			// no second report.
			MessageFormat fmt = new MessageFormat(getMessage(key));
			// The text is read as a MessageFormat pattern: {0}, {1} take the arguments in order,
			// and a single quote opens a quoted section, so an apostrophe in the bundle must be
			// written as two. With "{0} films" and {3} the result is "3 films". If arg is null or
			// shorter than the placeholders, the unmatched ones stay literally as "{0}". Numbers
			// and dates use the default format locale, not the locale given to loadBundles.
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			// A malformed pattern, such as an unclosed brace, throws IllegalArgumentException in
			// the constructor and ends here with "".
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>configurationBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getConfigurationMessage( String key ) {
		// Config property first, then configurationBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = configurationBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>configurationBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedConfigurationMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getConfigurationMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>hallBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getHallMessage(String key) {
		// Config property first, then hallBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = hallBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>hallBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedHallMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getHallMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>salleBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getSalleMessage(String key) {
		// Config property first, then salleBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = salleBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>salleBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedSalleMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getSalleMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getAssistantMessage( String key ) {
		// Config property first, then assistantBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = assistantBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedAssistantMessage( String key, Object[] arg ) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getAssistantMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantCamerasIpBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getCamerasIpMessage( String key ) {
		// Config property first, then assistantCamerasIpBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = assistantCamerasIpBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantCamerasIpBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedCamerasIpMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getCamerasIpMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantCalibrationBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getCalibrationMessage( String key ) {
		// Config property first, then assistantCalibrationBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = assistantCalibrationBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantCalibrationBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedCalibrationMessage(String key, Object... arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getCalibrationMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantUserManagementBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getUserManagementMessage( String key ) {
		// Config property first, then assistantUserManagementBundle; "" on any failure, never
		// null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = assistantUserManagementBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>assistantUserManagementBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedUserManagementMessage( String key, Object[] arg ) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getUserManagementMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>inventoryBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getInventoryMessage(String key) {
		// Config property first, then inventoryBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = inventoryBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>inventoryBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedInventoryMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getInventoryMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>allocineBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getAllocineMessage(String key) {
		// Config property first, then allocineBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = allocineBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>allocineBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedAllocineMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getAllocineMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>playlistsManagerBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getPlaylistsManagerMessage(String key) {
		// Config property first, then playlistsManagerBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = playlistsManagerBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>playlistsManagerBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedPlaylistsManagerMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getPlaylistsManagerMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>programmationHebdoBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getProgrammationHebdoMessage(String key) {
		// Config property first, then programmationHebdoBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = programmationHebdoBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>programmationHebdoBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedProgrammationHebdoMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getProgrammationHebdoMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>transferBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getTransferMessage(String key) {
		// Config property first, then transferBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = transferBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>transferBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedTransferMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getTransferMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>kdmBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getKdmMessage( String key ) {
		// Config property first, then kdmBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = kdmBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>kdmBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedKdmMessage( String key, Object[] arg ) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getKdmMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>versionLiteBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getVersionLiteMessage(String key) {
		// Config property first, then versionLiteBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = versionLiteBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>versionLiteBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedVersionLiteMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getVersionLiteMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>reportsBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getReportsMessage(String key) {
		// Config property first, then reportsBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = reportsBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>reportsBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedReportsMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getReportsMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>webBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getWebMessage( String key ) {
		// Config property first, then webBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ( (msg = ConfigSettings.getProperty(key)) == null) {
				msg = webBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>cplInfosBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getCplInfosMessage(String key) {
		// Config property first, then cplInfosBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = cplInfosBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>deletionToolBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getDeletionToolMessage(String key) {
		// Config property first, then deletionToolBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = deletionToolBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>deletionToolBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedDeletionToolMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getDeletionToolMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>transportBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getTransportMessage(String key) {
		// Config property first, then transportBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = transportBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>creationDcpBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getCreationDcpMessage(String key) {
		// Config property first, then creationDcpBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = creationDcpBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>creationDcpBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedCreationDcpMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getCreationDcpMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>pilotageBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getPilotageMessage(String key) {
		// Config property first, then pilotageBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = pilotageBundle.getString(key);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>pilotageBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedPilotageMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getPilotageMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne la clé contenu dans Bundle <code>pilotageBundle</code> pour le message passée en paramètre.
	 * 
	 * @param key String - message recherché
	 * @return String - clef du message, ou le paramètre lui-même si aucune clef ne correspond
	 */
	public static String findPilotageKey(String key) {
		// Reverse lookup: it scans every key, including those inherited from parent bundles, and
		// compares the stored text with the given string. ConfigSettings is not consulted, so a
		// text overridden there is not found.
		String msg = null;
		try {
			// The enumeration order is not defined, so if two keys hold the same text either one
			// may be returned.
			Enumeration<String> keys = pilotageBundle.getKeys();
			while (keys.hasMoreElements()) {
				String keyTemp = keys.nextElement();
				msg = pilotageBundle.getString(keyTemp);
				// Exact, case-sensitive match; a null argument never matches and comes back as
				// null.
				if (msg.equals(key)) {
					key = keyTemp;
					break;
				}
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			// A miss returns the argument unchanged, but a failure such as an unloaded bundle
			// returns "".
			key = "";
		}
		return key;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>mediathequeBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getMediathequeMessage(String key) {
		// Config property first, then mediathequeBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = mediathequeBundle.getString(key );
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>mediathequeBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedMediathequeMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getMediathequeMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>afficheursBundle</code> pour la clé passée en paramètre.
	 * 
	 * @param key String - clef du message
	 * @return String - message
	 */
	public static String getAfficheursMessage(String key) {
		// Config property first, then afficheursBundle; "" on any failure, never null.
		String msg = null;
		try {
			if ((msg = ConfigSettings.getProperty(key)) == null) {
				msg = afficheursBundle.getString(key );
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			msg = "";
		}
		return msg;
	}

	/**
	 * Retourne le message contenu dans Bundle <code>afficheursBundle</code> pour la clé passée en paramètre formaté avec les paramètres donnés.
	 * 
	 * @param key String - clef du message
	 * @param arg Object[] - argument(s) pour le formatage du message
	 * @return String - message
	 */
	public static String getFormattedAfficheursMessage(String key, Object[] arg) {
		// Pattern and argument rules as in getFormattedMessage.
		String fMsg = null;
		try {
			MessageFormat fmt = new MessageFormat(getAfficheursMessage(key));
			fMsg = fmt.format(arg);
		} catch ( Exception ex ) {
			HypervisorDao.handleException(ex, null, false, null);
			fMsg = "";
		}
		return fMsg;
	}
}
