package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.Tms;

/** TYPE TOKEN FOR GSON */
final class TmsType extends TypeToken<Tms> {}
