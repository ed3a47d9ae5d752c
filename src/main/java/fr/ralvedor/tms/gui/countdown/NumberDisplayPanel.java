/*
 * Shows a number of up to two digits as a pair of image labels, tens on the left and units on the
 * right. The constructor lays out both labels with placeholder text. setNumber then blanks that
 * text and loads one PNG per digit from the resources folder, each file named after its digit.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel displaying a two-digit number, each digit shown as an image.
 */
public final class NumberDisplayPanel extends JPanel {

   private JLabel tensLabel;
   private JLabel unitsLabel;

   public NumberDisplayPanel() {

      tensLabel = new JLabel();
      unitsLabel = new JLabel();

      setBorder(null);
      setMinimumSize(new java.awt.Dimension(90, 66));
      setOpaque(false);
      setPreferredSize(new java.awt.Dimension(90, 66));
      setLayout(new GridBagLayout());

      tensLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
      tensLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // The placeholder text reads 0 and 1 until setNumber replaces it with icons.
      tensLabel.setText("0");
      tensLabel.setIconTextGap(0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 100.0;
      gridBagConstraints.weighty = 100.0;
      add(tensLabel, gridBagConstraints);

      unitsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
      unitsLabel.setHorizontalAlignment(SwingConstants.LEFT);
      unitsLabel.setText("1");
      unitsLabel.setIconTextGap(0);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 100.0;
      gridBagConstraints.weighty = 100.0;
      // A 3-pixel left gap separates the units image from the tens image.
      gridBagConstraints.insets = new Insets(0, 3, 0, 0);
      add(unitsLabel, gridBagConstraints);

      // End of form design dependent code
   }

   /**
    * Sets the number to be displayed.
    * 
    * @param number
    *           int between 0 and 99.
    */
   public final void setNumber(int number) {
      try {
         // Clearing the text first leaves only the icons visible.
         tensLabel.setText("");
         unitsLabel.setText("");

         // Example: 47 gives 4.png and 7.png, and 5 gives 0.png then 5.png; -5 or 123 give names
         // such as -5.png or 12.png, and if no such file exists the ImageIcon constructor throws
         // and the catch block runs.
         int tensDigit = number / 10;
         int unitsDigit = number % 10;

         // Setting image icons.
         tensLabel.setIcon(new ImageIcon(getClass().getResource(
               "/fr/ralvedor/tms/ressources/" + tensDigit + ".png")));
         unitsLabel.setIcon(new ImageIcon(getClass().getResource(
               "/fr/ralvedor/tms/ressources/" + unitsDigit + ".png")));
      } catch (Exception ex) {
         // After a failure the text stays blank, and a tens icon already loaded stays while the
         // units label keeps its earlier icon; the exception is reported with no parent component
         // and the number is logged.
         HypervisorDao.handleException(ex, (Component) null, false, null);
         LogManager.logMainInfo("FAILED DISPLAY SCREEN NUMBER ICON " + number);
      }
   }
}
