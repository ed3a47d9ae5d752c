package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class StringListType extends TypeToken<Vector<String>> {
    
    /**
     * Vector of string to be used with Json object
     */
    StringListType(LogResource LogResource) {
    }
    
}
