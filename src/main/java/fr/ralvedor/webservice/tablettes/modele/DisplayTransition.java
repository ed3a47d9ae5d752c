/*
 * Copies a TransitionModel into a read-only value: the name and label are stored Base64-encoded as
 * UTF-8, while the in and out flags and the duration are read from the model's visible, enabled
 * and order values.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.tms.modele.TransitionModel;

public class DisplayTransition {
	private String strName;
	private String strType;
	private boolean bInTransition;
	private boolean bOutTransition;
	private int nTransitionDuration;
	
	public DisplayTransition(TransitionModel transitionModel) {
		try {
			// If encoding throws for any reason, the plain name is kept instead, so a getter may
			// return either encoded or raw text; the label is handled the same way.
			strName = Base64.encode(transitionModel.getName(), "UTF-8");
		} catch (Exception e) {
			strName = transitionModel.getName();
		}
		try {
			strType = Base64.encode(transitionModel.getLabel(),"UTF-8");
		}  catch (Exception e) {
			strType = transitionModel.getLabel();
		}
		bInTransition = transitionModel.isVisible();
		bOutTransition = transitionModel.isEnabled();
		nTransitionDuration = transitionModel.getOrder();
	}
	
	public final String getName() {
		return strName;
	}
	
	public final String getType() {
		return strType;
	}

	public final boolean isInTransition() {
		return bInTransition;
	}

	public final boolean isOutTransition() {
		return bOutTransition;
	}

	public final int getTransitionDuration() {
		return nTransitionDuration;
	}
	
}
