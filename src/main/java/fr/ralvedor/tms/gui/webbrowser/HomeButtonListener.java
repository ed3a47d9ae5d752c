package fr.ralvedor.tms.gui.webbrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Ecouteur d'événements pour le bouton "home" de la navigation web
 */
final class HomeButtonListener implements ActionListener {

    /** crée une instance
        @param o contrôle parent
     */
    HomeButtonListener(final ToolbarDecorator o) {
        this.decorator = o;
    }

    /** contrôle parent */
    private ToolbarDecorator decorator;

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // startUrl is read at click time, so later changes to it apply without rebuilding the
        // toolbar.
        decorator.browser.navigate(decorator.owner.startUrl);
    }
}
