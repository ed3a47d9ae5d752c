/*
 * Loads the rights of one user profile into a tabbed set of check boxes and two selection lists,
 * lets the user change them, then writes them back into that same profile object and asks the
 * application model to save it. The constructor sets the order: initComponents creates and lays
 * out every control and all eleven tabs, the model's displays are copied into m_sites, populate
 * copies each profile flag into its control, and only then are six tabs removed and a set of boxes
 * hidden. m_profil and m_sites are the shared state: populate and confirm both go through
 * m_profil, and the rows of sitesList are the positions of m_sites. confirm copies every control
 * back, visible or not, and returns the model's save result. Two action handlers react only to
 * user clicks, one showing or removing the supervision tab and one tying changeMode to
 * manageSession.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Edits a user profile's module and right flags through check boxes and two selection lists
 * grouped in tabs. Only the modules, supervision, contents, weekly and KDM tabs stay visible, but
 * confirm still writes every field back.
 */
public final class UserProfilePanel2 extends JPanel implements fr.ralvedor.tms.gui.dialogs.Confirmable
{
  /**
   * Builds the components, loads p_profil into them, then hides the controls and tabs this panel
   * does not offer. p_profil is edited in place by confirm. p_app supplies the display list and
   * the save call.
   */
  public UserProfilePanel2(UserProfileTMS p_profil, MainTMS p_app)
  {
    // initComponents must come first: it creates every check box, list and panel that populate and
    // the hiding code below touch, so any of those calls made earlier would dereference a null
    // field. It also builds all eleven tabs, which are trimmed at the end of this constructor.
    this.initComponents();
    // The reference is stored as is, not copied, so populate reads and confirm overwrites the very
    // object the caller passed in.
    this.m_profil = p_profil;
    // m_app is needed twice: right below, to read the model's displays, and in confirm, to call
    // saveUserProfile on the same model.
    this.m_app = p_app;
    // The displays are copied once into a new Vector here, so displays added or removed later are
    // not seen until the panel is rebuilt. m_app must be assigned before this line.
    this.m_sites = new Vector<DisplayEntry>(this.m_app.getModel().getDisplays());
    // populate must follow initComponents and the m_sites copy, since it writes into the check
    // boxes and selects entries of m_sites. Hiding a control or removing its tab afterwards leaves
    // its loaded value in place. confirm writes every one of them back, so rights this panel does
    // not show are kept as loaded rather than cleared.
    this.populate();

    // options hidden from this panel
    this.remoteConnect.setVisible(false);
    // With createSession, modifySession and deleteSession hidden, the weekly tab shows only
    // activateHypervisor, and hiding remoteConnect above leaves thirteen boxes on the modules tab.
    // GridBagLayout gives no space to invisible components, so the remaining boxes of each column
    // close up instead of leaving gaps.
    this.createSession.setVisible(false);
    this.modifySession.setVisible(false);
    this.deleteSession.setVisible(false);
    // tabs not offered in this panel
    this.tabbedPane.remove(this.reportPanel);
    this.tabbedPane.remove(this.transportPanel);
    this.tabbedPane.remove(this.dcpPanel);
    this.tabbedPane.remove(this.pilotingPanel);
    // With the media tab gone the media types list cannot be edited, yet confirm still rebuilds
    // the profile's media type codes from its selection.
    this.tabbedPane.remove(this.mediaPanel);
    // With the design tab gone the display list cannot be edited either; confirm rebuilds the
    // allowed serials from its selection plus any serial that matched no display.
    this.tabbedPane.remove(this.designPanel);

    // Together with the lines below, this hides the six boxes of the contents tab's first column,
    // the six of its second column and its three multimedia playlist boxes, leaving only
    // createModel, modifyModel and deleteModel visible on that tab.
    this.cancelTransfer.setVisible(false);
    this.launchTransfer.setVisible(false);

    this.deleteContent.setVisible(false);
    this.transferToLibrary.setVisible(false);
    this.transferToLocal.setVisible(false);
    this.transferToRoom.setVisible(false);
    this.createPack.setVisible(false);
    this.createPlaylist.setVisible(false);
    this.createMultimediaPlaylist.setVisible(false);
    this.modifyPack.setVisible(false);
    this.modifyPlaylist.setVisible(false);
    this.modifyMultimediaPlaylist.setVisible(false);
    this.deletePack.setVisible(false);
    this.deletePlaylist.setVisible(false);
    this.deleteMultimediaPlaylist.setVisible(false);

    // These three hide every KDM box except deleteKdm, which is then the only visible box on the
    // KDM tab.
    this.importExportKdm.setVisible(false);
    this.receiveKdm.setVisible(false);
    this.transferKdm.setVisible(false);

  }

  /**
   * Loads every flag of m_profil into its control and fills the media type and display lists with
   * their selections. No action listener runs here, so the supervision tab is not shown or hidden
   * from the loaded flag.
   */
  private void populate()
  {
    // Each getter here has a setter counterpart in confirm for the same box. Keep the two methods
    // in step: a box written in confirm but never loaded here would start unchecked and so save
    // false, while a flag loaded here but never written would just keep its old value.
    this.supervision.setSelected(this.m_profil.isSupervisionAccess());
    this.playlists.setSelected(this.m_profil.isContentPlaylistAccess());
    this.deletionTool.setSelected(this.m_profil.isContentSuppressionAccess());
    this.weeklyProgramming.setSelected(this.m_profil.isSchedulerAccess());
    this.transfer.setSelected(this.m_profil.isContentTransferAccess());
    this.kdm.setSelected(this.m_profil.isKDMAccess());
    this.web.setSelected(this.m_profil.isWebAccess());
    this.report.setSelected(this.m_profil.isLogsAccess());
    this.transport.setSelected(this.m_profil.isTransportAccess());
    this.dcpCreation.setSelected(this.m_profil.isDCPCreationAccess());
    this.piloting.setSelected(this.m_profil.isAutomationAccess());
    this.mediaLibrary.setSelected(this.m_profil.isMediaCenterAccess());
    this.displayerMenu.setSelected(this.m_profil.isDisplayAccess());
    // remoteConnect is loaded even though the constructor hides it right after populate, so this
    // flag survives a save untouched.
    this.remoteConnect.setSelected(this.m_profil.isRemoteAccessSiteWithoutUserManagement());

    // manageSession has to be loaded before the next statement, which reads its state to enable
    // changeMode. With the order swapped, changeMode would be enabled or disabled from the box's
    // initial unchecked state rather than from the profile.
    this.manageSession.setSelected(this.m_profil.isSupervisionManageShow());
    // The enabled state is set here directly because setSelected on manageSession does not run
    // manageSessionActionPerformed.
    this.changeMode.setEnabled(this.manageSession.isSelected());
    // changeMode is loaded even while disabled. A profile with change mode set but session
    // management off therefore shows a checked, greyed box, and confirm saves it as true. Only
    // unchecking manageSession by hand clears it.
    this.changeMode.setSelected(this.m_profil.isSupervisionManageShowChangeScheduleMode());
    // general supervision
    this.generalPiloting.setSelected(this.m_profil.isSupervisionGeneralAutomation());
    // The two piloting flags sit on the supervision tab, which stays visible, so the user can
    // change them.
    this.roomPiloting.setSelected(this.m_profil.isSupervisionAuditoriumAutomation());
    // Content
    this.launchTransfer.setSelected(this.m_profil.isContentDoTransfer());
    this.cancelTransfer.setSelected(this.m_profil.isContentCancelTransfer());
    this.transferToRoom.setSelected(this.m_profil.isContentDoTransferToServer());
    this.transferToLibrary.setSelected(this.m_profil.isContentDoTransferToLibrarie());
    this.transferToLocal.setSelected(this.m_profil.isContentDoTransferToLocal());
    this.deleteContent.setSelected(this.m_profil.isContentDeleteContent());
    this.createPlaylist.setSelected(this.m_profil.isContentCreatePlaylist());
    this.modifyPlaylist.setSelected(this.m_profil.isContentModifiyPlaylist());
    this.deletePlaylist.setSelected(this.m_profil.isContentDeletePlaylist());
    this.createPack.setSelected(this.m_profil.isContentCreatePack());
    this.modifyPack.setSelected(this.m_profil.isContentModifyPack());
    this.deletePack.setSelected(this.m_profil.isContentDeletePack());
    // The three template boxes are the only content boxes the constructor leaves visible; every
    // other content flag is loaded here and saved back as loaded.
    this.createModel.setSelected(this.m_profil.isContentCreateTemplate());
    this.modifyModel.setSelected(this.m_profil.isContentModifyTemplate());
    this.deleteModel.setSelected(this.m_profil.isContentDeleteTemplate());
    this.createMultimediaPlaylist.setSelected(this.m_profil.isContentCreateMultimediaPlaylist());
    this.modifyMultimediaPlaylist.setSelected(this.m_profil.isContentModifyMultimediaPlaylist());
    this.deleteMultimediaPlaylist.setSelected(this.m_profil.isContentDeleteMultimediaPlaylist());
    // weekly prog
    this.createSession.setSelected(this.m_profil.isSchedulerCreateSession());
    this.modifySession.setSelected(this.m_profil.isSchedulerModifySession());
    this.deleteSession.setSelected(this.m_profil.isSchedulerDeleteSession());
    // activateHypervisor is the only weekly box left visible, while the three session flags above
    // go into hidden boxes.
    this.activateHypervisor.setSelected(this.m_profil.isSchedulerHypervisorActivation());
    // kdm
    this.transferKdm.setSelected(this.m_profil.isKDMTransferKDM());
    // deleteKdm is the only KDM box left visible; the transfer, import or export, and receive
    // flags go into hidden boxes.
    this.deleteKdm.setSelected(this.m_profil.isKDMDeleteKDM());
    this.importExportKdm.setSelected(this.m_profil.isKDMImportExportKDM());
    this.receiveKdm.setSelected(this.m_profil.isKDMRetrieveKDM());
    // report
    this.retrieveLogs.setSelected(this.m_profil.isLogsRetrieveLogs());
    // From here on, the report, transport, DCP, piloting and media flags land in boxes whose tabs
    // the constructor removes, so they reach confirm unchanged.
    this.sendLogs.setSelected(this.m_profil.isLogsSendLogs());
    this.exportLogs.setSelected(this.m_profil.isLogsExportLogs());
    this.fillVpf.setSelected(this.m_profil.isLogsFillVPF());
    // transport
    this.chooseCatalogue.setSelected(this.m_profil.isTransportChooseCatalog());
    this.requestFilmAccess.setSelected(this.m_profil.isTransportAskForDCPAccess());
    this.startTransfer.setSelected(this.m_profil.isTransportDoTransfer());
    this.abortTransfer.setSelected(this.m_profil.isTransportCancelTransfer());
    this.manageTransferPriority.setSelected(this.m_profil.isTransportManagePriority());
    // dcp
    this.createVideo.setSelected(this.m_profil.isDCPCreationCreateVideo());
    this.createCarton.setSelected(this.m_profil.isDCPCreationCreateInsert());
    this.transferVideoToRoom.setSelected(this.m_profil.isDCPCreationDoTransferToServer());
    this.transferVideoToLibrary.setSelected(this.m_profil.isDCPCreationDoTransferToLibrarie());
    // piloting
    this.createTask.setSelected(this.m_profil.isAutomationCreateTask());
    this.modifyTask.setSelected(this.m_profil.isAutomationModifyTask());
    this.deleteTask.setSelected(this.m_profil.isAutomationDeleteTask());
    this.executeTask.setSelected(this.m_profil.isAutomationExecuteTask());
    // media
    this.createMedia.setSelected(this.m_profil.isMediaCenterCreateMedia());
    this.modifyMedia.setSelected(this.m_profil.isMediaCenterModifyMedia());
    this.deleteMedia.setSelected(this.m_profil.isMediaCenterDeleteMedia());
    this.importCashRegister.setSelected(this.m_profil.isMediaCenterImportFromTicketing());
    this.createDcpFromMedia.setSelected(this.m_profil.isMediaCenterCreateDCPFromMedia());
    this.readMedia.setSelected(this.m_profil.isMediaCenterPlayMedia());

    // populate is private and called only from the constructor, so this Vector and its five
    // MediaInfo entries are built once per panel and become the list's data through setListData.
    final Vector<MediaInfo> types = new Vector<MediaInfo>();
    // For saving, only the first argument matters, because confirm parses it back to an int; the
    // second only supplies the label shown in the list.
    types.add(new MediaInfo("0", Messages.getMediathequeMessage("TITRE_FICHE_FILM")));
    types.add(new MediaInfo("1", Messages.getMediathequeMessage("TITRE_CARTON")));
    types.add(new MediaInfo("2", Messages.getMediathequeMessage("TITRE_VIDEO")));
    types.add(new MediaInfo("3", Messages.getMediathequeMessage("TITRE_AUDIO")));
    types.add(new MediaInfo("4", Messages.getMediathequeMessage("TITRE_AUDIO_STREAM")));
    // The five entries are added in key order, so an entry's row equals its numeric key; confirm
    // reads back only the key, not the row.
    this.mediaTypesList.setListData(types);
    // One slot per profile code, not per list entry, so the array may be longer or shorter than
    // the five rows.
    final int[] mtIndexes = new int[this.m_profil.getMediaCenterMediaTypes().size()];
    // unmatched codes select nothing
    Arrays.fill(mtIndexes, -1);
    // code is overwritten at the start of every pass, so its initial value is never compared. If
    // the profile holds no codes, mtIndexes has length zero, the loop does not run and
    // setSelectedIndices merely clears the selection.
    String code = "";
    // For each profile code the inner loop scans all five entries without stopping, so with
    // duplicate keys the last match would win. A code listed twice in the profile just selects the
    // same row twice. Example: codes [3, 0] give indices [3, 0].
    for (int i = 0; i < this.m_profil.getMediaCenterMediaTypes().size(); ++i)
    {
      // Codes are compared as strings against the keys "0" to "4", so a profile code matches only
      // when its String.valueOf form is exactly one of those keys.
      code = String.valueOf(this.m_profil.getMediaCenterMediaTypes().get(i));
      // Example with an unknown code: profile codes [1, 9] give mtIndexes [1, -1], so only the row
      // for key 1 ends up selected and 9 is not shown.
      for (int j = 0; j < types.size(); ++j)
      {
        if (code.equals((types.get(j)).getKey()))
        {
          // The match is recorded but the inner loop keeps going; with the five distinct keys
          // built above there is at most one match per code.
          mtIndexes[i] = j;
        }
      }
    }
    // setSelectedIndices clears the previous selection, skips each -1 and selects the rest, so
    // exactly the matched rows end up selected.
    this.mediaTypesList.setSelectedIndices(mtIndexes);

    // design
    this.manageDesign.setSelected(this.m_profil.isDisplayManageDesign());
    // The eight design flags go into boxes on the design tab, which the constructor removes, so
    // they are saved back as loaded.
    this.createDesign.setSelected(this.m_profil.isDisplayCreateDesign());
    this.modifyDesign.setSelected(this.m_profil.isDisplayModifyDesign());
    this.deleteDesign.setSelected(this.m_profil.isDisplayDeleteDesign());
    this.scheduleDesign.setSelected(this.m_profil.isDisplayScheduleDesign());
    this.planDesign.setSelected(this.m_profil.isDisplayCreateDesignSchedule());
    this.modifyDesignSchedule.setSelected(this.m_profil.isDisplayModifyDesignSchedule());
    this.deleteDesignSchedule.setSelected(this.m_profil.isDisplayDeleteDesignSchedule());

    // The list is filled from m_sites itself, so the row indices computed below line up with
    // positions in m_sites.
    this.sitesList.setListData(this.m_sites);
    // As with mtIndexes, there is one slot per allowed serial in the profile, not one per display;
    // an empty allowed list gives an empty array and an empty selection.
    final int[] sntIndexes = new int[this.m_profil.getDisplayAllowedDisplays().size()];
    // serials no longer listed select nothing
    Arrays.fill(sntIndexes, -1);
    // serial is reassigned from the profile on every pass before it is compared.
    String serial = "";
    // Example: m_sites holds displays with serials A and B at rows 0 and 1, and the profile allows
    // [B, X]. The array ends as [1, -1], so only B is selected, and confirm re-adds X because it
    // matches no display.
    for (int i = 0; i < this.m_profil.getDisplayAllowedDisplays().size(); ++i)
    {
      // The equals call requires every profile serial to be non-null; a null
      // entry throws NullPointerException here.
      serial = this.m_profil.getDisplayAllowedDisplays().get(i);
      // When the model has no displays this loop never runs, every slot stays -1, and the empty
      // list shows no selection.
      for (int j = 0; j < this.m_sites.size(); ++j)
      {
        // Matching is by exact, case-sensitive serial; a serial with no current display keeps its
        // -1 and selects nothing.
        if (serial.equals((this.m_sites.get(j)).getSerial()))
        {
          // The loop does not stop at the first match, so if two displays in m_sites share a
          // serial, the later row is the one selected.
          sntIndexes[i] = j;
        }
      }
    }
    // From here on, the selection of sitesList stands for the allowed displays; confirm reads it
    // back instead of copying the profile's list.
    this.sitesList.setSelectedIndices(sntIndexes);
  }

  /**
   * Copies every control into the profile, including the hidden ones and those on removed tabs,
   * then saves it through the controller.
   */
  @Override
  public final boolean confirm()
  {
    // Each setter mirrors a getter in populate. None of these calls depends on the order of the
    // others, except in the display section below, where the profile's previous serial list must
    // still be read before it is replaced.
    this.m_profil.setSupervisionAccess(this.supervision.isSelected());
    this.m_profil.setContentPlaylistAccess(this.playlists.isSelected());
    this.m_profil.setContentSuppressionAccess(this.deletionTool.isSelected());
    this.m_profil.setSchedulerAccess(this.weeklyProgramming.isSelected());
    this.m_profil.setContentTransferAccess(this.transfer.isSelected());
    this.m_profil.setKDMAccess(this.kdm.isSelected());
    this.m_profil.setWebAccess(this.web.isSelected());
    this.m_profil.setLogsAccess(this.report.isSelected());
    this.m_profil.setTransportAccess(this.transport.isSelected());
    this.m_profil.setDCPCreationAccess(this.dcpCreation.isSelected());
    this.m_profil.setAutomationAccess(this.piloting.isSelected());
    this.m_profil.setMediaCenterAccess(this.mediaLibrary.isSelected());
    this.m_profil.setDisplayAccess(this.displayerMenu.isSelected());
    // Written from a hidden box, so the flag keeps the value populate loaded.
    this.m_profil.setRemoteAccessSiteWithoutUserManagement(this.remoteConnect.isSelected());

    // manageSession and changeMode are written as the boxes stand. Only the manageSession handler
    // keeps changeMode clear once session management is unchecked by hand.
    this.m_profil.setSupervisionManageShow(this.manageSession.isSelected());
    // Saved as the box holds it, even when the box is disabled.
    this.m_profil.setSupervisionManageShowChangeScheduleMode(this.changeMode.isSelected());
    // general supervision
    this.m_profil.setSupervisionGeneralAutomation(this.generalPiloting.isSelected());
    // Right after this line, the camera right is set to true whatever the profile held. populate
    // reads no camera flag and no box shows it, so every profile saved through this panel comes
    // out with that right granted.
    this.m_profil.setSupervisionAuditoriumAutomation(this.roomPiloting.isSelected());
    // always granted
    this.m_profil.setSupervisionCamera(true);
    // Content
    this.m_profil.setContentDoTransfer(this.launchTransfer.isSelected());
    // The content setters follow the same order as the loads in populate. Among them, only the
    // three template boxes can hold a user change; the rest come from hidden boxes.
    this.m_profil.setContentCancelTransfer(this.cancelTransfer.isSelected());
    this.m_profil.setContentDoTransferToServer(this.transferToRoom.isSelected());
    this.m_profil.setContentDoTransferToLibrarie(this.transferToLibrary.isSelected());
    this.m_profil.setContentDoTransferToLocal(this.transferToLocal.isSelected());
    this.m_profil.setContentDeleteContent(this.deleteContent.isSelected());
    this.m_profil.setContentCreatePlaylist(this.createPlaylist.isSelected());
    this.m_profil.setContentModifiyPlaylist(this.modifyPlaylist.isSelected());
    this.m_profil.setContentDeletePlaylist(this.deletePlaylist.isSelected());
    this.m_profil.setContentCreatePack(this.createPack.isSelected());
    this.m_profil.setContentModifyPack(this.modifyPack.isSelected());
    this.m_profil.setContentDeletePack(this.deletePack.isSelected());
    this.m_profil.setContentCreateTemplate(this.createModel.isSelected());
    this.m_profil.setContentModifyTemplate(this.modifyModel.isSelected());
    this.m_profil.setContentDeleteTemplate(this.deleteModel.isSelected());
    this.m_profil.setContentCreateMultimediaPlaylist(this.createMultimediaPlaylist.isSelected());
    this.m_profil.setContentModifyMultimediaPlaylist(this.modifyMultimediaPlaylist.isSelected());
    this.m_profil.setContentDeleteMultimediaPlaylist(this.deleteMultimediaPlaylist.isSelected());
    // weekly prog
    this.m_profil.setSchedulerCreateSession(this.createSession.isSelected());
    // The three session setters read hidden boxes, so activateHypervisor is the only weekly flag
    // that can differ from what was loaded.
    this.m_profil.setSchedulerModifySession(this.modifySession.isSelected());
    this.m_profil.setSchedulerDeleteSession(this.deleteSession.isSelected());
    this.m_profil.setSchedulerHypervisorActivation(this.activateHypervisor.isSelected());
    // KDM
    this.m_profil.setKDMTransferKDM(this.transferKdm.isSelected());
    // Only deleteKdm is visible on the KDM tab, so the other three KDM setters write back the
    // loaded values.
    this.m_profil.setKDMDeleteKDM(this.deleteKdm.isSelected());
    this.m_profil.setKDMImportExportKDM(this.importExportKdm.isSelected());
    this.m_profil.setKDMRetrieveKDM(this.receiveKdm.isSelected());
    // report
    this.m_profil.setLogsRetrieveLogs(this.retrieveLogs.isSelected());
    // The report, transport, DCP, piloting and media detail boxes sit on removed tabs, so these
    // setters return the flags populate loaded.
    this.m_profil.setLogsSendLogs(this.sendLogs.isSelected());
    this.m_profil.setLogsExportLogs(this.exportLogs.isSelected());
    this.m_profil.setLogsFillVPF(this.fillVpf.isSelected());
    // transport
    this.m_profil.setTransportChooseCatalog(this.chooseCatalogue.isSelected());
    this.m_profil.setTransportAskForDCPAccess(this.requestFilmAccess.isSelected());
    this.m_profil.setTransportDoTransfer(this.startTransfer.isSelected());
    this.m_profil.setTransportCancelTransfer(this.abortTransfer.isSelected());
    this.m_profil.setTransportManagePriority(this.manageTransferPriority.isSelected());
    // dcp
    this.m_profil.setDCPCreationCreateVideo(this.createVideo.isSelected());
    this.m_profil.setDCPCreationCreateInsert(this.createCarton.isSelected());
    this.m_profil.setDCPCreationDoTransferToServer(this.transferVideoToRoom.isSelected());
    this.m_profil.setDCPCreationDoTransferToLibrarie(this.transferVideoToLibrary.isSelected());
    // piloting
    this.m_profil.setAutomationCreateTask(this.createTask.isSelected());
    this.m_profil.setAutomationModifyTask(this.modifyTask.isSelected());
    this.m_profil.setAutomationDeleteTask(this.deleteTask.isSelected());
    this.m_profil.setAutomationExecuteTask(this.executeTask.isSelected());
    // media
    this.m_profil.setMediaCenterCreateMedia(this.createMedia.isSelected());
    this.m_profil.setMediaCenterModifyMedia(this.modifyMedia.isSelected());
    this.m_profil.setMediaCenterDeleteMedia(this.deleteMedia.isSelected());
    this.m_profil.setMediaCenterImportFromTicketing(this.importCashRegister.isSelected());
    this.m_profil.setMediaCenterCreateDCPFromMedia(this.createDcpFromMedia.isSelected());
    this.m_profil.setMediaCenterPlayMedia(this.readMedia.isSelected());
    // types starts empty, so an empty selection saves an empty list rather than keeping the old
    // codes. Example: a profile holding [3, 0] selects rows 0 and 3 and is saved as [0, 3].
    final ArrayList<Integer> types = new ArrayList<Integer>();
    // getSelectedValues returns entries in list order, so the saved codes come out in row order,
    // not in the order the profile held them.
    for (final Object obj : this.mediaTypesList.getSelectedValues())
    {
      // Every key in this list is one of "0" to "4" as built in populate, so parseInt cannot fail
      // here.
      types.add(Integer.parseInt(((MediaInfo) obj).getKey()));
    }
    // Media type codes that matched no list entry in populate are left unselected, so they are
    // lost here. For example, a profile holding [2, 7] is saved back as [2] without any user
    // action, since the media tab is removed from this panel.
    this.m_profil.setMediaCenterMediaTypes(types);

    // design
    this.m_profil.setDisplayManageDesign(this.manageDesign.isSelected());
    // The design boxes sit on the removed design tab, so these eight setters write back what
    // populate loaded.
    this.m_profil.setDisplayCreateDesign(this.createDesign.isSelected());
    this.m_profil.setDisplayModifyDesign(this.modifyDesign.isSelected());
    this.m_profil.setDisplayDeleteDesign(this.deleteDesign.isSelected());
    this.m_profil.setDisplayScheduleDesign(this.scheduleDesign.isSelected());
    this.m_profil.setDisplayCreateDesignSchedule(this.planDesign.isSelected());
    this.m_profil.setDisplayModifyDesignSchedule(this.modifyDesignSchedule.isSelected());
    this.m_profil.setDisplayDeleteDesignSchedule(this.deleteDesignSchedule.isSelected());

    // names first collects the serials of the selected rows, in row order; the loop below then
    // appends the old serials that match no current display.
    final ArrayList<String> names = new ArrayList<String>();
    for (final Object sel : this.sitesList.getSelectedValues())
    {
      // The cast holds because every row of sitesList is an element of m_sites, placed there by
      // setListData in populate.
      names.add(((DisplayEntry) sel).getSerial());
    }
    // Serials the profile held that match no display in m_sites cannot be shown in the list, so
    // they are kept as loaded.
    for (int i = 0; i < this.m_profil.getDisplayAllowedDisplays().size(); ++i)
    {
      // This reads the profile's old list, so the loop must stay before setDisplayAllowedDisplays;
      // if it were moved after that call, it would read the newly set list instead of the loaded
      // one.
      final String serial = this.m_profil.getDisplayAllowedDisplays().get(i);
      boolean listed = false;
      // Each old serial is checked against every current display, not against the selection, so a
      // listed serial the user deselected is never re-added here.
      for (final DisplayEntry site : this.m_sites)
      {
        // Because of the short-circuit or, equals is no longer called once a match is found,
        // although the loop still visits every display.
        listed = listed || serial.equals(site.getSerial());
      }
      if (!listed)
      {
        // Example: with displays A and B, a profile allowing [X, A] is saved as [A, X]. The
        // selected A comes first and the unmatched X is appended, so the order can change while
        // the set stays the same.
        names.add(serial);
      }
    }
    // Duplicates come out differently by kind: [A, A] with A a current display selects one row and
    // saves as [A], while [X, X] with X unknown is appended twice and saves as [X, X].
    this.m_profil.setDisplayAllowedDisplays(names);

    // The profile object is changed in place before saving. If saveUserProfile reports failure,
    // the caller's profile still holds the edited values. The result is returned unchanged to the
    // Confirmable caller.
    return this.m_app.getModel().saveUserProfile(this.m_profil);
  }

  /**
   * Creates every component, gives each its text from resource bundles, lays out each tab with
   * GridBagLayout and adds all eleven tabs to tabbedPane, which becomes this panel's only child.
   * It reads nothing from the profile, so every box starts unchecked and both lists empty until
   * populate runs.
   */
  private void initComponents()
  {

    // Every field is assigned here before any layout work, so the rest of this method and the
    // constructor can rely on none of them being null.
    this.tabbedPane = new JTabbedPane();
    this.modulesPanel = new JPanel();
    this.supervision = new JCheckBox();
    this.playlists = new JCheckBox();
    this.deletionTool = new JCheckBox();
    this.weeklyProgramming = new JCheckBox();
    this.transfer = new JCheckBox();
    this.kdm = new JCheckBox();
    this.web = new JCheckBox();
    this.report = new JCheckBox();
    this.transport = new JCheckBox();
    this.dcpCreation = new JCheckBox();
    this.piloting = new JCheckBox();
    this.mediaLibrary = new JCheckBox();
    this.displayerMenu = new JCheckBox();
    this.remoteConnect = new JCheckBox();
    this.modulesFiller = new JPanel();
    this.supervisionPanel = new JPanel();
    this.manageSession = new JCheckBox();
    this.changeMode = new JCheckBox();
    this.generalPiloting = new JCheckBox();
    this.roomPiloting = new JCheckBox();
    this.supervisionFiller = new JPanel();
    this.contentsPanel = new JPanel();
    this.launchTransfer = new JCheckBox();
    this.cancelTransfer = new JCheckBox();
    this.transferToRoom = new JCheckBox();
    this.transferToLibrary = new JCheckBox();
    this.transferToLocal = new JCheckBox();
    this.deleteContent = new JCheckBox();
    this.createPlaylist = new JCheckBox();
    this.modifyPlaylist = new JCheckBox();
    this.deletePlaylist = new JCheckBox();
    this.createPack = new JCheckBox();
    this.modifyPack = new JCheckBox();
    this.deletePack = new JCheckBox();
    this.createModel = new JCheckBox();
    this.modifyModel = new JCheckBox();
    this.deleteModel = new JCheckBox();
    this.createMultimediaPlaylist = new JCheckBox();
    this.modifyMultimediaPlaylist = new JCheckBox();
    this.deleteMultimediaPlaylist = new JCheckBox();
    this.contentsFiller = new JPanel();
    this.weeklyPanel = new JPanel();
    this.createSession = new JCheckBox();
    this.modifySession = new JCheckBox();
    this.deleteSession = new JCheckBox();
    this.activateHypervisor = new JCheckBox();
    this.weeklyFiller = new JPanel();
    this.kdmPanel = new JPanel();
    this.transferKdm = new JCheckBox();
    this.deleteKdm = new JCheckBox();
    this.importExportKdm = new JCheckBox();
    this.receiveKdm = new JCheckBox();
    this.kdmFiller = new JPanel();
    this.reportPanel = new JPanel();
    this.retrieveLogs = new JCheckBox();
    this.sendLogs = new JCheckBox();
    this.exportLogs = new JCheckBox();
    this.fillVpf = new JCheckBox();
    this.reportFiller = new JPanel();
    this.transportPanel = new JPanel();
    this.chooseCatalogue = new JCheckBox();
    this.requestFilmAccess = new JCheckBox();
    this.startTransfer = new JCheckBox();
    this.abortTransfer = new JCheckBox();
    this.manageTransferPriority = new JCheckBox();
    this.transportFiller = new JPanel();
    this.dcpPanel = new JPanel();
    this.createVideo = new JCheckBox();
    this.createCarton = new JCheckBox();
    this.transferVideoToRoom = new JCheckBox();
    this.transferVideoToLibrary = new JCheckBox();
    this.dcpFiller = new JPanel();
    this.pilotingPanel = new JPanel();
    this.createTask = new JCheckBox();
    this.modifyTask = new JCheckBox();
    this.deleteTask = new JCheckBox();
    this.executeTask = new JCheckBox();
    this.pilotingFiller = new JPanel();
    this.mediaPanel = new JPanel();
    this.createMedia = new JCheckBox();
    this.modifyMedia = new JCheckBox();
    this.deleteMedia = new JCheckBox();
    this.importCashRegister = new JCheckBox();
    this.createDcpFromMedia = new JCheckBox();
    this.readMedia = new JCheckBox();
    this.mediaTypesLabel = new JLabel();
    this.mediaTypesScroll = new JScrollPane();
    this.mediaTypesList = new JList();
    this.mediaFiller = new JPanel();
    this.designPanel = new JPanel();
    this.manageDesign = new JCheckBox();
    this.createDesign = new JCheckBox();
    this.modifyDesign = new JCheckBox();
    this.deleteDesign = new JCheckBox();
    this.scheduleDesign = new JCheckBox();
    this.planDesign = new JCheckBox();
    this.modifyDesignSchedule = new JCheckBox();
    this.deleteDesignSchedule = new JCheckBox();
    this.displayerLabel = new JLabel();
    this.sitesScroll = new JScrollPane();
    this.sitesList = new JList();
    this.designFiller = new JPanel();

    // The panel's own GridBagLayout holds a single cell, which tabbedPane fills at the end of this
    // method.
    this.setLayout(new GridBagLayout());

    // A zero minimum size lets the outer GridBagLayout shrink the tabs below their preferred 300
    // by 500 size when space is short.
    this.tabbedPane.setMinimumSize(new Dimension(0, 0));
    this.tabbedPane.setPreferredSize(new Dimension(300, 500));

    // Each tab panel gets its own GridBagLayout, so the column numbers used below are local to
    // that tab.
    this.modulesPanel.setLayout(new GridBagLayout());

    // getString throws MissingResourceException when a key is absent, so every label key used
    // below must exist in its bundle or the panel cannot be built.
    ResourceBundle langue = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");

    // The key MENU_SUPERVISION also titles the supervision tab further down, so the box and the
    // tab share a label from this bundle.
    this.supervision.setText(langue.getString("MENU_SUPERVISION"));
    // The anonymous listener only forwards to supervisionActionPerformed, which adds or removes
    // the supervision tab. As an ActionListener it reacts to user clicks and doClick, not to
    // setSelected.
    this.supervision.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        supervisionActionPerformed(evt);
      }
    });
    // Each check box gets fresh constraints with gridy left at RELATIVE. With a fixed gridx, each
    // box therefore stacks under the previous one in that column: seven module boxes in column 0
    // and seven in column 1.
    GridBagConstraints cons = new GridBagConstraints();
    // gridx alone fixes the column; with gridy left at RELATIVE, the supervision box lands in row
    // 0 of column 0, the first free cell there.
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.supervision, cons);

    this.playlists.setText(langue.getString("MENU_PLAYLISTS"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.playlists, cons);

    this.deletionTool.setText(langue.getString("MENU_OUTIL_SUPPRESSION"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.deletionTool, cons);

    this.weeklyProgramming.setText(langue.getString("MENU_PROGRAMMATION_HEBDO"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.weeklyProgramming, cons);

    this.transfer.setText(langue.getString("MENU_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.transfer, cons);

    this.kdm.setText(langue.getString("MENU_KDM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.kdm, cons);

    this.web.setText(langue.getString("MENU_WEB"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.web, cons);

    this.report.setText(langue.getString("MENU_RAPPORT"));
    cons = new GridBagConstraints();
    // report is the first box in column 1, so it goes to row 0 of that column and sits beside
    // supervision rather than below web.
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.report, cons);

    this.transport.setText(langue.getString("MENU_TRANSPORT"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.transport, cons);

    // langueDcp is looked up here and reused for the DCP tab title, so the module box and the tab
    // both read TITRE_ONGLET_CREATION_DCP.
    ResourceBundle langueDcp = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
    this.dcpCreation.setText(langueDcp.getString("TITRE_ONGLET_CREATION_DCP"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.dcpCreation, cons);

    // languePilotage serves both the piloting box here and the piloting tab title, from the same
    // key LBL_PILOTAGE.
    ResourceBundle languePilotage = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
    this.piloting.setText(languePilotage.getString("LBL_PILOTAGE"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.piloting, cons);

    // This label is a literal rather than a bundle lookup, so it shows the same text in every
    // locale.
    this.mediaLibrary.setText("M\u00e9diath\u00e8que");
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.mediaLibrary, cons);

    // langueAfficheurs is reused later for the manageDesign label and the design tab title.
    ResourceBundle langueAfficheurs = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
    this.displayerMenu.setText(langueAfficheurs.getString("TITRE_MENU_AFFICHEUR"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.displayerMenu, cons);

    // langueUtilisateurs supplies most labels in the remaining tabs and also the modules tab title
    // just below.
    ResourceBundle langueUtilisateurs = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
    this.remoteConnect.setText(langueUtilisateurs.getString("LBL_CONNECTER_DISTANT_SANS_DROIT"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.modulesPanel.add(this.remoteConnect, cons);

    // The filler has zero preferred size but can stretch to Short.MAX_VALUE.
    GroupLayout modulesFillerLayout = new GroupLayout(this.modulesFiller);
    this.modulesFiller.setLayout(modulesFillerLayout);
    modulesFillerLayout.setHorizontalGroup(modulesFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    modulesFillerLayout.setVerticalGroup(modulesFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // Placed below and right of the boxes with weights of 1.0, the filler takes all spare space
    // and keeps the boxes packed in the top-left corner.
    cons = new GridBagConstraints();
    // The modules boxes fill rows 0 to 6 in columns 0 and 1, so the filler's cell at column 2, row
    // 7 lies past both the last row and the last column.
    cons.gridx = 2;
    cons.gridy = 7;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.modulesPanel.add(this.modulesFiller, cons);

    // Tabs are added in this order: modules, supervision, contents, weekly, KDM, report,
    // transport, DCP, piloting, media, design. The constructor then removes the last six.
    this.tabbedPane.addTab(langueUtilisateurs.getString("TITRE_PANEL_MODULES"), this.modulesPanel);

    // The supervision tab uses a single column of four boxes.
    this.supervisionPanel.setLayout(new GridBagLayout());

    this.manageSession.setText(langueUtilisateurs.getString("LBL_GERER_SEANCE"));
    // This listener drives manageSessionActionPerformed, which enables changeMode and clears it
    // when session management is unchecked.
    this.manageSession.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        manageSessionActionPerformed(evt);
      }
    });

    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.supervisionPanel.add(this.manageSession, cons);

    // changeMode gets no listener of its own; its enabled state is set only by populate and by the
    // manageSession handler.
    this.changeMode.setText(langueUtilisateurs.getString("LBL_CHANGER_MODE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    // The extra 20 pixels of left inset indent change mode under manageSession, whose handler
    // enables and clears it.
    cons.insets = new Insets(5, 25, 5, 5);
    this.supervisionPanel.add(this.changeMode, cons);

    this.generalPiloting.setText(langueUtilisateurs.getString("LBL_PILOTAGE_GENERAL"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.supervisionPanel.add(this.generalPiloting, cons);

    this.roomPiloting.setText(langueUtilisateurs.getString("LBL_PILOTAGE_SALLE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.supervisionPanel.add(this.roomPiloting, cons);

    // Unlike most fillers, this one and weeklyFiller prefer 101 by 100 pixels, which reserves that
    // much room beside and below their boxes.
    GroupLayout filler1Layout = new GroupLayout(this.supervisionFiller);
    this.supervisionFiller.setLayout(filler1Layout);
    filler1Layout.setHorizontalGroup(filler1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 101, Short.MAX_VALUE)
    );
    filler1Layout.setVerticalGroup(filler1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 100, Short.MAX_VALUE)
    );

    // The supervision boxes occupy column 0, rows 0 to 3. Rows 4 and 5 and column 1 hold no
    // component and take no space, so the filler at column 2, row 6 ends up directly below and to
    // the right of the boxes.
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.supervisionPanel.add(this.supervisionFiller, cons);

    this.tabbedPane.addTab(langue.getString("MENU_SUPERVISION"), this.supervisionPanel);

    // The contents tab lays out eighteen boxes as three columns of six.
    this.contentsPanel.setLayout(new GridBagLayout());

    this.launchTransfer.setText(langueUtilisateurs.getString("LBL_LANCER_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.launchTransfer, cons);

    this.cancelTransfer.setText(langueUtilisateurs.getString("LBL_ANNULER_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.cancelTransfer, cons);

    this.transferToRoom.setText(langueUtilisateurs.getString("LBL_TRANSFERT_VERS_SALLE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.transferToRoom, cons);

    this.transferToLibrary.setText(langueUtilisateurs.getString("LBL_TRANSFERT_VERS_LIBRAIRIE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.transferToLibrary, cons);

    this.transferToLocal.setText(langueUtilisateurs.getString("LBL_TRANSFERT_VERS_LOCAL"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.transferToLocal, cons);

    this.deleteContent.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_CONTENU"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.deleteContent, cons);

    this.createPlaylist.setText(langueUtilisateurs.getString("LBL_CREER_PLAYLIST"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.createPlaylist, cons);

    this.modifyPlaylist.setText(langueUtilisateurs.getString("LBL_MODIFIER_PLAYLIST"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.modifyPlaylist, cons);

    this.deletePlaylist.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_PLAYLIST"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.deletePlaylist, cons);

    this.createPack.setText(langueUtilisateurs.getString("LBL_CREER_PACK"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.createPack, cons);

    this.modifyPack.setText(langueUtilisateurs.getString("LBL_MODIFIER_PACK"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.modifyPack, cons);

    this.deletePack.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_PACK"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.deletePack, cons);

    this.createModel.setText(langueUtilisateurs.getString("LBL_CREER_MODELE"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.createModel, cons);

    this.modifyModel.setText(langueUtilisateurs.getString("LBL_MODIFIER_MODELE"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.modifyModel, cons);

    this.deleteModel.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_MODELE"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.deleteModel, cons);

    this.createMultimediaPlaylist.setText(langueUtilisateurs.getString("LBL_CREER_PLAYLIST_MULTIMEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.createMultimediaPlaylist, cons);

    this.modifyMultimediaPlaylist.setText(langueUtilisateurs.getString("LBL_MODIFIER_PLAYLIST_MULTIMEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.modifyMultimediaPlaylist, cons);

    this.deleteMultimediaPlaylist.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_PLAYLIST_MULTIMEDIA"));
    this.deleteMultimediaPlaylist.setToolTipText("");
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.contentsPanel.add(this.deleteMultimediaPlaylist, cons);

    GroupLayout contentsFillerLayout = new GroupLayout(this.contentsFiller);
    this.contentsFiller.setLayout(contentsFillerLayout);
    contentsFillerLayout.setHorizontalGroup(contentsFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    contentsFillerLayout.setVerticalGroup(contentsFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // Contents uses columns 0 to 2 and rows 0 to 5, so its filler sits at column 3, row 6, one
    // step past both. The design tab, also three columns wide, does the same, while the narrower
    // tabs put their filler in column 2.
    cons = new GridBagConstraints();
    cons.gridx = 3;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.contentsPanel.add(this.contentsFiller, cons);

    this.tabbedPane.addTab(langueUtilisateurs.getString("MENU_CONTENUS"), this.contentsPanel);

    // The weekly tab holds four boxes in column 0, and the constructor hides three of them.
    this.weeklyPanel.setLayout(new GridBagLayout());

    this.createSession.setText(langueUtilisateurs.getString("LBL_CREER_SEANCE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.weeklyPanel.add(this.createSession, cons);

    this.modifySession.setText(langueUtilisateurs.getString("LBL_MODIFIER_SEANCE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.weeklyPanel.add(this.modifySession, cons);

    this.deleteSession.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_SEANCE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.weeklyPanel.add(this.deleteSession, cons);

    this.activateHypervisor.setText(langueUtilisateurs.getString("LBL_ACTIVER_HYPERVISOR"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.weeklyPanel.add(this.activateHypervisor, cons);

    GroupLayout weeklyFillerLayout = new GroupLayout(this.weeklyFiller);
    this.weeklyFiller.setLayout(weeklyFillerLayout);
    weeklyFillerLayout.setHorizontalGroup(weeklyFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 101, Short.MAX_VALUE)
    );
    weeklyFillerLayout.setVerticalGroup(weeklyFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 100, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.weeklyPanel.add(this.weeklyFiller, cons);

    this.tabbedPane.addTab(langue.getString("MENU_PROGRAMMATION_HEBDO"), this.weeklyPanel);

    // The KDM tab holds four boxes in column 0; the constructor hides all but deleteKdm.
    this.kdmPanel.setLayout(new GridBagLayout());

    this.transferKdm.setText(langueUtilisateurs.getString("LBL_TRANSFERER_KDM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.kdmPanel.add(this.transferKdm, cons);

    this.deleteKdm.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_KDM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.kdmPanel.add(this.deleteKdm, cons);

    this.importExportKdm.setText(langueUtilisateurs.getString("LBL_IMPORTER_EXPORTER_KDM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.kdmPanel.add(this.importExportKdm, cons);

    this.receiveKdm.setText(langueUtilisateurs.getString("LBL_RECEVOIR_KDM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.kdmPanel.add(this.receiveKdm, cons);

    GroupLayout kdmFillerLayout = new GroupLayout(this.kdmFiller);
    this.kdmFiller.setLayout(kdmFillerLayout);
    kdmFillerLayout.setHorizontalGroup(kdmFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    kdmFillerLayout.setVerticalGroup(kdmFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.kdmPanel.add(this.kdmFiller, cons);

    this.tabbedPane.addTab(langue.getString("MENU_KDM"), this.kdmPanel);

    // From the report tab on, the constructor removes every tab built here, but their boxes still
    // carry profile flags through populate and confirm.
    this.reportPanel.setLayout(new GridBagLayout());

    this.retrieveLogs.setText(langueUtilisateurs.getString("LBL_RECUPERER_LOGS_DIFFUSION"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.reportPanel.add(this.retrieveLogs, cons);

    this.sendLogs.setText(langueUtilisateurs.getString("LBL_ENVOYER_LOGS_DIFFUSION"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.reportPanel.add(this.sendLogs, cons);

    this.exportLogs.setText(langueUtilisateurs.getString("LBL_EXPORTER_LOGS_DIFFUSION"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.reportPanel.add(this.exportLogs, cons);

    this.fillVpf.setText(langueUtilisateurs.getString("LBL_RENSEIGNER_VPF"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.reportPanel.add(this.fillVpf, cons);

    GroupLayout reportFillerLayout = new GroupLayout(this.reportFiller);
    this.reportFiller.setLayout(reportFillerLayout);
    reportFillerLayout.setHorizontalGroup(reportFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    reportFillerLayout.setVerticalGroup(reportFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.reportPanel.add(this.reportFiller, cons);

    this.tabbedPane.addTab(langue.getString("MENU_RAPPORT"), this.reportPanel);

    this.transportPanel.setLayout(new GridBagLayout());

    this.chooseCatalogue.setText(langueUtilisateurs.getString("LBL_CHOIX_CATALOGUE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.transportPanel.add(this.chooseCatalogue, cons);

    this.requestFilmAccess.setText(langueUtilisateurs.getString("LBL_DEMANDER_ACCES_FILM"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.transportPanel.add(this.requestFilmAccess, cons);

    // startTransfer reuses the key LBL_LANCER_TRANSFERT of launchTransfer, and abortTransfer below
    // reuses LBL_ANNULER_TRANSFERT, so each pair shows the same text on different tabs.
    this.startTransfer.setText(langueUtilisateurs.getString("LBL_LANCER_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.transportPanel.add(this.startTransfer, cons);

    this.abortTransfer.setText(langueUtilisateurs.getString("LBL_ANNULER_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.transportPanel.add(this.abortTransfer, cons);

    this.manageTransferPriority.setText(langueUtilisateurs.getString("LBL_GERER_PRIORITE_TRANSFERT"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.transportPanel.add(this.manageTransferPriority, cons);

    GroupLayout transportFillerLayout = new GroupLayout(this.transportFiller);
    this.transportFiller.setLayout(transportFillerLayout);
    transportFillerLayout.setHorizontalGroup(transportFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    transportFillerLayout.setVerticalGroup(transportFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.transportPanel.add(this.transportFiller, cons);

    this.tabbedPane.addTab(langue.getString("MENU_TRANSPORT"), this.transportPanel);

    this.dcpPanel.setLayout(new GridBagLayout());

    this.createVideo.setText(langueUtilisateurs.getString("LBL_CREER_VIDEO"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.dcpPanel.add(this.createVideo, cons);

    this.createCarton.setText(langueUtilisateurs.getString("LBL_CREER_CARTON"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.dcpPanel.add(this.createCarton, cons);

    // transferVideoToRoom and transferVideoToLibrary borrow the label keys of transferToRoom and
    // transferToLibrary on the contents tab.
    this.transferVideoToRoom.setText(langueUtilisateurs.getString("LBL_TRANSFERT_VERS_SALLE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.dcpPanel.add(this.transferVideoToRoom, cons);

    this.transferVideoToLibrary.setText(langueUtilisateurs.getString("LBL_TRANSFERT_VERS_LIBRAIRIE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.dcpPanel.add(this.transferVideoToLibrary, cons);

    GroupLayout dcpFillerLayout = new GroupLayout(this.dcpFiller);
    this.dcpFiller.setLayout(dcpFillerLayout);
    dcpFillerLayout.setHorizontalGroup(dcpFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    dcpFillerLayout.setVerticalGroup(dcpFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.dcpPanel.add(this.dcpFiller, cons);

    this.tabbedPane.addTab(langueDcp.getString("TITRE_ONGLET_CREATION_DCP"), this.dcpPanel);

    this.pilotingPanel.setLayout(new GridBagLayout());

    this.createTask.setText(langueUtilisateurs.getString("LBL_CREER_TACHE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.pilotingPanel.add(this.createTask, cons);

    this.modifyTask.setText(langueUtilisateurs.getString("LBL_MODIFIER_TACHE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.pilotingPanel.add(this.modifyTask, cons);

    this.deleteTask.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_TACHE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.pilotingPanel.add(this.deleteTask, cons);

    this.executeTask.setText(langueUtilisateurs.getString("LBL_EXECUTER_TACHE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.pilotingPanel.add(this.executeTask, cons);

    GroupLayout pilotingFillerLayout = new GroupLayout(this.pilotingFiller);
    this.pilotingFiller.setLayout(pilotingFillerLayout);
    pilotingFillerLayout.setHorizontalGroup(pilotingFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    pilotingFillerLayout.setVerticalGroup(pilotingFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.pilotingPanel.add(this.pilotingFiller, cons);

    this.tabbedPane.addTab(languePilotage.getString("LBL_PILOTAGE"), this.pilotingPanel);

    // The media tab pairs a column of six boxes with a label and a media types list in column 1.
    // Like any JList left at its default mode, the list allows several rows to be selected at
    // once.
    this.mediaPanel.setLayout(new GridBagLayout());

    this.createMedia.setText(langueUtilisateurs.getString("LBL_CREER_MEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.createMedia, cons);

    this.modifyMedia.setText(langueUtilisateurs.getString("LBL_MODIFIER_MEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.modifyMedia, cons);

    this.deleteMedia.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_MEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.deleteMedia, cons);

    // langueMediatheque supplies the import label and the media tab title; the other media labels
    // come from langueUtilisateurs.
    ResourceBundle langueMediatheque = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");

    this.importCashRegister.setText(langueMediatheque.getString("BTN_IMPORT_CAISSE"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.importCashRegister, cons);

    // This label key is looked up in langueUtilisateurs, not in langueMediatheque as the one above
    // is.
    this.createDcpFromMedia.setText(langueUtilisateurs.getString("BTN_CREER_DCP_DEPUIS_MEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.createDcpFromMedia, cons);

    this.readMedia.setText(langueUtilisateurs.getString("LBL_LIRE_MEDIA"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.readMedia, cons);

    // The label opens column 1 at row 0, with the list's scroll pane stacked under it.
    this.mediaTypesLabel.setText(langueUtilisateurs.getString("LBL_TYPES_MEDIAS"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.mediaPanel.add(this.mediaTypesLabel, cons);

    // A 23 pixel minimum height lets the GridBagLayout squeeze the list well below its preferred
    // 130 pixels when space is short.
    this.mediaTypesScroll.setMinimumSize(new Dimension(150, 23));
    this.mediaTypesScroll.setPreferredSize(new Dimension(150, 130));

    // Empty placeholder model. populate replaces it through setListData, so the list has entries
    // only once the constructor has run.
    this.mediaTypesList.setModel(new AbstractListModel()
    {
      @Override
      public int getSize()
      {
        return 0;
      }

      @Override
      public Object getElementAt(final int index)
      {
        return null;
      }
    });
    // The list sits inside the scroll pane, and only the scroll pane is added to the layout.
    this.mediaTypesScroll.setViewportView(this.mediaTypesList);

    cons = new GridBagConstraints();
    cons.gridx = 1;
    // -1 is GridBagConstraints.RELATIVE, marking the scroll pane as the next-to-last component in
    // its column. fill BOTH lets the list grow with its cell.
    cons.gridheight = -1;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.NORTHWEST;
    this.mediaPanel.add(this.mediaTypesScroll, cons);

    GroupLayout mediaFillerLayout = new GroupLayout(this.mediaFiller);
    this.mediaFiller.setLayout(mediaFillerLayout);
    mediaFillerLayout.setHorizontalGroup(mediaFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    mediaFillerLayout.setVerticalGroup(mediaFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // The media tab uses columns 0 and 1, with six rows in column 0, so the filler at column 2,
    // row 6 lies past both.
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.mediaPanel.add(this.mediaFiller, cons);

    this.tabbedPane.addTab(langueMediatheque.getString("TITRE_MENU"), this.mediaPanel);

    // The design tab has three columns: design rights, design schedule rights, and the allowed
    // display list.
    this.designPanel.setLayout(new GridBagLayout());

    // manageDesign takes its label from langueAfficheurs, unlike the three design boxes under it.
    this.manageDesign.setText(langueAfficheurs.getString("LBL_GESTION_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.designPanel.add(this.manageDesign, cons);

    this.createDesign.setText(langueUtilisateurs.getString("LBL_CREER_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    // The 25 pixel left inset indents the design boxes under manageDesign and the schedule boxes
    // under scheduleDesign. The indent is only visual; no code here links their states.
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.createDesign, cons);

    this.modifyDesign.setText(langueUtilisateurs.getString("LBL_MODIFIER_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.modifyDesign, cons);

    this.deleteDesign.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.deleteDesign, cons);

    // scheduleDesign reuses MENU_PROGRAMMATION_HEBDO from the main bundle, so it shows the same
    // text as the weeklyProgramming module box and the weekly tab.
    this.scheduleDesign.setText(langue.getString("MENU_PROGRAMMATION_HEBDO"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.designPanel.add(this.scheduleDesign, cons);

    this.planDesign.setText(langueUtilisateurs.getString("LBL_PLANIFIER_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.planDesign, cons);

    this.modifyDesignSchedule.setText(langueUtilisateurs.getString("LBL_MODIFIER_PLANIFICATION_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.modifyDesignSchedule, cons);

    this.deleteDesignSchedule.setText(langueUtilisateurs.getString("LBL_SUPPRIMER_PLANIFICATION_DESIGN"));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 25, 5, 5);
    this.designPanel.add(this.deleteDesignSchedule, cons);

    // The label opens column 2 at row 0, and the display list's scroll pane goes under it.
    this.displayerLabel.setText(langueUtilisateurs.getString("LBL_AFFICHEUR_AUTORISE"));
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(5, 5, 5, 5);
    this.designPanel.add(this.displayerLabel, cons);

    // These are the same sizes as the media types scroll pane: 150 pixels wide, with a preferred
    // height of 130 and a minimum of 23.
    this.sitesScroll.setMinimumSize(new Dimension(150, 23));
    this.sitesScroll.setPreferredSize(new Dimension(150, 130));

    // Empty placeholder like the media types list; populate fills it from m_sites.
    this.sitesList.setModel(new AbstractListModel()
    {
      @Override
      public int getSize()
      {
        return 0;
      }

      @Override
      public Object getElementAt(final int index)
      {
        return null;
      }
    });
    // As with the media list, only the scroll pane enters the layout, not the list itself.
    this.sitesScroll.setViewportView(this.sitesList);

    // gridheight RELATIVE and fill BOTH are set here as for the media types list, so both lists
    // size the same way in their columns.
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridheight = -1;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.NORTHWEST;
    this.designPanel.add(this.sitesScroll, cons);

    GroupLayout designFillerLayout = new GroupLayout(this.designFiller);
    this.designFiller.setLayout(designFillerLayout);
    designFillerLayout.setHorizontalGroup(designFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    designFillerLayout.setVerticalGroup(designFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // The design tab uses columns 0 to 2, so its filler goes to column 3, row 6.
    cons = new GridBagConstraints();
    cons.gridx = 3;
    cons.gridy = 6;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.designPanel.add(this.designFiller, cons);

    // This is the eleventh and last tab, at index 10, until the constructor removes it along with
    // the five tabs before it.
    this.tabbedPane.addTab(langueAfficheurs.getString("TITRE_MENU_AFFICHEUR"), this.designPanel);

    // The tab pane is the only child of this panel and takes all of its space through fill BOTH
    // and weights of 1.0.
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 0;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.weightx = 1.0d;
    cons.weighty = 1.0d;
    this.add(this.tabbedPane, cons);

  }

  // shows the supervision tab only while the supervision module is checked
  void supervisionActionPerformed(ActionEvent evt)
  {
    // setSelected in populate does not fire this listener, so the supervision tab starts visible
    // whatever the loaded flag says. Only a user click keeps the tab in step with the check box.
    if (this.supervision.isSelected())
    {
      // addTab appends, so re-checking puts the supervision tab last, after the KDM tab, not back
      // in second place. If the panel is already in the pane, JTabbedPane removes it before
      // inserting, so no duplicate tab appears. The title comes from Messages, not from the bundle
      // used in initComponents.
      this.tabbedPane.addTab(Messages.getMessage("MENU_SUPERVISION"), this.supervisionPanel);
      return;
    }
    // Removing the tab only takes the panel out of the pane. Its four boxes keep their state and
    // confirm still saves them, so unchecking the module does not clear manageSession, changeMode
    // or the two piloting flags.
    this.tabbedPane.remove(this.supervisionPanel);
  }

  // changing mode is only allowed together with session management
  void manageSessionActionPerformed(ActionEvent evt)
  {
    // Runs only on a user action on manageSession; populate applies the same enabling rule itself
    // when loading.
    this.changeMode.setEnabled(this.manageSession.isSelected());
    // Example: a profile with both flags set loads both boxes checked. Unchecking manageSession
    // disables and clears changeMode; checking it again leaves changeMode enabled but unchecked,
    // so confirm saves true and false.
    if (!this.manageSession.isSelected())
    {
      // Clearing here is what makes confirm save change mode as false once session management is
      // off. Re-checking manageSession re-enables the box but does not restore its earlier value.
      this.changeMode.setSelected(false);
    }
  }

  // Variables declaration - do not modify

  private UserProfileTMS m_profil;
  /**
   * Supplies the model both for the display list read in the constructor and for the save in
   * confirm.
   */
  private MainTMS m_app;
  /**
   * Snapshot of the displays taken at construction; its positions match the rows of sitesList.
   */
  private Vector<DisplayEntry> m_sites;
  /**
   * Hidden by the constructor but still loaded and saved, like every other hidden box below.
   */
  private JCheckBox remoteConnect;
  private JCheckBox displayerMenu;
  private JCheckBox createDesign;
  private JCheckBox manageDesign;
  private JCheckBox modifyDesign;
  private JCheckBox modifyDesignSchedule;
  private JCheckBox scheduleDesign;
  private JCheckBox planDesign;
  private JCheckBox deleteDesign;
  private JCheckBox deleteDesignSchedule;
  private JCheckBox cancelTransfer;
  private JCheckBox launchTransfer;
  private JCheckBox deleteContent;
  private JCheckBox transferToLibrary;
  private JCheckBox transferToLocal;
  private JCheckBox transferToRoom;
  private JCheckBox dcpCreation;
  private JCheckBox createCarton;
  private JCheckBox createVideo;
  private JCheckBox transferVideoToLibrary;
  private JCheckBox transferVideoToRoom;
  private JCheckBox kdm;
  private JCheckBox importExportKdm;
  private JCheckBox receiveKdm;
  private JCheckBox deleteKdm;
  private JCheckBox transferKdm;
  private JCheckBox mediaLibrary;
  private JCheckBox createDcpFromMedia;
  private JCheckBox createMedia;
  private JCheckBox importCashRegister;
  private JCheckBox readMedia;
  private JCheckBox modifyMedia;
  private JCheckBox deleteMedia;
  private JCheckBox piloting;
  private JCheckBox createTask;
  private JCheckBox executeTask;
  private JCheckBox modifyTask;
  private JCheckBox deleteTask;
  private JCheckBox weeklyProgramming;
  private JCheckBox createSession;
  private JCheckBox activateHypervisor;
  private JCheckBox modifySession;
  private JCheckBox deleteSession;
  private JCheckBox playlists;
  private JCheckBox createModel;
  private JCheckBox createPack;
  private JCheckBox createPlaylist;
  private JCheckBox createMultimediaPlaylist;
  private JCheckBox modifyModel;
  private JCheckBox modifyPack;
  private JCheckBox modifyPlaylist;
  private JCheckBox modifyMultimediaPlaylist;
  private JCheckBox deleteModel;
  private JCheckBox deletePack;
  private JCheckBox deletePlaylist;
  private JCheckBox deleteMultimediaPlaylist;
  private JCheckBox report;
  private JCheckBox sendLogs;
  private JCheckBox exportLogs;
  private JCheckBox retrieveLogs;
  private JCheckBox fillVpf;
  /**
   * These fields are package-private, unlike most others, so code in the same package can reach
   * them directly.
   */
  JCheckBox supervision;
  JCheckBox changeMode;
  /**
   * Its handler is the only code here that clears changeMode, and populate reads its loaded state
   * to enable changeMode.
   */
  JCheckBox manageSession;
  private JCheckBox generalPiloting;
  private JCheckBox roomPiloting;
  private JCheckBox deletionTool;
  private JCheckBox transfer;
  private JCheckBox transport;
  private JCheckBox abortTransfer;
  private JCheckBox chooseCatalogue;
  private JCheckBox requestFilmAccess;
  private JCheckBox manageTransferPriority;
  private JCheckBox startTransfer;
  private JCheckBox web;
  /**
   * Its rows are the entries of m_sites in the same order, set by populate.
   */
  private JList sitesList;
  /**
   * Holds the five MediaInfo entries built in populate, whose keys "0" to "4" equal their rows.
   */
  private JList mediaTypesList;
  /**
   * Eleven fillers, one per tab, each only soaking up spare space in its GridBagLayout.
   */
  private JPanel modulesFiller;
  private JPanel mediaFiller;
  private JPanel designFiller;
  private JPanel supervisionFiller;
  private JPanel contentsFiller;
  private JPanel weeklyFiller;
  private JPanel kdmFiller;
  private JPanel reportFiller;
  private JPanel transportFiller;
  private JPanel dcpFiller;
  private JPanel pilotingFiller;
  private JScrollPane mediaTypesScroll;
  private JScrollPane sitesScroll;
  /**
   * Package-private like supervisionPanel below; it starts with eleven tabs and keeps five after
   * construction, with the supervision tab then added or removed by its handler.
   */
  JTabbedPane tabbedPane;
  private JLabel displayerLabel;
  private JLabel mediaTypesLabel;
  private JPanel designPanel;
  private JPanel contentsPanel;
  private JPanel dcpPanel;
  private JPanel kdmPanel;
  private JPanel mediaPanel;
  private JPanel modulesPanel;
  private JPanel pilotingPanel;
  private JPanel weeklyPanel;
  private JPanel reportPanel;
  /**
   * This is the panel the supervision handler adds to and removes from tabbedPane.
   */
  JPanel supervisionPanel;
  private JPanel transportPanel;
  // End of variables declaration

}
