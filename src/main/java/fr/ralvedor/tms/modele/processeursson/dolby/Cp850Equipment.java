package fr.ralvedor.tms.modele.processeursson.dolby;

/**
 * Dolby CP850: driven through the CP850 system-management web service, like DolbyProcessor.
 */
public class Cp850Equipment extends DolbyProcessor {

    public Cp850Equipment(String name, String local, String hostname, int numList) {
        super(name, local, hostname, numList);
    }
}
