package fr.ralvedor.tms.modele.projector;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

/**
 * Les action
 */
public final class ProjectorAction implements Item, Cloneable {

    /**
     * actionId is the rank used by findAction. position is the index in the table.
     */
    private String name;
    private ProjectorBase owner;
    private int actionId;
    private int position;

    /**
     * Constructeur paramétré
     *
     * @param num rang de l'action
     * @param owner projecteur propriétaire
     * @param name nom de l'action
     */
    public ProjectorAction(int num, ProjectorBase owner, String name) {
        this.name = name;
        this.owner = owner;
        // position stays 0 with this constructor.
        actionId = num;
    }

    /**
     * Builds the action from the tablet web service description, including its index.
     */
    public ProjectorAction(ProjectorBase owner, InterfaceActionTMS interfaceActionTMS) {
        this.name = interfaceActionTMS.getKeyName();
        this.owner = owner;
        this.actionId = interfaceActionTMS.getId();
        this.position = interfaceActionTMS.getIndex();
    }

    /**
     * Nom de l'action
     *
     * @return le nom de l'action
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Affecte le nom de l'action
     *
     * @param name : nom de l'action
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Affiche le nom de l'action en texte
     *
     * @return le libellé de l'action si elle fait partie des actions du propriétaire, sinon son nom
     */
    @Override
    public String toString() {
        boolean trouve = false;
        String nomValeur = name;
        // The loop checks every entry without stopping early. A null name throws
        // NullPointerException as soon as the owner has at least one action.
        for (int i = 0; i < owner.getElements().size(); i++) {
            trouve = trouve || nomValeur.equals(owner.getElements().get(i).getName());
        }
        if (trouve) {
            return Messages.getCreationDcpMessage(name);
        } else {
            return name;
        }
    }

    /**
     * Clonage
     *
     * @return appel du parent et return du mot clone
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the clone shares the same owner.
        return super.clone();
    }

    /**
     * Retoune le rang d'une action (Nombre en final)
     *
     * @return action.actionId
     */
    @Override
    public int getRank() {
        return actionId;
    }

    /**
     * L'objet propriétaire de l'objet action
     *
     * @return owner
     */
    public ProjectorBase getOwner() {
        return owner;
    }

    /**
     * La position de l'action dans le tableau
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Affecte la position de l'action dans le tableau
     *
     * @param newPosition nouvelle position
     */
    public void setPosition(int newPosition) {
        this.position = newPosition;
    }

    /**
     * Le périphérique qui gére l'action
     *
     * @return owner
     */
    @Override
    public Device getDevice() {
        // The owning projector is the device that runs the action.
        return owner;
    }

}
