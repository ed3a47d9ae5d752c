/*
 * Serves as the JAXB registry for this package: a JAXBContext built on the package or on this
 * class finds it through @XmlRegistry and learns every type its create methods return. Each create
 * method calls the no-argument constructor and returns a new empty instance, so list fields are
 * still unallocated and primitives sit at 0 or false. The factory has no fields, so one instance
 * can be shared or a fresh one made per use.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * A new MonitorConfig starts with sourceType 0, sourceIndex 0 and a null display.
     */
    public MonitorConfig createMonitorConfig() {
        return new MonitorConfig();
    }
    
    /**
     * The returned AudioNoiseSettings has all four fields null.
     */
    public AudioNoiseSettings createAudioNoiseSettings() {
        return new AudioNoiseSettings();
    }
    
    public ArrayOfAudioMacro createArrayOfAudioMacro() {
        return new ArrayOfAudioMacro();
    }
    
    public AudioPreferences createAudioPreferences() {
        return new AudioPreferences();
    }
    
    public ArrayDelays createArrayDelays() {
        return new ArrayDelays();
    }
    
    /**
     * A new EqPresetConfig has eltType and trebleCutOffFrequency null even though both are marked
     * required, so callers set them before marshalling if output is to match the schema.
     */
    public EqPresetConfig createEqPresetConfig() {
        return new EqPresetConfig();
    }
    
    public ArrayOfAudioEqPreset createArrayOfAudioEqPreset() {
        return new ArrayOfAudioEqPreset();
    }
    
    public ArrayOfEqGain createArrayOfEqGain() {
        return new ArrayOfEqGain();
    }
    
    public RoomInformation createRoomInformation() {
        return new RoomInformation();
    }
    
    public PresetParameters createPresetParameters() {
        return new PresetParameters();
    }
    
    public ArrayOfAudioLevel createArrayOfAudioLevel() {
        return new ArrayOfAudioLevel();
    }
    
    public ArrayOfSpeakerInfo createArrayOfSpeakerInfo() {
        return new ArrayOfSpeakerInfo();
    }
    
    public ArrayOfDelays createArrayOfDelays() {
        return new ArrayOfDelays();
    }
    
    /**
     * The returned curve allocates its gains list only on the first getGains call.
     */
    public EQCurve createEQCurve() {
        return new EQCurve();
    }
    
    public PresetCopyParameters createPresetCopyParameters() {
        return new PresetCopyParameters();
    }
    
    public ArrayOfSpeakerIndice createArrayOfSpeakerIndice() {
        return new ArrayOfSpeakerIndice();
    }
    
    public ElevationsInformation createElevationsInformation() {
        return new ElevationsInformation();
    }
    
    public AudioMacro createAudioMacro() {
        return new AudioMacro();
    }
    
    public SpeakerDelay createSpeakerDelay() {
        return new SpeakerDelay();
    }
    
    public PresetEditParameters createPresetEditParameters() {
        return new PresetEditParameters();
    }
    
    public ArrayOfSubwooferConfig createArrayOfSubwooferConfig() {
        return new ArrayOfSubwooferConfig();
    }
    
    public PresetConfigureParameters createPresetConfigureParameters() {
        return new PresetConfigureParameters();
    }
    
    public AudioEqPreset createAudioEqPreset() {
        return new AudioEqPreset();
    }
    
    public SubwooferStageConfig createSubwooferStageConfig() {
        return new SubwooferStageConfig();
    }
    
    public ArrayOfSpeakerArrayID createArrayOfSpeakerArrayID() {
        return new ArrayOfSpeakerArrayID();
    }
    
    /**
     * AudioOutputFeed comes back with a null type and channel 0.
     */
    public AudioOutputFeed createAudioOutputFeed() {
        return new AudioOutputFeed();
    }
    
    public ArrayOfAudioOutputFeed createArrayOfAudioOutputFeed() {
        return new ArrayOfAudioOutputFeed();
    }
    
    /**
     * The new EqGain has index 0 and dB 0.0, so an unset entry cannot be told apart from a real
     * zero-dB gain on band 0.
     */
    public EqGain createEqGain() {
        return new EqGain();
    }
    
    public AudioLevel createAudioLevel() {
        return new AudioLevel();
    }
    
    public PresetResetEqParameters createPresetResetEqParameters() {
        return new PresetResetEqParameters();
    }
    
    public ScreenInformation createScreenInformation() {
        return new ScreenInformation();
    }

    public PresetSaveParameters createPresetSaveParameters() {
        return new PresetSaveParameters();
    }
    public SpeakerInfo createSpeakerInfo() {
        return new SpeakerInfo();
    }
    
    public PresetCopyEqParameters createPresetCopyEqParameters() {
        return new PresetCopyEqParameters();
    }
}
