/*
 * Controls an audio processor through a SOAP client built from a WSDL bundled as a class resource.
 * openSocketSoap creates the client on the first operation and every later call reuses it, pointed
 * at the host on port 9090. Gain, mute and content-type queries go straight to the service; volume
 * values pass through as raw integers with no dB conversion. The model name comes from an SNMP
 * read through HypervisorDao, with the service's serial number as a fallback.
 */
package fr.ralvedor.tms.modele.processeursson.dolby;

import com.zalsalin.cp.ws.smi.v1.SystemManagementServiceV11;
import com.zalsalin.cp.ws.smi.v1.SystemManagementV11;
import com.zalsalin.cp.ws.smi.v1_0.GetGainRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetMuteRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsAtmosContentRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsAtmosContentResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetGainRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetMuteRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetSerialNumberRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetSerialNumberResponse;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.math.BigInteger;
import java.net.URL;
import java.util.HashMap;

import javax.xml.ws.BindingProvider;

public class DolbyProcessor extends PersistentConnection {

    private boolean muteActif = false;
    private int volumeActif = 0;
    private AudioProcessorData donneesProcesseurSon;
    private SystemManagementServiceV11 cnxSoapProcesseurSon;

    // OID read first when looking up the serial number
    private String oidDelaBoxeDolby = "1.3.6.1.4.1.6729.2.1.1.1.3.1.1.0";
    
    private HashMap<Integer, String> mapChannel = new HashMap<>();

    /**
     * The room code is copied from the base class; port 9090 is set here and matches the port
     * written into the web service address.
     */
    public DolbyProcessor(String name, String local, String hostname, int numList) {
        super(name, local, hostname, numList);
        donneesProcesseurSon = new AudioProcessorData(name, local, hostname, numList);
        donneesProcesseurSon.setCodeSalle(roomNumber);
        setPort(9090);
    }

    /**
     * Builds the client only while the field is null, so the host is fixed at the first call and
     * later host changes are not picked up.
     */
    private void openSocketSoap() {

        try {

            if (cnxSoapProcesseurSon == null) {
                URL url = DolbyProcessor.class.getResource("/fr/ralvedor/tms/modele/equipements/processeursson/dolby/Dolby_CP850_Web_Services_v2.x.wsdl");
                SystemManagementV11 cnxProcesseurSon = new SystemManagementV11(url);
                cnxSoapProcesseurSon = cnxProcesseurSon.getSystemManagementServiceV10();
                
                // Setting ENDPOINT_ADDRESS_PROPERTY makes JAX-WS send to this host instead of the
                // address written in the WSDL.
                String adresseWebService = "http://" + this.host + ":9090/cp/ws/smi/v1/services/SystemManagement/";
                ((BindingProvider)cnxSoapProcesseurSon).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, adresseWebService);

            }

        } catch (Exception e) {
            // If building the client fails, the field stays null and the calling method then
            // throws NullPointerException on its next line.
            e.printStackTrace();
        }
        
    }

    @Override
    public final void openSocket() {
    }

    @Override
    public final void disconnect2() {

    }
    
    @Override
    public final boolean isAvailable() {
        return isConnected();
    }

    @Override
    public final void setVolume(int newVolumeActif) {
        // The value is cached before the request and sent as a BigInteger gain unchanged; e.g. 70
        // is sent as gain 70.
        this.volumeActif = newVolumeActif;
        openSocketSoap();

        SetGainRequest gainRequest = new SetGainRequest();
        gainRequest.setGain(BigInteger.valueOf(this.volumeActif));
        cnxSoapProcesseurSon.setGain(gainRequest);
    }

    @Override
    public final void setMute(boolean mute) {
        openSocketSoap();
        SetMuteRequest muteRequest = new SetMuteRequest();
        muteRequest.setShouldBeMuted(mute);
        cnxSoapProcesseurSon.setMute(muteRequest);
    }

    @Override
    public final boolean isMuted() {
        openSocketSoap();
        GetMuteRequest muteRequest = new GetMuteRequest();

        // The service's answer is cached in muteActif each time it is read.
        this.muteActif = cnxSoapProcesseurSon.getMute(muteRequest).isIsMuted();
        return this.muteActif;
    }

    @Override
    public final int getVolume() {

        openSocketSoap();
        GetGainRequest gainRequest = new GetGainRequest();

        this.volumeActif = cnxSoapProcesseurSon.getGain(gainRequest).getGain().intValue();
        return this.volumeActif;
    }

    @Override
    public final HashMap<Integer, String> getChannelNames() {
        // Nothing ever fills this map, so every call hands the same empty map to the data object
        // and returns it.
        if (mapChannel.isEmpty()) {
            donneesProcesseurSon.setMapChannel(mapChannel);
        }
        return mapChannel;
    }

    /**
     * Source selection does nothing here, and getChannel always reports 0.
     */
    @Override
    public final void setChannel(int channel) {
    }

    @Override
    public final int getChannel() {
        return 0;
    }

    /**
     * This and the next three overrides throw UnsupportedOperationException, so callers must not
     * invoke them on this processor.
     */
    @Override
    public final void setPriority(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String preset) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setProcessorData(AudioProcessorData donneesProcesseur) {
        this.donneesProcesseurSon = donneesProcesseur;
    }

    @Override
    public final AudioProcessorData getProcessorData() {

        // Rebuilt if setProcessorData was given null. roomNumber is copied on every call so the
        // returned data carries the current value.
        if (donneesProcesseurSon == null) {
            donneesProcesseurSon = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        }
        donneesProcesseurSon.setCodeSalle(this.roomNumber);
        return donneesProcesseurSon;
    }

    /**
     *
     * @return 3 for Dolby Atmos content, 2 for PCM when Atmos is expected, 1 otherwise
     */
    @Override
    public final int getInputCount() {
        openSocketSoap();
        IsAtmosContentRequest atmosContentRequest = new IsAtmosContentRequest();
        IsAtmosContentResponse atmosContentResponse = cnxSoapProcesseurSon.isAtmosContent(atmosContentRequest);

        // Any status other than the two named ones gives 1; a null status makes the enum switch
        // throw NullPointerException.
        switch (atmosContentResponse.getStatus()) {
            case DOLBY_ATMOS:
                return 3;
            case PCM_WHEN_ATMOS_EXPECTED :
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public final String getModelName() {
        
        // A null or empty SNMP answer triggers the SOAP serial-number query; whatever that
        // returns, null included, is passed back.
        String response = HypervisorDao.getSnmpValue(host, oidDelaBoxeDolby);
        
        if (response == null || response.isEmpty()) {
            openSocketSoap();
            GetSerialNumberRequest serialNumberRequest = new GetSerialNumberRequest();
            GetSerialNumberResponse serialNumberResponse = cnxSoapProcesseurSon.getSerialNumber(serialNumberRequest);
            response = serialNumberResponse.getSerialNumber();
        }
        
        return response;
    }

}
