package fr.ralvedor.tms.gui;

import javax.swing.ImageIcon;

/**
 * Tâche de mise à jour de l'image du badge de notification.
 */
final class NotificationBadgeTask implements Runnable {

    /**
     * Constructeur.
     * @param panel Panel en cours.
     * @param count Nombre de notifications.
     */
    NotificationBadgeTask(final MainMenuPanel panel, final int count) {
        // A count of 0 hides the label and clears the icon. A count from 1 to 9 picks notif1.png
        // to notif9.png, so 4 gives notif4.png. A count of 10 or more uses notif+.png. The label
        // itself gets the new icon from IconShowTask on the next blink.
        this.mainPanel = panel;
        this.notifCount = count;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Met à jour la visibilité du label:
        this.mainPanel.notificationLabel.setVisible(this.notifCount > 0);

        // Si aucune notification:
        if (this.notifCount == 0) {

            // Nullifie l'icône par défaut:
            this.mainPanel.defaultIcon = null;

        // Autrement, si moins de 10 notifications:
        } else if (this.notifCount < 10) {

            // Met à jour l'icône par défaut:
            this.mainPanel.defaultIcon = new ImageIcon(this.getClass().getResource(
                    "/fr/ralvedor/tms/ressources/notif" + this.notifCount + ".png"));

        // Autrement:
        } else {

            // Met à jour l'icône par défaut:
            this.mainPanel.defaultIcon = new ImageIcon(this.getClass().getResource(
                    "/fr/ralvedor/tms/ressources/notif+.png"));

        }

    }

    /**
     * Panel en cours.
     */
    private MainMenuPanel mainPanel;

    /**
     * Nombre de notifications.
     */
    private int notifCount;

}
