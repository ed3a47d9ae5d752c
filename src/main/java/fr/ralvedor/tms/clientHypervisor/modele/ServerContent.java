/*
 * Read-only record of a server file name and its MD5 string, exposed through final getters.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class ServerContent {
    private String fileName;
    private String md5;


    public final String getFileName() {
        return fileName;
    }

    public final String getMd5() {
        return md5;
    }

}
