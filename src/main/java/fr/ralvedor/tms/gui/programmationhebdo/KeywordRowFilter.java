package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.RowFilter;

/**
 * Filtre de lignes par mot-clé (recherche dans le titre).
 */
final class KeywordRowFilter extends RowFilter<Object, Object> {
  /**
   * La boîte de dialogue qui fournit le mot-clé.
   */
  private PlaylistChoiceDialog dialog;

  /**
   * @param owner
   *          la boîte de dialogue propriétaire de ce filtre.
   */
  KeywordRowFilter(PlaylistChoiceDialog owner) {
    dialog = owner;
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.swing.RowFilter#include(javax.swing.RowFilter.Entry)
   */
  @Override
  public final boolean include(Entry<? extends Object, ? extends Object> entry) {
    // Index 0 is the model's title column, because filter entries use model indexes; the value
    // must be a String.
    String name = (String) entry.getValue(0);
    // Case-insensitive substring match using the default locale. For example, "train" keeps a row
    // titled "Night Train".
    return name.toUpperCase().contains(dialog.keywordField.getText().toUpperCase());
  }
}
