/*
 * Describes one downloadable file in the reply, with readable content type, id, size and url.
 * Equality and hashing depend on id alone.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

public class FileList {
	private String contentType;
	private String id;
	private String c4id;
	private Long sizeBytes;
	private String url;
	private String requiredBy;
	
	public final String getContentType() {
		return this.contentType;
	}
	
	public final String getId() {
		return this.id;
	}
	
	public final Long getSizeBytes() {
		return this.sizeBytes;
	}
	
	public final String getUrl() {
		return this.url;
	}

	@Override
	public int hashCode() {
		// Starts at 7 and multiplies by 47. A null id therefore gives 47 * 7 = 329.
		int hash = 7;
		hash = 47 * hash + (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals a FileList.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final FileList other = (FileList) obj;
		// Two null ids count as equal, but a null id and a set id do not.
		if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
			return false;
		}
		return true;
	}
}
