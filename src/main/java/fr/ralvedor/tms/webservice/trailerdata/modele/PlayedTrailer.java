package fr.ralvedor.tms.webservice.trailerdata.modele;

import java.util.ArrayList;

/**
 * A trailer played before the feature in a TrailerData report: its title, its CPL ids, the
 * feature's CPL name and the trailer's CPL id.
 */
public class PlayedTrailer {

	private String title;
	private ArrayList<String> cplIds;
	private String featureCpl;
	private String cplId;

	public PlayedTrailer(String title, ArrayList<String> cplIds, String featureCpl, String cplId) {
		this.title = title;
		this.cplIds = cplIds;
		this.featureCpl = featureCpl;
		this.cplId = cplId;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getCplIds() {
		return cplIds;
	}

	public String getFeatureCpl() {
		return featureCpl;
	}

	public String getCplId() {
		return cplId;
	}
}
