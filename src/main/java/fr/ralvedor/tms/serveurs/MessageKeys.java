/*
 * Looks up three status message texts once, when the class is initialised, and keeps them as
 * constants for reuse.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.util.Messages;

public final class MessageKeys
{
	public static final String DEGRADED_KEY = Messages.getMessage("MSG_DEGRADE");

	public static final String PROJECTOR_CONNECTION_LOST_KEY = Messages.getMessage("MSG_PERTE_CONNECTION_PROJ");

	public static final String LOW_DISK_SPACE_KEY = Messages.getMessage("MSG_ESPACE_DISQUE_FAIBLE");
}
