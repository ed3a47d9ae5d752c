package fr.ralvedor.tms.gui.webbrowser;

import chrriis.dj.nativeswing.swtimpl.components.DefaultWebBrowserDecorator;
import chrriis.dj.nativeswing.swtimpl.components.DefaultWebBrowserDecorator.WebBrowserButtonBar;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/** Barre d'outils pour la navigation web
 */
final class ToolbarDecorator extends DefaultWebBrowserDecorator {

    /** crée une instance
        @param o contrôle parent
        @param userBrowser navigateur décoré
        @param userComp composant de rendu du navigateur
        @param homeBrowser navigateur ciblé par le bouton d'accueil
     */
    ToolbarDecorator(final WebHomePanel o,
                     final JWebBrowser userBrowser,
                     final Component userComp,
                     final JWebBrowser homeBrowser) {
        // The decorator wraps userBrowser, while the home button drives homeBrowser, which may be
        // a different instance.
        super(userBrowser, userComp);
        this.owner = o;
        this.browser = homeBrowser;
    }

    /** contrôle parent */
    final WebHomePanel owner;

    /** navigateur ciblé par le bouton d'accueil */
    final JWebBrowser browser;

    /** {@inheritDoc} */
    @Override
    protected final void addButtonBarComponents(final WebBrowserButtonBar bar) {
        // The order of the add calls is the left-to-right order of the buttons in the bar.
        bar.add(bar.getBackButton());
        bar.add(bar.getForwardButton());
        bar.add(bar.getReloadButton());
        bar.add(bar.getStopButton());
        final JButton homeButton = new JButton();
        // Icons come from the classpath. A missing file makes getResource return null, and
        // building the icon from that fails.
        homeButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/home.png")));
        homeButton.setPressedIcon(new ImageIcon(getClass()
                                                .getResource(
                                                             "/fr/ralvedor/tms/ressources/home-lo.png")));
        homeButton.setRolloverIcon(new ImageIcon(getClass()
                                                 .getResource(
                                                              "/fr/ralvedor/tms/ressources/home-hi.png")));
        homeButton.addActionListener(new HomeButtonListener(this));
        bar.add(homeButton);
        // Unless the toolbar is flat, a 5-pixel border in the base panel's background colour
        // surrounds the bar.
        if (!owner.config.isFlatToolbar()) {
            bar.setBorder(BorderFactory.createLineBorder(owner.getPanel().getBackground(), 5));
        }
    }
}
