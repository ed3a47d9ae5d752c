package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.ContentProvider;
import fr.ralvedor.webservice.tablettes.modele.MediaDbContract;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Contrat d'acces aux bases de donnees de films (table contratmediasdb) : identifiant, niveaux
 * d'informations, d'affiches et de videos, date de fin, contrat d'evaluation, et les fournisseurs de
 * contenus. Le contrat n'est utilisable que jusqu'a sa date de fin.
 * La cle d'acces a l'API des fiches est donnee par le serveur de licences (apiKey).
 */
public class CinemaProviderConfig {

    private String name;  // identifiant du contrat
    private int day;  // niveau d'informations film
    private int month;  // niveau d'affiches
    private int year;  // niveau de videos
    private Date date;  // fin du contrat
    private boolean fromCache;  // contrat d'evaluation
    private ArrayList<ContentProvider> providers;

    public static String apiKey;
    public static final int minRange = 0;
    public static final int defaultRange = 1;
    public static final int maxRange = 2;
    private static final java.util.List<String> KNOWN_PROVIDERS = java.util.Arrays.asList(
            "allocine", "filmstarts", "sensacine", "screenrush", "beyazperde", "adorocinema");

    public CinemaProviderConfig(String name, int day, int month, int year, Date date, boolean fromCache) {
        this.name = name;
        this.day = day;
        this.month = month;
        this.year = year;
        this.date = date;
        this.fromCache = fromCache;
        this.providers = new ArrayList<ContentProvider>();
    }

    // Contrat recu du serveur de licences (ou de premier demarrage) : la chaine est son distributeur,
    // pas l'identifiant d'une ligne de contratmediasdb ; le contrat n'a pas encore d'identifiant.
    public CinemaProviderConfig(int day, int month, int year, String distributor, Date date, boolean fromCache) {
        this(null, day, month, year, date, fromCache);
    }

    // Copie recue du service des tablettes
    public CinemaProviderConfig(MediaDbContract contract) {
        this(contract.getId(), contract.getFeatureInformation(), contract.getPoster(), contract.getVideo(),
                contract.getEndContact(), false);
        if (contract.getContentProvider() != null) {
            this.providers = contract.getContentProvider();
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

    public final int getYear() {
        return year;
    }

    public final Date getDate() {
        return date;
    }

    public final boolean isFromCache() {
        return fromCache;
    }

    public final ArrayList<ContentProvider> getProviders() {
        return providers;
    }

    public final void setProviders(ArrayList<ContentProvider> providers) {
        this.providers = providers;
    }

    // Le fournisseur du contrat qui porte ce nom ; null s'il n'y en a pas
    public final ContentProvider findContentProvider(String providerName) {
        if (providers != null) {
            for (ContentProvider provider : providers) {
                if (provider.getContentProvider() != null && provider.getContentProvider().equals(providerName)) {
                    return provider;
                }
            }
        }
        return null;
    }

    // Le fournisseur principal (le premier du contrat), dont les affiches sont proposees d'abord
    public final String getPosterSource() {
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        return providers.get(0).getContentProvider();
    }

    // Les sites de la famille AlloCine, dont les fiches passent par le service CineMedia
    public static boolean isKnownProvider(String providerName) {
        return providerName != null && KNOWN_PROVIDERS.contains(providerName);
    }

    // Utilisable tant que la date de fin n'est pas passee
    public final boolean isAvailable() {
        return date != null && !date.before(Calendar.getInstance().getTime());
    }

}
