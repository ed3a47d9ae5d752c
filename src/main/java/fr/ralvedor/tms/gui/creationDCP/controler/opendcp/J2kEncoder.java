package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

/**
 * Base abstraite d'un encodeur.
 * 
 */
public abstract class J2kEncoder {
    /** Chemin d'acces. */
    private String sourcePath;

    /**
     * Holds the dst constructor argument.
     */
    private String alpha;

    /**
     * Holds the frameRate constructor argument, kept as text.
     */
    private String depth;

    /**
     * Stored as given, with no range check.
     */
    private int bitDepth;

    /**
     * Renvoie si encodeur est present.
     * 
     * @return booleen indiquant si encodeur est present.
     */
    public abstract boolean isAvailable();

    /**
     * Contructeur.
     * 
     * @param src
     *            Chemin d'acces
     * @param dst
     *            Valeur alpha
     * @param frameRate
     *            Valeur depth
     * @param bitDepth
     *            Profondeur en bits
     */
    public J2kEncoder(final String src, final String dst, final String frameRate, final int bitDepth) {
        // Fields are filled by position, so dst is stored as alpha and frameRate as depth. Keep
        // this order when adding subclasses.
        this.sourcePath = src;
        this.alpha = dst;
        this.depth = frameRate;
        this.bitDepth = bitDepth;

    }

    /**
     * Renvoie le chemin d'acces.
     * 
     * @return le chemin d'acces
     */
    public final String getSourcePath() {
        return sourcePath;
    }

    /**
     * Definit le chemin d'acces.
     * 
     * @param src
     *            Le chemin d'acces a definir
     */
    public final void setSourcePath(final String src) {
        this.sourcePath = src;
    }

    /**
     * Accesseur de alpha.
     * 
     * @return alpha
     */
    public final String getOutputPath() {
        return alpha;
    }

    /**
     * Mutateur de alpha.
     * 
     * @param alpha
     *            Nouvelle valeur.
     */
    public final void setOutputPath(final String alpha) {
        this.alpha = alpha;
    }

    /**
     * Accesseur de depth.
     * 
     * @return depth
     */
    public final String getProfile() {
        return depth;
    }

    /**
     * Mutateur de depth.
     * 
     * @param dst
     *            Nouvelle valeur.
     */
    public final void setProfile(final String dst) {
        this.depth = dst;
    }

    /**
     * Accesseur de la profondeur en bits.
     * 
     * @return Nombre de bits.
     */
    public final int getBitDepth() {
        return bitDepth;
    }
}
