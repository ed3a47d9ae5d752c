/*
 * Describes an asset by id, built either with a type and subtitle flag or with an order. Any field
 * the chosen constructor does not take keeps its Java default.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Asset {
	private String id;
	private String type;
	private boolean hasSubtitle;
	private int order;
	/**
	 * Neither constructor sets this, so it stays null until setSubtitle is called.
	 */
	private Subtitle subtitle;

	public Asset(String id, String type, boolean hasSubtitle) {
		super();
		this.id = id;
		this.type = type;
		this.hasSubtitle = hasSubtitle;
	}
	
	/**
	 * Assets built this way have a null type and hasSubtitle false; only order is set.
	 */
	public Asset(String id, int order) {
		super();
		this.id = id;
		this.order = order;
	}
	
	public final int getOrder() {
		return order;
	}

	public final boolean isHasSubtitle() {
		return hasSubtitle;
	}

	public final void setHasSubtitle(boolean hasSubtitle) {
		this.hasSubtitle = hasSubtitle;
	}

	public final String getId() {
		return id;
	}

	public final String getType() {
		return type;
	}

	public final Subtitle getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(Subtitle subtitle) {
		this.subtitle = subtitle;
	}	
	
	
	
}
