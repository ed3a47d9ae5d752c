/*
 * Replaces the macro table with macros read from an XML file the user picks. Each direct child
 * element named Macro of the root becomes one row, labelled with the element's text. Exceptions
 * while reading are passed to the shared exception handler.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.util.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

final class ImportMacroListener implements ActionListener {

	private MacroManagerPanel owner;

	ImportMacroListener(MacroManagerPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

		File file = FileUtils.chooseOpenFile(owner.assistant, null, true, new String[] { "xml" });
		// Cancelling the chooser leaves the current rows untouched.
		if (file == null) {
			return;
		}

		// On vide le model
		owner.macroModel.rows.clear();
		// Rows are cleared before parsing, so a file that fails to build leaves the table empty.
		owner.macroModel.fireTableDataChanged();

		try {
			SAXBuilder builder = new SAXBuilder();
			// Les entites externes du fichier ne sont pas chargees
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(file);
			Element root = document.getRootElement();
			List<Element> macros = root.getChildren("Macro");
			Iterator<Element> it = macros.iterator();
			while (it.hasNext()) {
				Element e = it.next();
				String label = e.getText();
				MacroBinding config = new MacroBinding(null, new MacroEntry(label, 0L));			
				// Unlike the add button, no duplicate check is made here, so a name listed twice
				// gives two rows.
				owner.macroModel.addMacro(config);
			}

		} catch (Exception e) {
			HypervisorDao.handleException(e, null, true, null);
		}

	}
}
