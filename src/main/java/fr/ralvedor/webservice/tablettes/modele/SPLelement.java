/*
 * Carries one playlist element's identifier, title, playing and child flags and a type byte; the
 * no-argument constructor leaves them null, false or 0 until the setters fill them in.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class SPLelement {

	private String strId;
	private String strTitle;
	private boolean isPlaying;
	private boolean isChild;
	private byte byteElementType;

	public SPLelement() {
		super();
	}

	public final void setPlaying(boolean playing) {
		this.isPlaying = playing;
	}

	public final void setId(String id) {
		this.strId = id;
	}

	public final void setTitle(String title) {
		this.strTitle = title;
	}

	public final void setChild(boolean child) {
		this.isChild = child;
	}

	public final void setElementType(byte elementType) {
		this.byteElementType = elementType;
	}
}
