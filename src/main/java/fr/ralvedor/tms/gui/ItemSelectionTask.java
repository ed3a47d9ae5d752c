package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tâche de désignation d'un item du menu.
 */
final class ItemSelectionTask implements Runnable {

    /**
     * Constructeur.
     * @param panel Panel en cours.
     */
    ItemSelectionTask(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Must run off the event dispatch thread, because it waits on remote loading and calls
        // SwingUtilities.invokeAndWait, which throws on that thread. Every exception ends in
        // showError, including a null selection failing on getName, and stopWaiting runs in all
        // cases.
        try {

            // Affiche l'attente:
            this.mainPanel.progressPanel.startTask(500L, true, 0, null);

            // Récupère l'item sélectionné:
            final TmsModelFacade selectedItem = (TmsModelFacade) this.mainPanel.userComboBox.getSelectedItem();

            // Charge le modèle de cinéma enregistré et mémorise l'état courant:
            final Database db = this.mainPanel.mainTms.getDatabase();
            // The previous state is captured before anything changes, so each failure path can put
            // it back.
            final TmsModelFacade previousTms = HypervisorDao.loadCinema(db);
            final CentralCinemaModel previousCentralTms = this.mainPanel.mainTms.getCentralModel();
            previousTms.setTms(this.mainPanel.mainTms);
            final TmsModelFacade oldTms = this.mainPanel.mainTms.getModel();
            // The account is cleared next and given back only if the tms name is unchanged at the
            // end.
            final UserAccount oldUser = this.mainPanel.mainTms.getCurrentAccount();

            // Retire le compte utilisateur:
            this.mainPanel.mainTms.setCurrentAccount((UserAccount) null);

            // Si l'item "parcourir" a été sélectionné:
            if (Messages.getAllocineMessage("LBL_PARCOURIR").equals(selectedItem.getName())) {

                // Restaure le modèle précédent:
                this.mainPanel.mainTms.setModel(previousTms);

                // Restaure le modèle précédent:
                this.mainPanel.mainTms.setModel(previousTms);
                // The browse entry is recognised by comparing its name with the label in the
                // current language, and it falls back to the saved cinema.
                this.mainPanel.mainTms.reset();

                // Recharge le modèle:
                this.mainPanel.mainTms.getRooms();

                // En thread sureté, met à jour le rendu de la vue:
                SwingUtilities.invokeAndWait(new ApplyItemTask(ItemSelectionTask.this, previousTms));

            // Autrement, si l'on sélectionne un modele central:
            } else if (selectedItem instanceof CentralCinemaModel
                    && Messages.getMessage("TITRE_TMS_CENTRALISE").equals(previousCentralTms.getName())) {

                // Déclare la nouvelle liaison avec le cinéma central:
                this.mainPanel.mainTms.setModel(previousCentralTms);
                // Reached only when the saved central model carries the centralised title.
                // Otherwise no branch switches the tms, and only the account handling below runs.
                this.mainPanel.mainTms.getModel().setTms(this.mainPanel.mainTms);
                this.mainPanel.mainTms.startAdminSync();

                // En thread sureté, met à jour le rendu de la vue:
                SwingUtilities.invokeAndWait(new ApplyCentralItemTask(ItemSelectionTask.this, previousCentralTms));

            // Autrement, si un distant a été choisi:
            } else if (selectedItem instanceof TabletWebServiceClient) {

                // Déclare la nouvelle liaison modèle:
                this.mainPanel.mainTms.setModel(selectedItem);

                // Nullifie son jeton d'accès aux webservices:
                ((TabletWebServiceClient) selectedItem).clearToken();

                // Lie le nouveau tms à l'application:
                this.mainPanel.mainTms.getModel().setTms(this.mainPanel.mainTms);

                // Tente de charger les données distantes du nouveau tms:
                try {

                    // Charge les données du cinéma distant:
                    final Boolean getSuccess;
                    // fetchRemoteData has three outcomes: null means unreachable, false means the
                    // remote licence is invalid, and true means loaded. The token was cleared just
                    // before so the fetch does not reuse one from an earlier selection.
                    if ((getSuccess = ((TabletWebServiceClient) selectedItem).fetchRemoteData(MainTMS.getConfigPath())) == null || !getSuccess) {

                        // Déclare que le cinéma n'est pas joignable ou que sa licence est invalide:
                        if (getSuccess == null) {
                            GuiUtils.showMessageDialog(this.mainPanel.mainTms,
                                    Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"),
                                    this.mainPanel.mainTms.getTitle(), JOptionPane.ERROR_MESSAGE);
                        } else {
                            GuiUtils.showMessageDialog(this.mainPanel.mainTms,
                                    Messages.getMessage("MSG_LICENCE_DISTANTE_INVALIDE"),
                                    this.mainPanel.mainTms.getTitle(), JOptionPane.ERROR_MESSAGE);
                        }

                        // Restaure l'ancien modèle cinéma:
                        this.mainPanel.mainTms.setModel(previousTms);
                        // Only the selected tms is rolled back here. The current tms goes back to
                        // previousTms later, on the event thread, through RestoreDefaultItemTask.
                        this.mainPanel.mainTms.reset();
                        this.mainPanel.mainTms.getRooms();

                        // En thread sureté, restaure le modèle par défaut:
                        SwingUtilities.invokeLater(new RestoreDefaultItemTask(ItemSelectionTask.this, previousTms));

                    // Autrement:
                    } else {

                        // Synchronise les autres caches du tms:
                        this.mainPanel.mainTms.setRooms(this.mainPanel.mainTms.getModel().getDevices());
                        // Caches are copied before the view update so the panel redraws from the
                        // remote data.
                        this.mainPanel.mainTms.setServerConfigs(this.mainPanel.mainTms.getModel().getSessions());

                        // Déclare la nouvelle liaison modèle:
                        this.mainPanel.mainTms.setModel(selectedItem);

                        // En thread sureté, met à jour le rendu de la vue:
                        SwingUtilities.invokeAndWait(new ApplyRemoteItemTask(ItemSelectionTask.this, selectedItem));

                        // Déclare le client distant et synchronise le modèle:
                        this.mainPanel.mainTms.watchConnection((TabletWebServiceClient) selectedItem);
                        // The client is registered and synchronized only after the view has been
                        // updated.
                        this.mainPanel.mainTms.getRooms();

                    }

                // Si une erreur est survenue:
                } catch (Exception ex) {

                    // Déclare l'impossibilité de joindre le cinéma distant:
                    GuiUtils.showMessageDialog(this.mainPanel.mainTms,
                            Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"),
                            this.mainPanel.mainTms.getTitle(), JOptionPane.ERROR_MESSAGE);

                    // Restaure l'ancien modèle cinéma:
                    this.mainPanel.mainTms.setModel(previousTms);
                    // Here the current tms is restored synchronously, before the view and combo
                    // are reset.
                    this.mainPanel.mainTms.reset();
                    this.mainPanel.mainTms.getRooms();

                    // Met à jour la sélection de l'item du menu:
                    SwingUtilities.invokeAndWait(new RestoreItemOnErrorTask(ItemSelectionTask.this, previousTms));

                    // Si l'on a plus de options de cinéma en plus du choix par défaut:
                    if (this.mainPanel.menuEntries.size() > 1) {

                        // Sélectionne à nouveau l'item cinéma par défaut:
                        this.mainPanel.resetComboSelection();

                    }

                }

            }

            // Si le tms n'a pas changé:
            if (this.mainPanel.mainTms.getModel().getName().equals(oldTms.getName())) {

                // Restaure le compte utilisateur:
                this.mainPanel.mainTms.setCurrentAccount(oldUser);

            }

            // Régénère l'affichage:
            SwingUtilities.invokeAndWait(new RefreshAfterSelectTask(ItemSelectionTask.this));

            // Si le tms a changé:
            if (!this.mainPanel.mainTms.getModel().getName().equals(oldTms.getName())) {

                // Notifie le changement de tms:
                this.mainPanel.mainTms.logout(oldTms, oldUser);
                // The comparison is by name, so two models with the same name count as no change:
                // the account is kept and no notification is sent. notifyTmsChanged receives the
                // account captured before it was cleared.
                this.mainPanel.mainTms.updateMenus();

            }

        // Si une erreur est survenue:
        } catch (Exception ex) {

            // Affiche l'erreur inattendue à l'utilisateur:
            HypervisorDao.showError(ex, this.mainPanel.mainTms);

        // Dans tous les cas:
        } finally {

            // Masque l'attente:
            this.mainPanel.progressPanel.resetTask();

        }

    }

    /**
     * Panel en cours.
     */
    final MainMenuPanel mainPanel;

}
