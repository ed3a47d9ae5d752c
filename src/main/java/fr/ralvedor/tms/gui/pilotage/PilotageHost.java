package fr.ralvedor.tms.gui.pilotage;

/**
 * Interface signalant qu'un objet contient un contexte de dialogue.
 */
public interface PilotageHost {

    /**
     * Obtient le contexte du conteneur.
     *
     * @return Contexte du conteneur.
     */
    public PilotageDialog getContext();

}
