package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;

import javax.swing.JOptionPane;

/**
 * Thread de vérification de la licence automatique
 */
final class LicenceCheckTask extends TimerTask
{
    /** instance du licenceChecker*/
    private LicenceChecker owner;
    
    /**
     * Constructeur
     * 
     * @param owner licenceChecker proprietaire
     */
    LicenceCheckTask(LicenceChecker owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Traitement
     */
    @Override
    public final void run()
    {
        // récupération de la date actuelle
        Calendar now = Calendar.getInstance();
        // date de fin de validité du contrat
        Calendar contractDate = Calendar.getInstance();
        
        // configuration chargée du contrat
        CinemaProviderConfig cpConfig = null;
        if(owner.tms.getModel() instanceof TabletWebServiceClient)
        {
            // Licence de l'utilisateur
            cpConfig = ((TabletWebServiceClient) owner.tms.getModel()).getContract();
            // sauvegarde de la licence
            owner.tms.getModel().setLicence(cpConfig);
            // Date de fin de validité du contrat
            contractDate.setTime(cpConfig.getDate());
        }
        else
        {
            try
            {
                // récupération du web service de la configuration actuelle
                cpConfig = LicenceChecker.checkLicence(owner.tms, ConfigSettings.getMdbContract());

                // configuration chargée de la base de données
                CinemaProviderConfig _cpConfig = ScheduleDao.loadContract(owner.tms.getDatabase());

                // la version obtenue depuis le serveur
                if((cpConfig == null) || !cpConfig.isAvailable())
                {
                    // pas de contrat précédemment chargé
                    if(_cpConfig == null)
                    {
                        // calcul de la date de référence
                        Calendar refDate = Calendar.getInstance();
                        refDate.add(Calendar.DAY_OF_YEAR, 7);

                        // chargement d'un contrat de premier démarrage
                        cpConfig = new CinemaProviderConfig(1, 1, CinemaProviderConfig.maxRange,
                                "cinego", refDate.getTime(), true);

                        // ajout du fournisseur de covers
                        ArrayList<ContentProvider> providers = new ArrayList<>();
                        ContentProvider cinegoProvider = new ContentProvider("themoviedb", null, null);
                        ContentProvider provider = new ContentProvider("cinego", "direct", "fr");
                        providers.add(cinegoProvider);
                        providers.add(provider);
                        cpConfig.setProviders(providers); 
                    }
                    // on charge le dernier contrat enregistré
                    else if((cpConfig == null) || (!cpConfig.isAvailable() && _cpConfig.isAvailable() && _cpConfig.isFromCache()))
                    {
                        cpConfig = _cpConfig;
                    }

                }

                // sauvegarde de la configuration
                owner.tms.getModel().setLicence(cpConfig);

                // Date de fin de validité du contrat
                contractDate.setTime(cpConfig.getDate());

                // ajout manuel du nom du distributeur enregistré
                if(_cpConfig != null)
                {
                    cpConfig.setName(_cpConfig.getName());
                }

                // sauvegarde du contrat actuel
                ScheduleDao.saveContract(owner.tms.getDatabase(), cpConfig);

            }
            catch(Exception ex)
            {
                HypervisorDao.showError(ex, owner.tms);
            }
        }

        // Jours de l'année du contrat et d'aujourd'hui
        int currentDate = contractDate.get(Calendar.DAY_OF_YEAR);
        int todayDate = now.get(Calendar.DAY_OF_YEAR);

        if(now.after(contractDate) && (cpConfig != null) && cpConfig.isAvailable() &&
           (currentDate - todayDate < 0))
        {
            if(owner.expiryWarningEnabled)
            {
                // affichage du message d'expiration
                GuiUtils.showMessageDialog(null, Messages.getMediathequeMessage("MSG_CONTRAT_MEDIA_EXPIRE"),
                                           Messages.getHallMessage("TITRE_APPLI"),
                                           JOptionPane.WARNING_MESSAGE);
                owner.expiryWarningEnabled = false;
            }
        }
    }
}
