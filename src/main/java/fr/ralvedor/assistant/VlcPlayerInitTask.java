/*
 * Builds the CropDialog's embedded VLC player, loads and plays the media, places the player in the
 * video panel and stacks four crop overlay panels above it. Every result is written into the
 * owner's shared fields: player, videoPanel and the four overlay panels. The border slider
 * listeners later resize those overlays inside the same 600-pixel area. On Linux it hides the
 * control bar at creation, then starts a thread that sleeps 100 ms and hands VlcControlBarHider to
 * the event thread.
 */
package fr.ralvedor.assistant;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import javax.swing.JPanel;

import org.jdesktop.swingx.util.OS;

final class VlcPlayerInitTask implements Runnable {

    /**
     * Optional second argument to addItem; null or empty means mediaPath is added alone.
     */
    private String  mediaUrl;
    /**
     * When true, a new NonOptimizedPanel becomes videoPanel inside videoHolder, so the overlays
     * paint correctly over the player.
     */
    private boolean useOverlayPanel;
    /**
     * x, y, width and height are the player's bounds inside videoPanel, used exactly as given.
     */
    private int     x;
    private int     y;
    private int     width;
    private int     height;
    /**
     * When true, layoutSliders receives a video origin centred in the 600x600 area.
     */
    private boolean centerVideo;
    final CropDialog owner;

    VlcPlayerInitTask(final CropDialog owner, final String mediaUrl,
            final boolean useOverlayPanel, final int x, final int y, final int width,
            final int height, final boolean centerVideo) {
        this.owner = owner;
        this.mediaUrl = mediaUrl;
        this.useOverlayPanel = useOverlayPanel;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.centerVideo = centerVideo;
    }

    @Override
    public final void run() {

        this.owner.player = new JVLCPlayer(new NSOption[] { JVLCPlayer.proxyComponentHierarchy() });

        if (OS.isLinux()) {
            // Sous Linux, la barre de contrôle est réaffichée plus tard (voir DelayedRepaintTask)
            this.owner.player.setControlBarVisible(false);
        }
        // le lecteur doit être chargé
        this.owner.player.load();

        final VLCPlaylist vlcPlaylist = this.owner.player.getVLCPlaylist();
        // Vidage et ajout de la vidéo à lire dans le lecteur VLC
        vlcPlaylist.stop();
        // Stopping and clearing first leaves the new media as the only playlist item.
        vlcPlaylist.clear();
        if ((this.mediaUrl == null) || "".equals(this.mediaUrl)) {
            vlcPlaylist.addItem(this.owner.mediaPath);
        } else {
            vlcPlaylist.addItem(this.owner.mediaPath, this.mediaUrl);
        }

        // Lecture de la vidéo
        vlcPlaylist.play();

        // on remplace par le panneau non optimisé si nécessaire
        if (this.useOverlayPanel) {
            this.owner.videoPanel = new NonOptimizedPanel(this);
            this.owner.videoHolder.add(this.owner.videoPanel);
            // A null layout means the player and the overlays are placed only by the explicit
            // setBounds calls.
            this.owner.videoPanel.setLayout(null);
        }

        // ajout du lecteur VLC au Panneau qui permet de faire apparaitre le cadre de sélection
        this.owner.videoPanel.add(this.owner.player);

        this.owner.player.setBounds(this.x, this.y, this.width, this.height);

        if (this.centerVideo) {
            // Example: width 400 and height 300 give an origin of (100, 150) in the 600x600 area;
            // the player's own bounds are not moved.
            this.owner.layoutSliders((600 - this.width) / 2, (600 - this.height) / 2, this.width,
                    this.height);
        }

        // ajout des JPanels au dessus de la videoPanel pour masquer le lecteur
        // VLC
        this.owner.topOverlayPanel = new JPanel();
        this.owner.videoPanel.add(this.owner.topOverlayPanel);
        // Each overlay starts at zero size on its own edge of the 600x600 area, so nothing is
        // masked until a slider moves.
        this.owner.topOverlayPanel.setBounds(0, 0, 600, 0);
        this.owner.bottomOverlayPanel = new JPanel();
        this.owner.videoPanel.add(this.owner.bottomOverlayPanel);
        this.owner.bottomOverlayPanel.setBounds(0, 600, 600, 0);
        this.owner.leftOverlayPanel = new JPanel();
        this.owner.videoPanel.add(this.owner.leftOverlayPanel);
        this.owner.leftOverlayPanel.setBounds(0, 0, 0, 600);
        this.owner.rightOverlayPanel = new JPanel();
        this.owner.videoPanel.add(this.owner.rightOverlayPanel);
        this.owner.rightOverlayPanel.setBounds(600, 0, 0, 600);
        this.owner.updateOverlayVisibility();

        // Z-order index 0 is painted on top, so the four overlays are drawn over the player at
        // index 4. Without this step they would stay under it, because they were added after it.
        this.owner.videoPanel.setComponentZOrder(this.owner.topOverlayPanel, 0);
        this.owner.videoPanel.setComponentZOrder(this.owner.bottomOverlayPanel, 1);
        this.owner.videoPanel.setComponentZOrder(this.owner.leftOverlayPanel, 2);
        this.owner.videoPanel.setComponentZOrder(this.owner.rightOverlayPanel, 3);
        this.owner.videoPanel.setComponentZOrder(this.owner.player, 4);

        this.owner.videoPanel.repaint();

        if (OS.isLinux()) {
            // The 100 ms wait runs on its own thread, and the control bar change then goes back to
            // the event thread through invokeLater.
            final DelayedRepaintTask repaintTask = new DelayedRepaintTask(this);
            final Thread thread = new Thread(repaintTask);
            thread.start();
        }
    }
}
