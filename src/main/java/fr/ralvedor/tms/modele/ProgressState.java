package fr.ralvedor.tms.modele;

/**
 * Objet métier décrivant la progression d'un élement
 */
public final class ProgressState
{

    /**
     * Stade de progression
     */
    private byte state = 0;

    /**
     * Indice de début de progession
     */
    private long start = 1;
    /**
     * Indice de fin de la progression
     */
    private long end   = 1;

    /**
     * Attachement du compteur de progression
     */
    private long count = 1;

    /**
     * @return Stade de progression
     */
    public byte getState()
    {
        return state;
    }

    /**
     * Permet de définir la progression
     *
     * @param state Stade de progression
     */
    public void setState(final byte state)
    {
        this.state = state;
    }

    /**
     * @return Indice de départ
     */
    public long getStart()
    {
        return start;
    }

    /**
     * Permet de définir l'indice de début
     *
     * @param start Indice de début
     */
    public void setStart(final long start)
    {
        this.start = start;
    }

    /**
     * @return Indice de fin
     */
    public long getEnd()
    {
        return end;
    }

    /**
     * Permet de définir l'indice de fin
     *
     * @param end Indice de fin
     */
    public void setEnd(final long end)
    {
        this.end = end;
    }

    /**
     * @return Attachement du compteur de progression
     */
    public long getCount()
    {
        return count;
    }

    /**
     * Permet d'attacher le progrès à un compteur
     *
     * @param count Compteur de progession
     */
    public void setCount(final long count)
    {
        this.count = count;
    }

    /**
     * @return Vrai si le compteur est actif sinon faux
     */
    public boolean isActive()
    {
        return this.state == 1;
    }

    /**
     * @return Vrai si le compteur est pausé sinon faux
     */
    public boolean isPaused()
    {
        return this.state == 2;
    }

    /**
     * @return Vrai si le compteur est inactif sinon faux
     */
    public boolean isIdle()
    {
        return this.state == 0;
    }

    /**
     * Permet de définir la plage de progression couverte par le compteur
     *
     * @param start Indice de départ de la plage
     * @param end Indice de fin de la plage
     */
    public void setRange(final long start, final long end)
    {
        // Setting a range also switches the state to active (1).
        this.start = start;
        this.end = end;
        this.state = 1;
    }

    /**
     * Remettre à zero le progrès
     */
    public void reset()
    {
        // Only the state returns to idle. Start, end and count keep their values.
        this.state = 0;
    }

    /**
     * Arreter le compteur de progrès
     */
    public void stop()
    {
        // Same effect as reset: state 0, other fields untouched.
        this.state = 0;
    }
}
