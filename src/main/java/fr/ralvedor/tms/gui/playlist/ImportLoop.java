/*
 * Background loop that passes each string of the importer's item list, wrapped in a BinaryValue,
 * to the panel's refreshSalles along with the importer's shared playlist, replace flag and
 * options.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.BinaryValue;

final class ImportLoop implements Runnable {
	private ItemBatchImporter importer;

	ImportLoop(ItemBatchImporter parent) {
		super();

		this.importer = parent;
	}

	@Override
	public final void run() {
        try {
            for (final String item : importer.items) {
                importer.writer.refreshSalles(new BinaryValue(item), importer.playlist, importer.replace, importer.selection, true);
            }
        } catch (final Exception e) {
            HypervisorDao.showError(e, importer.tms);
        }
	}
}
