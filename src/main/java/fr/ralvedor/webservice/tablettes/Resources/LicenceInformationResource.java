/*
 * Answers licence and operating-mode questions named by the "command" parameter once the token is
 * accepted. Most commands are yes/no checks that return OK when the matching LicenceChecker or
 * main TMS flag is true and NOK otherwise. "getLicenceKey" and "getTmsLicenceKey" return key
 * strings, and "getContratMediasDB" returns the stored contract as JSON. Commands are tested in
 * sequence and the first match returns, so an unknown or empty command ends in NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.webservice.tablettes.modele.MediaDbContract;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la gestion de la licence.
 * 
 */
public class LicenceInformationResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String uuid = form.getFirstValue("token", "");
        String action = form.getFirstValue("command", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        // Accès à la licence en mode déconnecté / non disponible.
        if ("isModeDeconnecte".equals(action)) {
            // OK means LicenceChecker reports disconnected mode.
            boolean modeDeconnecte = LicenceChecker.isDisconnected();
            if (modeDeconnecte) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }

        // Accès aux clés de licence.
        if ("getLicenceKey".equals(action)) {
            // The key is built from two hashes of the config path, one computed with true and one
            // with false, and then an optional file id: "A#B" or "A#B#C". Only a null first hash
            // leads to NOK.
            String licenceKey = LicenceChecker.computeLicenceHash(getMainTMS().getConfigPath(), true);
            if (licenceKey == null) {
                return valeurRetour(callback, "NOK", uuid);
            }
            licenceKey += "#"
                    + LicenceChecker.computeLicenceHash(getMainTMS().getConfigPath(), false);

            // The file id is appended only when one is found, so clients must accept either two or
            // three '#'-separated parts.
            String fileId = LicenceChecker.getLicenceFileId(getMainTMS().getConfigPath());
            if (fileId != null) {
                licenceKey += "#" + fileId;
            }
            return valeurRetour(callback, licenceKey, uuid);
        }

        // Accès à la clé de licence du TMS.
        if ("getTmsLicenceKey".equals(action)) {
            // Returns the TMS key hash unchanged, or NOK when none is available.
            String licenceKey = LicenceChecker.getTmsLicenceKeyHash(getMainTMS().getConfigPath());
            if (licenceKey == null) {
                return valeurRetour(callback, "NOK", uuid);
            }
            return valeurRetour(callback, licenceKey, uuid);
        }

        // Test de la licence Affichage.
        if ("isLicenceAfficheur".equals(action)) {
            boolean licence = LicenceChecker.isDisplay();
            if (licence) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }

        // Test de la licence Pilotage.
        if ("isPilotage".equals(action)) {
            boolean licence = LicenceChecker.isAutomation();
            if (licence) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }

        // Test de la licence Création de DCP.
        if ("isCreationDCP".equals(action)) {
            // The DCP creation check is answered by LicenceChecker.isVersion2().
            boolean licence = LicenceChecker.isVersion2();
            if (licence) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }
        
        // Test du contrat mediaDB.
        if ("getContratMediasDB".equals(action)) {
            Database bdd = getBDD();
            // With no stored contract the answer is NOK; otherwise it is JSON, not OK.
            CinemaProviderConfig contractConfig = ScheduleDao.loadContract(bdd);
            if (contractConfig == null) {
                return valeurRetour(callback, "NOK", uuid);
            }

            // The stored CinemaProviderConfig is wrapped in MediaDbContract before Gson
            // serialisation.
            MediaDbContract mediaDbContract = new MediaDbContract(contractConfig);
            return ajouterCallback(callback, new Gson().toJson(mediaDbContract, MediaDbContract.class));
        }

        // Licence Audio Player.
        if ("isLicenceAudioPlayer".equals(action)) {
            boolean licence = LicenceChecker.isAudioPlayer();
            if (licence) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }
        
        // Licence Measurement.
        if ("isLicenceMeasurement".equals(action)) {
            boolean licence = LicenceChecker.isMeasurement();
            if (licence) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }

        // Accès au TMS en mode affichage uniquement.
        if ("isDisplayOnly".equals(action)) {
            // Unlike the licence checks, this reads the main TMS display-mode flag.
            boolean modeDeconnecte = getMainTMS().isDisplayMode();
            if (modeDeconnecte) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }
        
        // Accès au TMS en mode billetterie uniquement.
        if ("isTicketingOnly".equals(action)) {
            // Ticketing-only mode is taken from getMainTMS().isStatusOnly().
            boolean modeDeconnecte = getMainTMS().isStatusOnly();
            if (modeDeconnecte) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }

        // Licence TrailerData.
        if ("isTrailerData".equals(action)) {
            boolean modeDeconnecte = LicenceChecker.isTrailerData();
            if (modeDeconnecte) {
                return valeurRetour(callback, "OK", uuid);
            } else {
                return valeurRetour(callback, "NOK", uuid);
            }
        }
        

        // Reached when no command matched, including an empty command.
        return valeurRetour(callback, "NOK", uuid);
    }

}
