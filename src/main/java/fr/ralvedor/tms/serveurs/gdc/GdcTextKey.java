/*
 * Value holder keyed by its String: two keys are equal when their wrapped strings match exactly,
 * and the hash code is that String's.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.ValueHolder;

public final class GdcTextKey
  extends ValueHolder
{
  public GdcTextKey(final String value)
  {
    super(value);
  }

  public final String asString()
  {
    return (String)super.getValue();
  }

  @Override
  public final boolean equals(final Object obj)
  {
    if(!(obj instanceof GdcTextKey)) {
      return false;
    }
    // The comparison is called on the other key's value, so that value must be non-null.
    return ((String)((GdcTextKey)obj).getValue()).equals((String)value);
  }

  @Override
  public final int hashCode()
  {
    return value.hashCode();
  }

  @Override
  public final String toString()
  {
    return (String)value;
  }

  @Override
  public final Object getValue()
  {
    return (String)super.getValue();
  }
}
