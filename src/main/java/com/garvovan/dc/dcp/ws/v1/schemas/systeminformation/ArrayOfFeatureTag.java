/*
 * Holds a repeated feature element as a list of plain strings.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFeatureTag", propOrder = { "feature" })
public class ArrayOfFeatureTag {

	// On reading, the adapter trims each value and collapses inner runs of whitespace, so "  a   b
	// " is stored as "a b", matching the token schema type.
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected List<String> feature;

	// Creates the list lazily and hands out the live instance, which is how callers add tags.
	public List<String> getFeature() {
		if (feature == null) {
			feature = new ArrayList<String>();
		}
		return this.feature;
	}

}
