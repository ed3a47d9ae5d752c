package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsAudioprocessordata;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class AudioProcessorDataListToken extends TypeToken<ArrayList<TmsAudioprocessordata>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    AudioProcessorDataListToken(HypervisorClient client) {
    }
}
