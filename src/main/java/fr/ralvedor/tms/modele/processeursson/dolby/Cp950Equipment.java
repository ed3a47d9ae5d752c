package fr.ralvedor.tms.modele.processeursson.dolby;

/**
 * Dolby CP950: speaks the same system-management web service as the CP850.
 */
public class Cp950Equipment extends DolbyProcessor {

    public Cp950Equipment(String name, String local, String hostname, int numList) {
        super(name, local, hostname, numList);
    }
}
