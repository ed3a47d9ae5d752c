/*
 * Loads a camera image from the classpath once and keeps it in a field that cell renderers share.
 */
package fr.ralvedor.assistant;

import javax.swing.ImageIcon;

/**
 * Détient l'icône de caméra
 *
 */
public final class CameraIconHolder {

    final ImageIcon icon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera32.png"));
}
