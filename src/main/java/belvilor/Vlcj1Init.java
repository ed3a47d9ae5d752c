package belvilor;

/**
 * Initialisation de VLCJ
 *
 */
public class Vlcj1Init {

    /**
     * Permet d'initialiser la bibliothèque d'appel dans le cas ou VLC est installé dans le programme file ou le répertoire lib
     * Dans le cas contraire un chemin correspondant à la librairie d'appel est passé en argument
     * @param librariePath le chemin spécifique de la librairie
     * @param isWindows booléen permettant de vérifier si l'os est Windows ou non
     */
    public static void init(String librariePath, boolean isWindows) {
        // An explicit library path always wins; the Windows defaults below apply only when it is
        // null or empty.
        try {
            if (librariePath != null && !"".equals(librariePath)) 
                System.setProperty("jna.library.path", librariePath);
            else if (isWindows) {
                    // ProgramFiles(x86) exists only on 64-bit Windows, so its absence means a
                    // 32-bit system. A 64-bit JVM on 64-bit Windows leaves jna.library.path unset
                    // and only prints a message.
                    if (System.getenv("ProgramFiles(x86)") == null) //Cas d'un OS 32 bit
                        System.setProperty("jna.library.path", "C:\\Program Files\\VideoLAN\\VLC");
                    else
                        if ("32".equals(System.getProperty("sun.arch.data.model")))  //Cas d'un OS 64 bit avec une machine virtuelle 32bit
                            System.setProperty("jna.library.path", "C:\\Program Files (x86)\\VideoLAN\\VLC");
                        else // cas d'un OS 64 bit avec une machine virtuelle 64 bit
                            System.out.println("Vlcj cannot work with JVM 64bit");
                }
                else
                    System.setProperty("jna.library.path", "/usr/lib");
        } catch (Exception e) {
            System.out.println("Vlcj failed to initialize");
            e.printStackTrace();
        }

    }
}
