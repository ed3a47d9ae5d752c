/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * an authentication scheme of a client call (only HTTP Basic is used).
 */
package org.restlet.data;

public final class ChallengeScheme {

    public static final ChallengeScheme HTTP_BASIC = new ChallengeScheme("Basic");

    private final String technicalName;

    private ChallengeScheme(String technicalName) {
        this.technicalName = technicalName;
    }

    /** The scheme name of the Authorization header. */
    public String getTechnicalName() {
        return technicalName;
    }

    @Override
    public String toString() {
        return technicalName;
    }
}
