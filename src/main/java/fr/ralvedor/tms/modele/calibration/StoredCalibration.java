/*
 * Calibration built from a ScreenCalibration received from the web service. Its state and new
 * acquisitions go through the tablet web service client. The constructor copies the stored
 * measures, tolerance, name and audio type. acquireMeasure only asks the client to start a load,
 * and getSettings reads the status back from the client each time, so no run state is kept here.
 */
package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.ScreenCalibration;

import java.util.Date;
import java.util.HashMap;

/**
 * Mesures récupérées depuis la plateforme web (webservice).
 */
public final class StoredCalibration extends CalibrationAction {
    private CalibrationTolerance profile;
    private HashMap<Date, Measurement> measures = new HashMap<>();
    private String name;
    private int audioType;
    private TabletWebServiceClient client;

    public StoredCalibration(final TabletWebServiceClient client, final ScreenCalibration screenCalibration, final Salle salle) {
        // Brand, model, IP address and model id fill the label, description, reference and index
        // of the base action.
        super(screenCalibration.getMarque(), screenCalibration.getModele(), screenCalibration.getAdresseIP(), screenCalibration.getIdModele(), salle);
        this.client = client;
        // A null measures map leaves this object with an empty map instead of failing.
        if (screenCalibration.getMeasures() != null) {
            for (final Long timestamp : screenCalibration.getMeasures().keySet()) {
                // Each key is a millisecond timestamp turned into a Date, and each stored value is
                // wrapped in a new Measurement.
                this.measures.put(new Date(timestamp), new Measurement(screenCalibration.getMeasures().get(timestamp)));
            }
        }
        this.profile = new CalibrationTolerance(screenCalibration.getToleranceCalibration());
        this.name = screenCalibration.getSPLMeasureName();
        this.audioType = screenCalibration.getScreenAudioType();
    }

    @Override
    public final CalibrationTolerance getData() {
        return this.profile;
    }

    @Override
    public final void setData(final CalibrationTolerance profile) {
        this.profile = profile;
    }

    @Override
    public final HashMap<Date, Measurement> getMeasures() {
        return this.measures;
    }

    @Override
    public final void setMeasures(final HashMap<Date, Measurement> measures) {
        this.measures = measures;
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final void setCaption(final String name) {
        this.name = name;
    }

    @Override
    public final int getPosition() {
        return this.audioType;
    }

    @Override
    public final void setPosition(final int audioType) {
        this.audioType = audioType;
    }

    @Override
    public final Measurement getCurrentMeasure() {
        if (this.measures != null) {
            // As in the live variant, the first valid measure in HashMap order is returned, which
            // need not be the newest.
            for (Measurement measurement : this.measures.values()) {
                if (measurement.isValid()) {
                    return measurement;
                }
            }
        }
        return null;
    }

    @Override
    public final Measurement acquireMeasure(final BinaryValue binaryValue, final boolean replace, final ProgressPanel progressPanel) {
        // The entry, replace flag and progress panel are ignored. A failure to start is only
        // reported, and the call returns null either way.
        try {
            this.client.startCalibrationLoad(this.getDataModel());
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, true, null);
        }
        return null;
    }

    @Override
    public final CalibrationState getSettings() {
        // Queried from the client on every call rather than cached.
        return this.client.getCalibrationStatus(this.getDataModel());
    }
}
