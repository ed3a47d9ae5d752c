package fr.ralvedor.tms.modele;

/**
 * Style of a room door display (AfficheurSalle, AfficheurSalleFSE, and the hall rows when the hall
 * uses each room's own colours), edited by AfficheurConfiguration and kept as JSON per room by
 * HypervisorDao.get/saveScreenDisplayConfig. The field names are recycled: colours are encoded
 * strings (HypervisorDao.encodeColor), sizes are font points.
 */
public class ConnectionConfig {
    /** Room number the style belongs to. */
    private String key;
    /** Background colour of the centre zone. */
    private String label;
    /** Text colour of the centre zone. */
    private String kind;
    /** Background colour of the top zone (number, title, clock). */
    private String format;
    /** Text colour of the top zone. */
    private String path;
    /** Background colour of the scrolling banner. */
    private String host;
    /** Text colour of the scrolling banner. */
    private String account;
    /**
     * Font size of the title; the clock is drawn 12 points larger. A style never saved keeps the
     * displays' own layout sizes (title 36, clock 48).
     */
    private int width = 36;
    /** Font size of the scrolling banner. */
    private int height;
    /** Whether a waiting message is shown between shows. */
    private boolean enabled;
    /** Minutes before the next show from which the note replaces the token text. */
    private int timeout;
    /** Waiting message shown while the next show is further than timeout minutes. */
    private String token;
    /** Waiting message shown in the last timeout minutes before the next show. */
    private String note;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getKind() {
        return kind;
    }

    public final void setKind(String kind) {
        this.kind = kind;
    }

    public final String getFormat() {
        return format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
