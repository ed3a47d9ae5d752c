package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.SortableEntry;

/**
 * Firmware version of a Sony media block, such as "01.51.00". Versions are ordered by their
 * dot-separated numbers, compared one by one; a missing or non-numeric part counts as 0.
 */
public final class DeviceInfoImpl extends SortableEntry {

    private final String version;

    public DeviceInfoImpl(String version) {
        this.version = version;
    }

    @Override
    public final String toString() {
        return version;
    }

    @Override
    public final int compareTo(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        if (!(o instanceof DeviceInfoImpl)) {
            throw new ClassCastException();
        }
        String[] mine = version.split("\\.");
        String[] other = ((DeviceInfoImpl) o).version.split("\\.");
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            int a = part(mine, i);
            int b = part(other, i);
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
