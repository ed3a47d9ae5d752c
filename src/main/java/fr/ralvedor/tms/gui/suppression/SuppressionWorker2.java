/*
 * Deletes the CPLs, SPLs and KDMs chosen in a SuppressionWorker, reading and writing all of its
 * state through that owner. It makes three passes in order: CPLs when includeTms is set, SPLs when
 * empty is set, and KDMs when includeKdms is set. In each pass it removes the item from the
 * screens and library resources listed in owner.contents and then deletes the matching model
 * records. Each per-target failure raises owner.index, records a name or error text once in
 * completed, failed or errors, and is shown. The finally block refreshes the view or posts a
 * WorkerReportTask depending on whether index is still zero.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.ftp4che.FTPConnection;
import org.ftp4che.impl.NormalFTPConnection;
import org.ftp4che.util.ftpfile.FTPFileFactory;

final class SuppressionWorker2
  implements Runnable
{
  /**
   * Package-visible so WorkerReportTask can read the owner's result lists after the run.
   */
  final SuppressionWorker owner;

  SuppressionWorker2(SuppressionWorker owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    // Stays true for the whole run and is cleared at the very end of the finally block.
    this.owner.done = true;
    try
    {
      // Each call to configure() adds another console appender, so it is only called while the
      // root logger has none. The ftp4che loggers are held at
      // ERROR. A failure here is shown but does not stop the deletion.
      if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
        BasicConfigurator.configure();
      }
      Logger.getLogger(FTPConnection.class.getName()).setLevel(Level.ERROR);
      Logger.getLogger(FTPFileFactory.class.getName()).setLevel(Level.ERROR);
      Logger.getLogger(NormalFTPConnection.class.getName()).setLevel(Level.ERROR);
    }
    catch (Exception exc)
    {
      HypervisorDao.showError(exc, this.owner.mainFrame);
    }
    try
    {
      // Progress may be null; each progress call is guarded, and with no progress the finally
      // block skips the report and only refreshes.
      if (this.owner.progress != null) {
        this.owner.progress.setWorker(this.owner.thread, false);
      }
      String message = Messages.getFormattedDeletionToolMessage("MSG_SUPPRESSION", new Object[] { Integer.valueOf(0), Integer.valueOf(this.owner.totalItems) });
      String label = Messages.getDeletionToolMessage("MSG_LABEL_SUPPRESSION");
      if (this.owner.progress != null)
      {
        this.owner.progress.setProgressText(message);
        this.owner.progress.startTask(500L, false, this.owner.totalItems, label);
      }
      // Used only to resolve a screen label for KDM error texts; when getRooms is empty, the
      // disconnected screens are used instead.
      ArrayList screens = this.owner.mainFrame.getRooms();
      if (screens.isEmpty()) {
        screens = this.owner.mainFrame.getModel().getDisconnectedScreens(true);
      }
      // Cancellation is checked once per CPL before any work on it.
      for (EncodedText cpl : this.owner.serverItems)
      {
        if (this.owner.cancelled) {
          break;
        }
        // The text uses percent before this item's increment, so the third CPL shows 2 of
        // totalItems; the same counter carries on through the SPL and KDM loops.
        String progressText = Messages.getFormattedDeletionToolMessage("MSG_SUPPRESSION", new Object[] { Integer.valueOf(this.owner.percent), Integer.valueOf(this.owner.totalItems) });
        if (this.owner.progress != null)
        {
          this.owner.progress.setProgressText(progressText);
          this.owner.progress.setProgressValue(this.owner.percent);
        }
        // With includeTms off, the loop only updates the progress text and deletes nothing.
        if (this.owner.includeTms)
        {
          this.owner.percent += 1;
          // First pass: screens holding the CPL, limited to those in owner.contents.
          for (Salle screen : this.owner.mainFrame.getModel().getScreensForCpl(cpl))
          {
            if (this.owner.contents.contains(screen)) {
              try
              {
                // Re-checked per screen, so a cancel stops the remaining screens of the current
                // CPL too.
                if (!this.owner.cancelled)
                {
                  // The title is read before applyProfile; if applyProfile throws, the inventory
                  // record stays and the failure is counted.
                  String title = screen.getServer().loadProfile(cpl).getTitle();
                  screen.applyProfile(cpl);
                  this.owner.mainFrame.getModel().deleteCplInventory(cpl, screen);
                  this.owner.logAction("Delete CPL " + title + " (" + cpl + ") on " + screen.getLabel());
                }
              }
              catch (Exception e)
              {
                // Each failing target raises index, but the CPL's name is added to completed only
                // once.
                this.owner.index += 1;
                String name = this.owner.mainFrame.getModel().getNameFor(cpl);
                if ((name != null) && (!this.owner.completed.contains(name))) {
                  this.owner.completed.add(name);
                }
                HypervisorDao.showError(e, null);
              }
            }
          }
          // Second pass: library resources holding the CPL; a null list skips the pass.
          ArrayList resources = this.owner.mainFrame.getModel().getCplResources(cpl);
          if (resources != null) {
            for (ServerConfig resource : (ArrayList<ServerConfig>) resources)
            {
              if (this.owner.contents.contains(resource)) {
                try
                {
                  if (!this.owner.cancelled)
                  {
                    String title = this.owner.mainFrame.getModel().getCpl(cpl).getTitle();
                    String path = this.owner.mainFrame.getModel().getInventoryValue(resource, cpl);
                    // The folder is the path minus its last segment, keeping the trailing slash:
                    // "lib/pack/file.xml" splits into [lib, pack, file.xml] and gives "lib/pack/".
                    // A path with no slash gives "".
                    String[] parts = path.split("/");
                    String folder = "";
                    for (int i = 0; i < parts.length - 1; i++) {
                      folder = folder + parts[i] + "/";
                    }
                    // Resources that allow playback lose only this CPL's entry. For the others,
                    // the whole folder is deleted and then the records of other CPLs found in that
                    // folder on this resource.
                    if (resource.isAllowPlayback())
                    {
                      this.owner.mainFrame.getModel().deleteCplFromLibrary(resource, path, cpl);
                    }
                    else
                    {
                      this.owner.mainFrame.getModel().deleteCplLibrary(resource, folder);
                      if (folder != null)
                      {
                        ArrayList<ServerConfig> targets = new ArrayList<ServerConfig>();
                        targets.add(resource);
                        for (EncodedText destination : this.owner.mainFrame.getModel().findDestinations(folder, targets, cpl))
                        {
                          String destinationPath = this.owner.mainFrame.getModel().getInventoryValue(resource, destination);
                          // Destinations with no inventory path on this resource are skipped.
                          if (destinationPath != null) {
                            this.owner.mainFrame.getModel().deleteCplFromLibrary(destination, resource, destinationPath);
                          }
                        }
                      }
                    }
                    // In both branches the CPL's own library record on the resource is deleted
                    // last.
                    this.owner.mainFrame.getModel().deleteCplFromLibrary(cpl, resource, path);
                    this.owner.logAction("Delete CPL " + title + " (" + cpl + ") on " + resource.getLabel());
                  }
                }
                catch (Exception e)
                {
                  this.owner.index += 1;
                  String name = this.owner.mainFrame.getModel().getNameFor(cpl);
                  if ((name != null) && (!this.owner.completed.contains(name))) {
                    this.owner.completed.add(name);
                  }
                  HypervisorDao.showError(e, null);
                }
              }
            }
          }
        }
      }
      for (BinaryValue spl : this.owner.groupItems)
      {
        if (this.owner.cancelled) {
          break;
        }
        // SPLs are handled only when `empty` is set. Unlike the CPL loop, screen removal
        // here is not re-checked for cancellation.
        if (this.owner.empty)
        {
          this.owner.percent += 1;
          // A non-empty list here marks the SPL as failed below and skips its library deletion.
          ArrayList titlesWithPack = this.owner.mainFrame.getModel().getSplTitlesWithPack(spl);
          ArrayList splScreens = this.owner.mainFrame.getModel().getScreensForSpl(spl);
          ArrayList childSpls = this.owner.mainFrame.getModel().getChildSplIds(spl);
          ArrayList screensWithChildren = new ArrayList();
          boolean success = true;
          // Records the screens where the SPL has children, so the second pass checks whether the
          // SPL itself is on such a screen before removing it.
          for (Salle screen : (ArrayList<Salle>) splScreens)
          {
            if ((screen instanceof Salle) && (!this.owner.mainFrame.getModel().getChildSplIdsByScreen(spl, screen, true).isEmpty())) {
              screensWithChildren.add(screen);
            }
          }
          ArrayList failedScreens = new ArrayList();
          // Child SPLs are handled before the parent, on every screen each child is on; screens
          // where a child fails go into failedScreens.
          for (BinaryValue child : (ArrayList<BinaryValue>) childSpls)
          {
            for (Salle screen : this.owner.mainFrame.getModel().getScreensForSpl2(child))
            {
              try
              {
                if (this.owner.contents.contains(screen))
                {
                  try
                  {
                    String title = this.owner.mainFrame.getModel().getSplContent(child).getTitle();
                    // The child is taken off the screen's server through addEntry before any
                    // record is deleted.
                    screen.addEntry(child);
                    this.owner.logAction("Delete SPL " + title + " (" + child + ") on " + screen.getLabel());
                  }
                  catch (Exception e)
                  {
                    // the failure only counts while the SPL is still on one of the server's channels
                    for (Iterator iterator = screen.getServer().listEntries().iterator(); iterator.hasNext();)
                    {
                      ChannelItem channel = (ChannelItem)iterator.next();
                      if (channel.getOwner().equals(child)) {
                        throw e;
                      }
                    }
                  }
                  // The inventory and generic records go even when removal failed but no channel
                  // still holds the child. The SPL record itself is deleted only once no screen
                  // holds it any more.
                  this.owner.mainFrame.getModel().deleteSplInventory(child, screen);
                  this.owner.mainFrame.getModel().deleteGenericSplByScreen(child, screen);
                  if (this.owner.mainFrame.getModel().getScreensForSpl2(child).isEmpty()) {
                    this.owner.mainFrame.getModel().deleteSplById(child);
                  }
                }
              }
              catch (Exception e)
              {
                // A child failure is recorded under the parent SPL's title, not the child's.
                failedScreens.add(screen);
                this.owner.index += 1;
                success = false;
                String title = this.owner.mainFrame.getModel().getSplTitle(spl);
                if ((title != null) && (!this.owner.failed.contains(title))) {
                  this.owner.failed.add(title);
                }
                HypervisorDao.showError(e, null);
              }
            }
          }
          // Second pass: the SPL's own screens in owner.contents.
          for (Salle screen : (ArrayList<Salle>) splScreens)
          {
            if (this.owner.contents.contains(screen))
            {
              // If the parent SPL is not itself on this screen and this SPL is its only child
              // there, the parent's inventory on the screen is deleted too.
              BinaryValue parent = this.owner.mainFrame.getModel().getSplParent(spl);
              new ArrayList();
              if (parent != null)
              {
                boolean parentPresent = this.owner.mainFrame.getModel().isSplOnScreen(parent, screen);
                ArrayList parentChildren = this.owner.mainFrame.getModel().getChildSplIdsByScreen(parent, screen, true);
                if ((!parentPresent) && (parentChildren.size() == 1) && (((BinaryValue)parentChildren.get(0)).equals(spl))) {
                  this.owner.mainFrame.getModel().deleteSplInventory(parent, screen);
                }
              }
              try
              {
                // On screens without children the SPL is assumed present; on screens with
                // children, removal is tried only if it is actually there.
                boolean onScreen = true;
                if (screensWithChildren.contains(screen)) {
                  onScreen = this.owner.mainFrame.getModel().isSplOnScreen(spl, screen);
                }
                if (onScreen) {
                  try
                  {
                    String title = this.owner.mainFrame.getModel().getSplContent(spl).getTitle();
                    screen.addEntry(spl);
                    this.owner.logAction("Delete SPL " + title + " (" + spl + ") on " + screen.getLabel());
                  }
                  catch (Exception e)
                  {
                    for (Iterator iterator = screen.getServer().listEntries().iterator(); iterator.hasNext();)
                    {
                      ChannelItem channel = (ChannelItem)iterator.next();
                      if (channel.getOwner().equals(spl)) {
                        throw e;
                      }
                    }
                  }
                }
                // Records are kept on screens where a child failed.
                if (!failedScreens.contains(screen))
                {
                  this.owner.mainFrame.getModel().deleteSplInventory(spl, screen);
                  this.owner.mainFrame.getModel().deleteGenericSplByScreen(spl, screen);
                }
                ArrayList remainingScreens = this.owner.mainFrame.getModel().getScreensForSpl(spl);
                String title;
                // Only an SPL with a parent is deleted by title here, once no screen holds it and
                // its title is known.
                if ((parent != null) && (remainingScreens.isEmpty()) && ((title = this.owner.mainFrame.getModel().getSplTitle(spl)) != null)) {
                  this.owner.mainFrame.getModel().deleteSplByTitle(title);
                }
              }
              catch (Exception e)
              {
                this.owner.index += 1;
                success = false;
                String title = this.owner.mainFrame.getModel().getSplTitle(spl);
                if ((title != null) && (!this.owner.failed.contains(title))) {
                  this.owner.failed.add(title);
                }
                HypervisorDao.showError(e, null);
              }
            }
          }
          // Counted as a failure without touching any library resource.
          if (!titlesWithPack.isEmpty())
          {
            this.owner.index += 1;
            String title = this.owner.mainFrame.getModel().getSplTitle(spl);
            if ((title != null) && (!this.owner.failed.contains(title))) {
              this.owner.failed.add(title);
            }
            success = false;
          }
          else
          {
            // For each resource in contents, the SPL's group folder is deleted first, then its
            // library record.
            for (ServerConfig resource : this.owner.mainFrame.getModel().getSplResources(spl))
            {
              if (this.owner.contents.contains(resource))
              {
                String groupName = this.owner.mainFrame.getModel().getSplGroupName(resource, spl);
                try
                {
                  this.owner.mainFrame.getModel().deleteSplLibrary(resource, groupName);
                  this.owner.mainFrame.getModel().deleteSplFromLibrary(spl, resource);
                }
                catch (Exception e)
                {
                  success = false;
                  this.owner.index += 1;
                  String title = this.owner.mainFrame.getModel().getSplTitle(spl);
                  if ((title != null) && (!this.owner.failed.contains(title))) {
                    this.owner.failed.add(title);
                  }
                  HypervisorDao.showError(e, null);
                }
              }
            }
          }
          // The SPL record is deleted by title only when every step for this SPL succeeded and
          // withDetails is set.
          if ((success) && (this.owner.withDetails))
          {
            String title = this.owner.mainFrame.getModel().getSplTitle(spl);
            this.owner.mainFrame.getModel().deleteSplByTitle(title);
          }
        }
      }
      // Cancellation is checked between KDMs.
      for (LabelValue kdm : this.owner.deviceItems)
      {
        if (this.owner.cancelled) {
          break;
        }
        // With includeKdms off, the loop still iterates but deletes nothing.
        if (this.owner.includeKdms)
        {
          this.owner.percent += 1;
          for (Salle screen : this.owner.mainFrame.getModel().getScreensOfKdm(kdm))
          {
            if (this.owner.contents.contains(screen)) {
              try
              {
                // The KDM is registered on the screen's server before its record for that screen
                // is deleted.
                screen.getServer().register(kdm);
                this.owner.mainFrame.getModel().deleteKdm(kdm.toString(), screen);
                this.owner.logAction("Delete KDM " + kdm + " on " + screen.getLabel());
              }
              catch (Exception e)
              {
                this.owner.index += 1;
                // The error text is the request code, followed by the label of the first screen
                // whose name or IP address equals the request comment. For example, code "X" with
                // a matching screen labelled "S2" gives "X S2", and with no match just "X".
                ScheduleRequest request = this.owner.mainFrame.getModel().findKdmById(kdm);
                if (request != null)
                {
                  Salle target = null;
                  for (Salle candidate : (ArrayList<Salle>) screens) {
                    if ((request.getComment().equals(candidate.getName())) || (request.getComment().equals(candidate.getIpAddress())))
                    {
                      target = candidate;
                      break;
                    }
                  }
                  String error = request.getCode() + (target == null ? "" : new StringBuilder(" ").append(target.getLabel2()).toString());
                  if (!this.owner.errors.contains(error)) {
                    this.owner.errors.add(error);
                  }
                }
                HypervisorDao.showError(e, null);
              }
            }
          }
          // Second pass: resources linked to the KDM; a non-empty stored value names a library
          // folder that is deleted before the KDM record.
          for (ServerConfig resource : this.owner.mainFrame.getModel().getCplsOfKdm(kdm))
          {
            if (this.owner.contents.contains(resource)) {
              try
              {
                String value = this.owner.mainFrame.getModel().getKdmValue(kdm, resource);
                if ((value != null) && (!"".equals(value))) {
                  this.owner.mainFrame.getModel().deleteSplLibrary(resource, value);
                }
                this.owner.mainFrame.getModel().deleteKdm(kdm.toString(), resource);
                this.owner.logAction("Delete KDM " + kdm + " on " + resource.getLabel());
              }
              catch (Exception e)
              {
                this.owner.index += 1;
                ScheduleRequest request = this.owner.mainFrame.getModel().findKdmById(kdm);
                if (request != null)
                {
                  Salle target = null;
                  for (Salle candidate : (ArrayList<Salle>) screens) {
                    if ((request.getComment().equals(candidate.getName())) || (request.getComment().equals(candidate.getIpAddress())))
                    {
                      target = candidate;
                      break;
                    }
                  }
                  String error = request.getCode() + (target == null ? "" : new StringBuilder(" ").append(target.getLabel2()).toString());
                  if (!this.owner.errors.contains(error)) {
                    this.owner.errors.add(error);
                  }
                }
                HypervisorDao.showError(e, null);
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // An exception outside the per-target catches stops all remaining items and does not raise
      // index.
      HypervisorDao.showError(e, this.owner.mainFrame);
    }
    finally
    {
      if (this.owner.progress != null)
      {
        this.owner.progress.resetTask();
        // Index is zero only when no per-target failure was counted; otherwise the report goes to
        // the Swing event thread.
        if (this.owner.index == 0) {
          this.owner.mainFrame.refreshView();
        } else {
          SwingUtilities.invokeLater(new WorkerReportTask(this));
        }
      }
      else
      {
        this.owner.mainFrame.refreshView();
      }
      this.owner.mainFrame.refreshView();
      // Cleared last, after the refreshes.
      this.owner.done = false;
    }
  }
}
