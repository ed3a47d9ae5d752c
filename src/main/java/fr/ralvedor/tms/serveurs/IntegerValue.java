/*
 * BaseValue restricted to Integer, with getValue narrowed to Integer and toString giving the
 * decimal text, for example 42 becomes "42".
 */
package fr.ralvedor.tms.serveurs;

public final class IntegerValue extends BaseValue {

    public IntegerValue(Integer value) {
        super(value);
    }
    
    public final Integer getInteger() {
        return (Integer)this.value;
    }

    public final String toString() {
        return String.valueOf((Integer) this.value);
    }
    
    public final Integer getValue() {
        return (Integer) super.getValue();
    }
    
}
