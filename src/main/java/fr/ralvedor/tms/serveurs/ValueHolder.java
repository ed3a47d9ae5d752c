package fr.ralvedor.tms.serveurs;

/**
 * Plain holder. equals and hashCode are not overridden, so comparison is by identity.
 */
public class ValueHolder {
  
    protected Object value;

    public ValueHolder(Object a) {
        this.value = a;
    }
    
    public Object getValue() {
        return value;
    }

}
