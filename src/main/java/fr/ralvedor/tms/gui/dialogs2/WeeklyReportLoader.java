package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;

import java.util.Collections;
import java.util.Vector;

public final class WeeklyReportLoader
    extends RowBuilder {
  private MainTMS mainFrame;

  public final Vector<Vector> load(MainTMS mainFrame) {
    this.mainFrame = mainFrame;
    Vector<Vector> items = new Vector<Vector>();
    addItems(items);
    return items;
  }

  private void addItems(Vector<Vector> rows) {
    try {
      // The vector returned by getCpls (the contents found in the logs) is sorted in place before grouping.
      Vector cpls = mainFrame.getModel().getCpls();
      Collections.sort(cpls);
      addGroupedLines(cpls, rows);
    }
    catch (Exception exception) {
      // On any failure the error is shown and load still returns the list, holding whatever rows
      // were added before the failure.
      HypervisorDao.showError(exception, mainFrame);
    }
  }
}
