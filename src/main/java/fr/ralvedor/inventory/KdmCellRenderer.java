/*
 * Holds the icons, color rules and display settings shared by the content table's cell renderers.
 * The seven-argument createRenderer stores the compact flag, label list, server list and
 * application handle, then builds a KdmCellRenderer2 that receives this object. Calling only the
 * four-argument overload leaves those fields at their defaults. selectBestKdm picks one schedule
 * request by where the current time falls in its start-to-end window, and styleCell turns a row
 * status byte into background and foreground colors.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class KdmCellRenderer {
  /**
   * Dark red, used for status codes that styleCell does not list and for every cell whose error
   * flag is set.
   */
  private static final Color errorColor = new Color(150, 0, 0);
  
  final String durationColumn = Messages.getUserManagementMessage("COLONNE_DUREE");
  
  /**
   * Static and not final. styleCell compares against it after the explicit codes, so with -6 such
   * rows get the same gold as highlighted -5 rows.
   */
  static byte warningStatus = -6;
  
  boolean compact = false;
  
  ArrayList<String> labels;
  
  ArrayList<EncodedText> serverList;
  
  MainTMS tms;
  
  /**
   * Icons load from the classpath when the object is built. For a missing resource getResource
   * returns null and ImageIcon's URL constructor then throws, so construction fails.
   */
  ImageIcon expiredIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime.png"));
  
  ImageIcon validPresentIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente.png"));
  
  ImageIcon invalidIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide.png"));
  
  ImageIcon expiringIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration.png"));
  
  ImageIcon validNotPresentIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente.png"));
  
  ImageIcon expired3DIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime3D.png"));
  
  ImageIcon validPresent3DIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente3D.png"));
  
  ImageIcon invalid3DIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide3D.png"));
  
  ImageIcon expiring3DIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration3D.png"));
  
  ImageIcon validNotPresent3DIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente3D.png"));
  
  ImageIcon icon3D = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/3d.png"));
  
  ImageIcon expiredHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perimeHFR.png"));
  
  ImageIcon validPresentHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presenteHFR.png"));
  
  ImageIcon invalidHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valideHFR.png"));
  
  ImageIcon expiringHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expirationHFR.png"));
  
  ImageIcon validNotPresentHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presenteHFR.png"));
  
  ImageIcon expired3DHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime3DHFR.png"));
  
  ImageIcon validPresent3DHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente3DHFR.png"));
  
  ImageIcon invalid3DHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide3DHFR.png"));
  
  ImageIcon expiring3DHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration3DHFR.png"));
  
  ImageIcon validNotPresent3DHfrIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente3DHFR.png"));
  
  ImageIcon icon3DHfr = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/3DHFR.png"));
  
  ImageIcon iconHfr = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/HFR.png"));
  
  ImageIcon goodIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/good.png"));
  
  ImageIcon errorIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/erreur.png"));
  
  ImageIcon missingKdmsIcon = new ImageIcon(super.getClass().getResource("/fr/ralvedor/tms/ressources/KdmsManquantes.png"));
  
  /**
   * lists must hold at least two entries: the first becomes labels and the second the server list.
   * The sixth argument is not read, and highlight is always false on this path.
   */
  public final TableCellRenderer createRenderer(MainTMS tms, ArrayList<ContentList2> contents, ArrayList<ItemGroup> groups, boolean compact, ArrayList[] lists, boolean unused, boolean editMode) {
    this.compact = compact;
    this.labels = lists[0];
    this.serverList = (ArrayList<EncodedText>)lists[1];
    this.tms = tms;
    return createRenderer(contents, groups, false, editMode);
  }
  
  public final TableCellRenderer createRenderer(ArrayList<ContentList2> contents, ArrayList<ItemGroup> groups, boolean highlight, boolean editMode) {
    // The new renderer receives editMode before highlight, the reverse of this method's parameter
    // order.
    return new KdmCellRenderer2(this, contents, groups, editMode, highlight);
  }
  
  /**
   * Ranks each request: 3 if now is strictly inside its window and the end is more than 72 hours
   * away, 2 if inside but ending sooner, 1 if not yet started, and 0 otherwise, including now
   * exactly at start or end. A higher rank replaces the best so far. Rank 3 replaces even another
   * 3, so the last such request wins, while ranks 0 to 2 keep the first one found. An empty list
   * returns null. Example: expired A, B starting tomorrow and C ending in ten days rank 0, 1 and
   * 3, so C is returned.
   */
  public static ScheduleRequest selectBestKdm(ArrayList<ScheduleRequest> requests) {
    ScheduleRequest best = null;
    int bestRank = -1;
    for (ScheduleRequest request : requests) {
      Calendar start = Calendar.getInstance();
      // getStart and getEnd must not be null, because Calendar.setTime reads the date.
      start.setTime(request.getStart());
      Calendar end = Calendar.getInstance();
      end.setTime(request.getEnd());
      Calendar now = Calendar.getInstance();
      if (now.after(start) && now.before(end)) {
        Calendar in72Hours = Calendar.getInstance();
        // With an end 48 hours away, now plus 72 hours is after it, so the rank is 2.
        in72Hours.add(Calendar.HOUR, 72);
        if (in72Hours.after(end)) {
          if (bestRank < 2) {
            best = request;
            bestRank = 2;
          } 
        } else {
          best = request;
          bestRank = 3;
        } 
      } else if (now.before(start)) {
        if (bestRank <= 0) {
          best = request;
          bestRank = 1;
        } 
      } else if (bestRank < 0) {
        best = request;
        bestRank = 0;
      } 
    } 
    return best;
  }
  
  /**
   * Selected cells always take the look-and-feel selection colors, but the bold or italic font for
   * -3 and -8 is applied whether or not the cell is selected. Worked cases: -5 is gold with
   * highlight set and light gray without it, -9 is blue unless error is set, and an unlisted code
   * such as 11 gets errorColor.
   */
  public static void styleCell(Component component, boolean selected, byte status, boolean highlight, boolean error) {
    Color selectionBackground = (Color)UIManager.get("Table.selectionBackground");
    Color selectionForeground = (Color)UIManager.get("Table.selectionForeground");
    Color foreground = Color.BLACK;
    Color background;
    if (status == -1) {
      background = ScheduleRow.YELLOW;
    } else if (status == -2) {
      background = ScheduleRow.ORANGE;
    } else if (status == -3) {
      background = ThemeColors.BLUE_ACCENT;
      foreground = Color.WHITE;
      // Only -3 and -8 change the font; other codes keep whatever font the component already has.
      component.setFont(component.getFont().deriveFont(Font.BOLD));
    } else if (status == -4) {
      background = ScheduleRow.GRAY;
    } else if (status == 6) {
      background = ScheduleRow.LAVENDER;
    } else if (status == 1) {
      background = ScheduleRow.LIGHT_BLUE;
    } else if (status == 10) {
      background = ScheduleRow.PINK;
    } else if (status == 9) {
      background = ScheduleRow.PEACH;
    } else if (status == 5) {
      background = ScheduleRow.WHITE;
    } else if (status == 7) {
      background = ScheduleRow.AQUA;
    } else if (status == 4) {
      background = ScheduleRow.LIGHT_GRAY;
    } else if (status == 3) {
      background = ScheduleRow.LIME;
    } else if (status == 2) {
      background = ScheduleRow.PALE_GREEN;
    } else if (status == 8) {
      background = ScheduleRow.LILAC;
    } else if (status == -128) {
      background = ScheduleRow.MINT;
    } else if (status == -8) {
      background = ScheduleRow.LIGHT_BLUE;
      component.setFont(component.getFont().deriveFont(Font.ITALIC));
    } else if (status == -7 || status == -12) {
      background = new Color(212, 175, 55);
    } else if (status == -5) {
      if (highlight) {
        background = new Color(255, 215, 0);
      } else {
        background = Color.LIGHT_GRAY;
      } 
    } else if (status == -9) {
      if (!error) {
        background = new Color(100, 130, 235);
      } else {
        background = errorColor;
      } 
    } else if (status == warningStatus) {
      background = new Color(255, 215, 0);
    } else if (status == -10) {
      background = ScheduleRow.BROWN;
    } else if (status == -11) {
      background = ScheduleRow.TEAL;
    } else {
      background = errorColor;
    } 
    // Applied after the chain, so error overrides every status color; for example, status 2 with
    // error set ends up dark red, not pale green.
    if (error)
      background = errorColor; 
    // The foreground is black for every code except -3, which is white, and only unselected cells
    // show either.
    component.setBackground(selected ? selectionBackground : background);
    component.setForeground(selected ? selectionForeground : foreground);
  }
}
