package fr.ralvedor.tms.modele.core;

/**
 * The Class CommunicationException.
 */
public final class CommunicationException extends Exception {
}
