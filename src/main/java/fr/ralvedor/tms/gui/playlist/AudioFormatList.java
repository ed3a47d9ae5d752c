/*
 * An ArrayList that its constructor fills with eleven audio format labels, kept in the order they
 * are added.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;

final class AudioFormatList extends ArrayList<String> {

    AudioFormatList() {

        add("5.1");
        add("7.1");
        add("Mono");
        add("Stereo");
        add("Mos");
        add("SL");
        add("LAB");
        add("ATMOS");
        add("AURO");
        add("DTSX");
        add("DBOX");
    }
}
