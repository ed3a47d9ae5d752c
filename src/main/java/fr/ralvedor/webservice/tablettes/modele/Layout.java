/*
 * Converts a LayoutItem into a tablet view: its name becomes the id, its title the name and its
 * category the template; main regions become the areas and the other regions the properties, each
 * wrapped in a LayoutArea in iteration order; the default-layout flag becomes the transition flag.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Layout {
	private String strId;
	private String strName;
	private ArrayList<LayoutArea> listProperties = new ArrayList<LayoutArea>();
	private String strTemplate;
	private Vector<LayoutArea> listAreas = new Vector<LayoutArea>();
	private boolean bTransition;

	public Layout(LayoutItem layout) {
		// With a null item both lists stay empty, the strings null and the flag false.
		if (layout != null) {
			this.strId = layout.getName();
			this.strName = layout.getTitle();
			this.strTemplate = layout.getCategory();
			Vector<LayoutRegion> tmpAreas = layout.getMainAreas();
			for (Iterator<LayoutRegion> iterator2 = tmpAreas.iterator(); iterator2.hasNext();) {
				listAreas.add(new LayoutArea(iterator2.next()));		
			}
			ArrayList<LayoutRegion> tmpProperties = layout.getOtherAreas();
			for (Iterator<LayoutRegion> iterator2 = tmpProperties.iterator(); iterator2.hasNext();) {
				listProperties.add(new LayoutArea(iterator2.next()));
			}
			this.bTransition=layout.isDefaultLayout();
		}
	}

	/**
	 * Returns the live list, so callers' changes show up in this layout; getProperties behaves the
	 * same.
	 */
	public final Vector<LayoutArea> getAreas() {
		return listAreas;
	}

	public final ArrayList<LayoutArea> getProperties() {
		return listProperties;
	}

	public final String getId() {
		return strId;
	}

	public final String getTemplate() {
		return strTemplate;
	}

	public final String getName() {
		return strName;
	}

	public final boolean isTransition() {
		return bTransition;
	}

}
