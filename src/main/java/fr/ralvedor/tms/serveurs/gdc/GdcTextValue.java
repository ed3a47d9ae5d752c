/*
 * Serial value wrapping a String that toString, asText and getValue all return cast to String.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.SerialValue;

public final class GdcTextValue
  extends SerialValue
{
  public GdcTextValue(final String value)
  {
    super(value);
  }

  @Override
  public final String toString()
  {
    return (String)getValue();
  }

  @Override
  public final String asText()
  {
    return (String)value;
  }

  @Override
  public final Object getValue()
  {
    return (String)super.getValue();
  }
}
