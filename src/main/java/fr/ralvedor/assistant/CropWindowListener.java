/*
 * Hides the crop dialog when a window-closing event reaches it.
 */
package fr.ralvedor.assistant;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CropWindowListener extends WindowAdapter{

	private CropDialog dlg;
	
	CropWindowListener(CropDialog d){
		this.dlg = d;
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		dlg.setVisible(false);
	}	
	
}
