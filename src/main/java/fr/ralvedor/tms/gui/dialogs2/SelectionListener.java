package fr.ralvedor.tms.gui.dialogs2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener
{
    private LogsPanel panel;
    SelectionListener(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
		// events sent while the selection is still changing are skipped, so contentSelectionChanged runs once
		// per settled selection
		if (!listSelectionEvent.getValueIsAdjusting()) {
			this.panel.contentSelectionChanged();
		}
	}
}
