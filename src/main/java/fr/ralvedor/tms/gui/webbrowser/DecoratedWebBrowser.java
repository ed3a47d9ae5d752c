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
        // Called when the browser builds its decorator, after this constructor has set owner.
        return owner.createWebBrowserDecorator(this, o);
    }

}
