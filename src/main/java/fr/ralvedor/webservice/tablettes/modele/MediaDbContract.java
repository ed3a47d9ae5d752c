/*
 * Copies a cinema provider configuration into a contract view once, in the constructor, and
 * exposes the copied values only through getters.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.CinemaProviderConfig;

import java.util.ArrayList;
import java.util.Date;

public class MediaDbContract {

    private String strId = null;
    private int nFeatureInformation;
    private int nPoster;
    private int nVideo;
    private Date dateEndContact;
    /**
     * This empty default is replaced in the constructor by whatever getProviders() returns.
     */
    private ArrayList<ContentProvider> listContentProvider = new ArrayList<>();

    /**
     * The feature-information, poster and video values come from the config's day, month and year
     * getters, in that order. The end date and provider list are taken over as they are.
     */
    public MediaDbContract(CinemaProviderConfig config) {
        strId = config.getName();
        nFeatureInformation = config.getDay();
        nPoster = config.getMonth();
        nVideo = config.getYear();       
        dateEndContact = config.getDate();
        listContentProvider = config.getProviders();
    }


	public final String getId() {
		return strId;
	}


	public final int getFeatureInformation() {
		return nFeatureInformation;
	}


	public final int getPoster() {
		return nPoster;
	}


	public final int getVideo() {
		return nVideo;
	}


	public final Date getEndContact() {
		return dateEndContact;
	}


	public final ArrayList<ContentProvider> getContentProvider() {
		return listContentProvider;
	}
    
}
