package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.MacroBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Un groupe de macros d'automatisation : son identifiant et son libellé. Les groupes sont ceux des
 * macros rangées par groupe (getMacrosByGroup), dont la clé sert d'identifiant et de libellé.
 */
public class MacroGroup {

    private final String id;
    private final String label;

    public MacroGroup(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    /** Les groupes des macros rangées par groupe, dans l'ordre de leurs clés. */
    public static ArrayList<MacroGroup> fromMacrosByGroup(HashMap<String, Vector<MacroBinding>> macrosByGroup) {
        ArrayList<MacroGroup> groups = new ArrayList<MacroGroup>();
        if (macrosByGroup != null) {
            for (Map.Entry<String, Vector<MacroBinding>> entry : new java.util.TreeMap<>(macrosByGroup).entrySet()) {
                groups.add(new MacroGroup(entry.getKey(), entry.getKey()));
            }
        }
        return groups;
    }
}
