package fr.ralvedor.tms.util;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Languages in which the application can show its texts.
 */
public final class LocaleUtil {

	/** Main bundle read by Messages.loadBundles; its base file holds the French texts. */
	private static final String BUNDLE = "fr/ralvedor/tms/ressources/MessagesBundle";

	private LocaleUtil() {
	}

	/**
	 * French (the language of the base bundle), then each language for which the main bundle
	 * ships its own translation file.
	 */
	public static ArrayList<Locale> getSupportedLocales() {
		ArrayList<Locale> locales = new ArrayList<Locale>();
		locales.add(Locale.FRENCH);
		ResourceBundle.Control control = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);
		for (Locale available : Locale.getAvailableLocales()) {
			if (available.getLanguage().length() == 0 || available.getCountry().length() > 0)
				continue;
			Locale locale = new Locale(available.getLanguage());
			if (locales.contains(locale))
				continue;
			try {
				ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, locale, control);
				if (locale.getLanguage().equals(bundle.getLocale().getLanguage()))
					locales.add(locale);
			} catch (MissingResourceException e) {
				// no file for this language
			}
		}
		return locales;
	}
}
