/*
 * Rebuilds the owner panel's message strip from what the room's server is playing. The played item
 * comes from a playlist matched by server URL or, failing that, a composition keyed by the
 * connection's text; its media's KDM path, code and alias then choose which display entries
 * appear. If the next schedule belongs to this connection, its display properties replace the
 * constructor's items. Entries sit left to right in a GridBagLayout between two weighted spacers,
 * and without a connection value the strip is only cleared.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.serveurs.BinaryValue;

import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

final class PanelRefreshTask implements Runnable {
   private PlaybackTitleUpdater owner;
   /**
    * Fallback display entries; run works on a shallow clone of this vector.
    */
   private Vector items;

   PanelRefreshTask(PlaybackTitleUpdater titleUpdater, Vector items) {
      this.owner = titleUpdater;
      this.items = items;
   }

   @Override
   public final void run() {
      String showreelRef = this.owner.panel.room.getServerUrl();
      // The connection is fetched once and cached on the panel, and the URL is read again after
      // that fetch.
      if (this.owner.panel.serverConnection == null) {
         this.owner.panel.serverConnection = this.owner.panel.room.getServerConnection();
         showreelRef = this.owner.panel.room.getServerUrl();
      }

      Vector selected = (Vector)this.items.clone();
      String selectedCode = "";
      String selectedAlias = "";
      String selectedVersion = "";
      String playedValue = null;
      if (this.owner.panel.serverConnection != null && this.owner.panel.serverConnection.getValue() != null) {
         ShowInfo2 show;
         Composition2 comp2;
         // A playlist found by URL is used only when its path is non-empty; otherwise a
         // composition with a non-empty code supplies the fields, and if neither matches the
         // strings stay empty and playedValue stays null.
         if (!((show = this.owner.panel.tms.getModel().findPlaylist(showreelRef)) != null && show.getPath() != null && !show.getPath().isEmpty())) {
            if (this.owner.panel.serverConnection != null && (comp2 = this.owner.panel.tms.getModel().getSplMovie(new BinaryValue(this.owner.panel.serverConnection.asText()))) != null && comp2.getCode() != null && !comp2.getCode().isEmpty()) {
               selectedCode = comp2.getComment();
               selectedAlias = comp2.getVersion();
               playedValue = comp2.getCode();
            }
         } else {
            selectedCode = show.getCode();
            selectedAlias = show.getAlias();
            playedValue = show.getPath();
         }

         MediaInfo playedMedia = null;
         if (playedValue != null && !playedValue.isEmpty() && (playedMedia = this.owner.panel.tms.getModel().findMediaById(playedValue)) != null) {
            selectedVersion = playedMedia.getKdmPath();
         }

         // Upper-casing here, with null turned into empty, lets the later label comparison be a
         // plain equals against an upper-cased label.
         if (selectedVersion != null) {
            selectedVersion = selectedVersion.toUpperCase();
         } else {
            selectedVersion = "";
         }

         if (selectedCode != null) {
            selectedCode = selectedCode.toUpperCase();
         } else {
            selectedCode = "";
         }

         if (selectedAlias != null) {
            selectedAlias = selectedAlias.toUpperCase();
         } else {
            selectedAlias = "";
         }

         ScheduleEntry2 schE;
         Vector scheduled = null;
         // A schedule entry is used only when its room equals this panel's connection.
         if ((schE = this.owner.panel.tms.getModel().getNextSchedule(this.owner.panel.room)) != null && schE.getRoom() != null && this.owner.panel.serverConnection != null && schE.getRoom().equals(this.owner.panel.serverConnection)) {
            scheduled = this.owner.panel.tms.getModel().getScheduleDisplayProperties(schE);
         }

         int rank;
         // Each run rebuilds the strip from scratch, so old images and components are dropped
         // first.
         this.owner.panel.images.clear();
         this.owner.panel.messagePanel.removeAll();
         this.owner.panel.messagePanel.setLayout(new GridBagLayout());
         // Weighted spacer in column 0, anchored east, takes spare width on the left; the matching
         // spacer after the last entry takes it on the right.
         JPanel pw = new JPanel();
         GridBagConstraints c = new GridBagConstraints();
         c.gridx = 0;
         c.gridy = 0;
         c.weighty = 100.0D;
         c.weightx = 100.0D;
         c.anchor = GridBagConstraints.EAST;
         this.owner.panel.messagePanel.add(pw, c);
         rank = 1;
         if (scheduled != null) {
            selected = scheduled;
         }

         // an entry matching the current media is kept aside and shown last
         DisplayProperty message = null;
         for (DisplayProperty prop : (Vector<DisplayProperty>)selected) {
            // An entry is added directly only if it is handicapped, lists this room's name2 among
            // its options and has content; any other entry with content whose label equals the
            // media version becomes the trailing message, and the last such match wins.
            if (!prop.isHandicapped() || !prop.getOptions().contains(this.owner.panel.room.getName2()) || !prop.hasContent()) {
               if (selectedVersion != null && prop.getLabel() != null && selectedVersion.equals(prop.getLabel().toUpperCase()) && prop.hasContent()) {
                  message = prop;
               }
               continue;
            }

            this.owner.panel.addEntryComponent(c, rank, prop, null);
            ++rank;
            // With no media version, only the first qualifying entry is shown.
            if (selectedVersion == null || selectedVersion.isEmpty()) {
               break;
            }
         }

         // Alias matches, then code matches, follow; each call returns the next free column, so
         // two entries added above hand rank 3 to the first call.
         rank = this.owner.panel.addPlaylistEntries(selected, selectedAlias, c, rank);
         rank = this.owner.panel.addPlaylistEntries(selected, selectedCode, c, rank);
         // The final slot holds the kept message or, failing that, an entry built from the media's
         // KDM path.
         if (message != null) {
            this.owner.panel.addEntryComponent(c, rank, message, null);
         } else if (playedMedia != null && playedMedia.getKdmPath() != null) {
            this.owner.panel.addEntryComponent(c, rank, null, playedMedia.getKdmPath());
         }

         // The trailing spacer takes the column after the last entry slot.
         ++rank;
         JPanel pe = new JPanel();
         c.gridx = rank;
         c.gridy = 0;
         c.weighty = 100.0D;
         c.weightx = 100.0D;
         c.anchor = GridBagConstraints.WEST;
         this.owner.panel.messagePanel.add(pe, c);
         this.owner.panel.messagePanel.revalidate();
         this.owner.panel.messagePanel.repaint();
      } else {
         this.owner.panel.images.clear();
         this.owner.panel.messagePanel.removeAll();
         this.owner.panel.messagePanel.repaint();
      }
   }
}
