package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Mod\u00e8le de donn\u00e9es qui remplit la table des films dans le panneau
 * 'playlistChoice', ainsi que la table des "macros".
 */
public final class MovieTableModel extends AbstractTableModel {

  /**
   * Libell\u00e9 de la colonne titre.
   */
  private static String LIBELLE_COLONNE_TITRE =
      Messages.getCamerasIpMessage("COLONNE_TITRE");

  /** {@code true} pour la table des macros, {@code false} pour les films. **/
  private boolean modePlaylists;

  /**
   * Les films et les macros affich\u00e9s.
   **/
  private Vector<Composition2> listeFilms = new Vector<Composition2>();
  /**
   * Only the list chosen by modePlaylists is read for rows and values; the other is ignored.
   */
  private Vector<ChannelItem> listePlaylists = new Vector<ChannelItem>();

  /**
   * Les colonnes et leur ordre.
   **/
  private static ArrayList<String> colonnes = new ArrayList<String>();
  static {
    // The title label is already initialised here because its field is declared above this block.
    colonnes.add(LIBELLE_COLONNE_TITRE);
    // The dialog removes these two columns by these exact names, so renaming them breaks its
    // removeColumn calls.
    colonnes.add("Identifiant"); //$NON-NLS-1$
    colonnes.add("Type"); //$NON-NLS-1$
  }

  /**
   * @param main
   *          la classe principale du logiciel.
   * @param modeMacros
   *          {@code true} pour initialiser le mod\u00e8le de donn\u00e9es pour le
   *          choix des macros et {@code false} pour le choix des films.
   */
  public MovieTableModel(MainTMS main, boolean modeMacros) {
    super();
    modePlaylists = modeMacros;
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  @Override
  public int getRowCount() {
    // The row count follows the mode. For example, a macro model holding three playlists reports
    // three rows even if films were also added.
    return (modePlaylists ? listePlaylists.size() : listeFilms.size());
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  @Override
  public int getColumnCount() {
    return colonnes.size();
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Column indexes outside 0 to 2 return this placeholder.
    Object value = "X"; //$NON-NLS-1$
    if (!modePlaylists) {
      Composition2 film = listeFilms.get(rowIndex);
      if (columnIndex == 0) {
        value = film.getName();
      } else if (columnIndex == 1) {
        value = film.getOwner();
      } else if (columnIndex == 2) {
        // The renderer reads this type column as a Byte, even when the dialog hides the column
        // from the view.
        if (film.getDetails() == null) {
          return null;
        }
        return film.getDetails().getKind();
      }
    } else {
      ChannelItem playlist = listePlaylists.get(rowIndex);
      if (columnIndex == 0) {
        value = playlist.getName();
      } else if (columnIndex == 1) {
        value = playlist.getOwner();
      } else if (columnIndex == 2) {
        // This fixed value marks every macro row; the renderer paints such rows light gray.
        return Byte.valueOf((byte) -100);
      }
    }
    return value;
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.AbstractTableModel#getColumnName(int)
   */
  @Override
  public String getColumnName(int column) {
    return colonnes.get(column);
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnClass(int)
   */
  @Override
  public Class<?> getColumnClass(int columnIndex) {
    // Column 2 is declared as Byte to match what getValueAt returns for it.
    if (columnIndex == 2) {
      return Byte.class;
    }
    return String.class;
  }

  /**
   * @param films
   *          vecteur de films.
   */
  public void addFilms(Vector<Composition2> films) {
    listeFilms.addAll(films);
    // Each add fires a full data change, so attached tables drop their row selection.
    fireTableDataChanged();
  }

  /**
   * @param macros
   *          une liste de playlists.
   */
  public void addPlaylists(Vector<ChannelItem> macros) {
    listePlaylists.addAll(macros);
    fireTableDataChanged();
  }

  /**
   * @param film
   *          le film \u00e0 ajouter.
   */
  public void addFilm(Composition2 film) {
    listeFilms.add(film);
    fireTableDataChanged();
  }

  /**
   * Vide la liste des films et celle des macros.
   */
  public void clearAll() {
    listeFilms.clear();
    listePlaylists.clear();
    fireTableDataChanged();
  }

  /**
   * @param rowIndex
   *          index d'UN film.
   * @return le film, ou {@code null} s'il n'a pas d'identifiant.
   */
  public Composition2 getFilmAt(int rowIndex) {
    Composition2 film = listeFilms.get(rowIndex);
    // A row without an identifier gives null, so callers treat it as no film; selecting such a row
    // lists no macro.
    if (film.getOwner() == null) {
      return null;
    }
    return film;
  }

  /**
   * @param rowIndex
   *          index d'UNE macro.
   * @return la macro.
   */
  public ChannelItem getPlaylistAt(int rowIndex) {
    return listePlaylists.get(rowIndex);
  }

  /**
   * @param identifier
   *          l'identifiant du film recherch\u00e9.
   * @return l'index du film, ou -1 s'il est absent.
   */
  public int indexOfMovie(EncodedText identifier) {
    if (identifier == null) {
      return -1;
    }

    for (Composition2 film : listeFilms) {
      if (identifier.equals(film.getOwner())) {
        // This is a model index, and it counts any heading rows added before the films.
        return listeFilms.indexOf(film);
      }
    }
    return -1;
  }
}
