/*
 * Generic display whose text form is always the translated generic-display label, whatever its
 * site, room or zone.
 */
package fr.ralvedor.tms.modele.display.generic;

import fr.ralvedor.tms.util.Messages;

public final class DefaultDisplay extends GenericDisplay {

    public DefaultDisplay(final String site, final String room, final String host, final int mode) {
        super(site, room, host, mode);
    }

    @Override
    public final String toString() {
        return Messages.getCreationDcpMessage("LBL_AFFICHEUR_GENERIQUE");
    }

}
