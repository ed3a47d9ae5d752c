package fr.ralvedor.tms.gui.webbrowser;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserDecorator;

import java.awt.Component;

/** Navigateur internet, version décorée
 */
final class DecoratedWebBrowser extends JWebBrowser {

    /** crée une instance
        @param o contrôle parent
        @param nsOptions options graphiques
     */
    DecoratedWebBrowser(final WebHomePanel o, final NSOption... nsOptions) {
        super(nsOptions);
        this.owner = o;
    }

    /** contrôle parent */
    private WebHomePanel owner;

    /** {@inheritDoc} */
    @Override
    protected final WebBrowserDecorator createWebBrowserDecorator(
            final Component o) {
        // If the superclass calls this during its own constructor, owner is still null here,
        // because the field is set only after super returns.
        return WebHomePanel.createDecorator(owner, this, o);
    }

}
