package fr.ralvedor.webservice.tablettes.modele;

/**
 * Macro CDM Remote
 */
public class UserProfileCDMRemoteAutomation {
    // Types de macros
    public static String TYPE_MACRO_AUCUN = "Aucun";
    /**
     * The type is free text. The constructor does not check it against these values, so compare it
     * with equals.
     */
    public static String TYPE_MACRO_IMAGE = "Image";
    public static String TYPE_MACRO_SON = "Son";
    public static String TYPE_MACRO_AUTRE = "Other";
    // Attributs
    private String id;
    private String name;
    private String type;
    private boolean isAutomation;

    /**
     * Constructeur valorisé avec paramètres
     *
     * @param strId             (String) identifiant
     * @param strName           (String) nom de la macro
     * @param strMacroType      (String) type de macro
     * @param isMacroAutomation (boolean) true si automation
     */
    public UserProfileCDMRemoteAutomation(final String strId, final String strName, final String strMacroType, final boolean isMacroAutomation) {
        // All fields are set only here, since the class has no setters.
        id = strId;
        name = strName;
        type = strMacroType;
        isAutomation = isMacroAutomation;
    }

    /**
     * Getter de l'id
     *
     * @return (String) id
     */
    public final String getId() {
        return id;
    }

    /**
     * Getter du nom
     *
     * @return (String) nom de la macro
     */
    public final String getName() {
        return name;
    }

    /**
     * Getter du type
     *
     * @return (String) type de la macro
     */
    public final String getType() {
        return type;
    }

    /**
     * Getter de isAutomation
     *
     * @return (boolean) true si automation
     */
    public final boolean isAutomation() {
        return isAutomation;
    }

    /**
     * Renvoie de l'objet sous forme de chaine
     *
     * @return (String) nom de la macro
     */
    @Override
    public String toString() {
        // Null when the macro was built with a null name.
        return this.name;
    }

}
