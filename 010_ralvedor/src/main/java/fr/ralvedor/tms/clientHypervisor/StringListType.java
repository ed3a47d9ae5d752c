package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class StringListType extends TypeToken<ArrayList<String>> {}
