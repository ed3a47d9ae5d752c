package fr.ralvedor.tms.gui.mediatheque;

import com.Ostermiller.util.MD5;
import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.readytheater.ReadyTheaterScheduleLoader;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

import java.net.URL;
import java.util.ArrayList;

/**
 * Classe de vérification de la Licence des medias
 */
public final class LicenceChecker
{
    /**
     * Handler
     */
    MainTMS tms;

    /**
     * intervalle de verification des contrats par defaut
     */
    private long checkInterval = 1000 * 60 * 60 * 24;
    /**
     * Timer de vérification de la licence
     */
    private java.util.Timer timer = new java.util.Timer();
    /**
     * Indique si l'on doit afficher un message d'avertissement
     * pour l'expiration du contrat multimedia
     */
    boolean expiryWarningEnabled = true;

    /**
     * Constructeur
     *
     * @param parent Fenetre de tms
     * @param importThumbnails chargeur de la programmation (non utilise)
     */
    public LicenceChecker(MainTMS parent, ReadyTheaterScheduleLoader importThumbnails)
    {
        this.tms = parent;
    }

    /**
     * Demarrage du Timer de vérification des licences
     */
    public final void start()
    {
        timer.scheduleAtFixedRate(new LicenceCheckTask(this), 0, checkInterval);
    }

    /**
     * Vérification de la licence
     *
     * @param tms handler
     * @param target host associé à la licence
     *
     * @return configuration récupérée
     */
    public static CinemaProviderConfig checkLicence(MainTMS tms, String target)
    {
        if(target == null)
        {
            return(null);
        }
        try
        {
            // génération d'un nombre aléatoire
            int authNumber = (int) (Math.random() * 9000) + 1000;
            
             // Identification de la licence
            String licenceFile = "";
            String sLicenceFileId = fr.ralvedor.tms.util.LicenceChecker.getLicenceFileId(MainTMS.getConfigPath());

            if(sLicenceFileId!= null)
            {
                licenceFile = "&LicenceId=" + sLicenceFileId;
            }
            
            // url d'appel au script de vérification
            URL u = new URL("http://" + target + "/licence.php?Licence="
                            + fr.ralvedor.tms.util.LicenceChecker.getTmsLicenceHash(MainTMS.getConfigPath()) + "&Auth=" + authNumber
                            + licenceFile);

            // récupération du flux de réponse du web service
            String reponseCheck = HttpUtil.fetchText(u, 5000);

            // réponse null
            if((reponseCheck == null) || ("".equals(reponseCheck)))
            {
                Exception exc = new Exception(reponseCheck);
                // Affichage de l'erreur
                HypervisorDao.showError(exc, null);
                return(null);
            }

            // calcul du code de vérification
            String verifResp = MD5.getHashString("" + (44240 * authNumber));

            // représentation java de la réponse
            ContratMediasDBReponse reponse = null;
            // Conversion de la réponse
            Gson gson = new Gson();
            reponse = gson.fromJson(reponseCheck, ContratMediasDBReponse.class);

            CinemaProviderConfig cpConfig = null;

            // Vérification de la réponse par comparison du code
            if((reponse != null) && (reponse.getCheckCode().equals(verifResp)))
            {
                cpConfig = new CinemaProviderConfig(reponse.getContractType(), reponse.getContractLevel(), reponse.getMaxRange(),
                                                    reponse.getDistributor(), reponse.getEndDate(), false);

                ArrayList<ContentProvider> providers = cpConfig.getProviders();

                for(ContentProvider provider : providers)
                {
                    if("themoviedb".equals(provider.getContentProvider()) && (reponse.getApiKey() != null) &&
                       !reponse.getApiKey().isEmpty())
                    {
                        // clé d'api du fournisseur themoviedb
                        CinemaProviderConfig.apiKey = reponse.getApiKey();
                        break;
                    }
                }
            }

            // retour du resultat
            return(cpConfig);

        }
        catch(Exception exc)
        {
            // Affichage de l'erreur
            HypervisorDao.handleException(exc, null, false, null);
        }
        return(null);
    }

    /**
     * Redemarrage du Timer de vérification des licences
     */
    public final void restart()
    {
        try
        {
            // affichage du message d'expiration
            expiryWarningEnabled = true;
            // arret du Timer
            timer.cancel();
            // création d'un nouveau Timer
            timer = new java.util.Timer();
            // Démarrage
            start();
        }
        catch(Exception exc)
        {
            // Affichage de l'erreur
            HypervisorDao.handleException(exc, null, false, null);
        }
    }
}
