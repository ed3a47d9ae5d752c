/*
 * Holds a local time and a next-post time, with value equality, hashing and text output over both
 * fields.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HttpPost {
	private String localTime;
	private String nextPost;
	
	/**
	 * Output shows the class name followed by the localTime and nextPost values.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("localTime", localTime).append("nextPost", nextPost).toString();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal objects hash alike.
		return new HashCodeBuilder().append(nextPost).append(localTime).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// The instanceof check rejects null and admits subclasses.
		if (!(other instanceof HttpPost)) {
			return false;
		}
		HttpPost rhs = (HttpPost) other;
		return new EqualsBuilder().append(nextPost, rhs.nextPost).append(localTime, rhs.localTime).isEquals();
	}
	
	
}
