package fr.ralvedor.tms.serveurs;

/**
 * Holds one object; equality is Object's identity comparison, as nothing overrides it.
 */
public class ValueHolder {
  
    protected Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
    
    public Object getValue() {
        return value;
    }

}
