/*
 * Nullable value holding a String whose equality and hash code come from that String.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.NullableValue;

public final class GdcTextEntry
  extends NullableValue
{
  public GdcTextEntry(final String value)
  {
    super(value);
  }

  @Override
  public final boolean equals(final Object obj)
  {
    if(!(obj instanceof GdcTextEntry)) {
      return false;
    }
    // Case-sensitive String comparison; both wrapped values must be non-null, and a
    // non-GdcTextEntry argument is simply unequal.
    return ((String)super.getValue()).equals((String)((GdcTextEntry)obj).getValue());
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
