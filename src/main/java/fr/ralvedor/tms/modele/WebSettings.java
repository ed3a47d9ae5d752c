package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.WebConfiguration;

/**
 * Reglages de la page web d'accueil : page (hote, chemin...), connexion automatique au formulaire
 * de login (nom du formulaire et des champs, identifiants), barre d'adresse et acces distant.
 */
public class WebSettings {

    private String host;  // page d'accueil
    private boolean secure;  // connexion automatique
    private String port;  // nom du formulaire
    private String path;  // nom du champ login
    private String user;  // login
    private String password;  // nom du champ mot de passe
    private String apiKey;  // mot de passe
    private boolean verbose;  // barre d'adresse visible
    private boolean cache;  // acces distant aux equipements
    private boolean flatToolbar;  // barre d'outils sans bordure

    public WebSettings(WebConfiguration configuration) {
        this.host = configuration.getHomePage();
        this.secure = configuration.isAutomaticLogin();
        this.port = configuration.getFormName();
        this.path = configuration.getLoginFieldName();
        this.user = configuration.getLoginFieldValue();
        this.password = configuration.getPasswordFieldName();
        this.apiKey = configuration.getPasswordFieldValue();
        this.verbose = configuration.isShowAdressbar();
        this.cache = configuration.isEnableEquipmentRemoteAccess();
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final boolean isSecure() {
        return secure;
    }

    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    public final String getPort() {
        return port;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final boolean isVerbose() {
        return verbose;
    }

    public final void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public final boolean isCache() {
        return cache;
    }

    public final void setCache(boolean cache) {
        this.cache = cache;
    }

    // La page d'accueil locale (pages d'acces distant aux equipements) remplace la page web
    public final boolean isLocalHomePage() {
        return cache;
    }

    public final boolean isFlatToolbar() {
        return flatToolbar;
    }

}
