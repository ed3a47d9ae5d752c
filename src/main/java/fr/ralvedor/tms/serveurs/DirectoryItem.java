package fr.ralvedor.tms.serveurs;

/**
 * Details of a content that is a plain directory on a server rather than a composition: it has
 * no duration of its own, so the inventory does not ask the server for one.
 */
public class DirectoryItem extends ProgramLine {

    /**
     * @param name the directory name, used as the title
     */
    public DirectoryItem(String name) {
        super(name);
    }
}
