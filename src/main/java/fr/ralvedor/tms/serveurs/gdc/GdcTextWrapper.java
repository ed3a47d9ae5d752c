/*
 * Base value wrapping a String, read back through asString, toString or getValue.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.BaseValue;

public final class GdcTextWrapper
  extends BaseValue
{
  public GdcTextWrapper(final String value)
  {
    super(value);
  }

  public final String asString()
  {
    return (String)super.getValue();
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
