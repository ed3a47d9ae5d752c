/*
 * Pairs a NullableValue key with a Caption whose text is what toString shows, so the pair can sit
 * in display lists while equality and hashing depend on the key alone, whatever the caption.
 */
package fr.ralvedor.tms.serveurs;

public final class Assignment
{
    private NullableValue key;
    private Caption value;

    public Assignment(final NullableValue key, final Caption value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString()
    {
        return this.value.getText();
    }

    public final NullableValue getKey()
    {
        return key;
    }

    public final Caption getValue()
    {
        return value;
    }


    @Override
    public final int hashCode()
    {
        // Only the key feeds the hash, matching equals; a null key gives 79 * 7 + 0 = 553.
        int hash = 7;
        hash = 79 * hash + (this.key != null ? this.key.hashCode() : 0);
        return hash;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Assignment other = (Assignment) obj;
        if (this.key != null && this.key.equals(other.key))
        {
            return true;
        }

        return false;
    }


}
