package fr.ralvedor.tms.gui.playlist;

/**
 * Groupes des playlists recues du siege (table playlistgroupe). Quand le siege ne gere pas
 * lui-meme les groupes (aucun titre FEATURE_KEY parmi les titres du TMS), la synchronisation des
 * contenus cree les groupes par defaut : un par regie publicitaire dont le TMS classe les
 * categories en tete (voir GenericPackDao.listCategories).
 */
public final class PlaylistGroupPanel {

	/** Titre qui indique que le siege gere les groupes des playlists. */
	public static final String FEATURE_KEY = "PLAYLIST_GROUPS";

	/** Groupes crees quand le siege ne gere pas les groupes. */
	public static final String[] DEFAULT_GROUPS = { "MEDIAVISION", "SEP", "Screenvision", "Publicinex", "WEISCHER", "CINEDIGITAL" };

	private PlaylistGroupPanel() {
	}
}
