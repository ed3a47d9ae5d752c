/*
 * Adds temperature readings to the text-protocol projector: five getters each send a different
 * (SST+TEMP?nnn) query and pass it to readTemperature, which converts the reported value into the
 * unit set in ConfigSettings. getUsername is overridden to return a multi-line text read from
 * (TIG+ENGC?). Four other overrides throw UnsupportedOperationException.
 */
package fr.ralvedor.tms.modele.projecteur.serial;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

/**
 * Projecteur serie avec lecture des temperatures.
 *
 */
public final class TemperatureProjector extends SerialProjector {

    public TemperatureProjector(final String name, final String comment, final String host, final int port) {

        super(name, comment, host, port);
        // Passes the same host that the super constructor already received to setHost.
        setHost(host);
    }

    @Override
    public final void setPriority(int priority) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    private String readTemperature(final String command) {

        final String response = new String(sendAndReceive(command.getBytes(), false));
        final int end = response.indexOf("\"", response.indexOf("\"") + 1);
        // Takes the text between the first two double quotes, or the whole reply when no second
        // quote is found.
        final String temperatureStr = end < 0 ? response : response.substring(response.indexOf("\"") + 1, end);
        // Expected as "<number> <unit>": the first word is parsed as an integer and the second is
        // read as the reported unit.
        final String[] temperatureValues = temperatureStr.split(" ");
        int value;
        String newUnit;

        try {

            value = Integer.parseInt(temperatureValues[0]);
            newUnit = temperatureValues[1];
            // Converts from the reported unit to the configured unit and truncates to int; the
            // result is then labelled with the configured unit.
            value = (int) convertTemperature(newUnit, ConfigSettings.getTemperatureUnit(), value);
            newUnit = ConfigSettings.getTemperatureUnit();
        } catch (Exception e) {

            // A non-numeric value, a missing unit word or a failing conversion returns the
            // extracted text unchanged.
            return temperatureStr;
        }

        return value + "° " + newUnit;
    }

    @Override
    public final String getSerialNumber() {

        final String command = "(SST+TEMP?008)";
        return readTemperature(command);
    }

    @Override
    public final String getMacAddress() {

        final String command = "(SST+TEMP?001)";
        return readTemperature(command);
    }

    @Override
    public final String getIpAddress() {

        final String command = "(SST+TEMP?002)";
        return readTemperature(command);
    }

    @Override
    public final String getFirmwareVersion() {

        final String command = "(SST+TEMP?003)";
        return readTemperature(command);
    }

    @Override
    public final String getModelNumber() {

        try {
            final String command = "(SST+TEMP?007)";
            return readTemperature(command);
        } catch (Exception e) {
            // readTemperature catches its own parse errors, so this catch only sees exceptions
            // from outside that try, and the method then falls through to N/A.
            LogManager.logAutomationError(e, null);
        }
        return "N/A";
    }

    @Override
    public final String getUsername() {

        LogManager.logAutomationError(null, "GET CERTIFICATS PROJECTEUR " + getHost2());
        String response;
        final String command = "(TIG+ENGC?)";
        response = new String(sendAndReceive(command.getBytes(), false));
        // Returns the text between the first two quotes, with each literal backslash-n pair turned
        // into a real line break; the regex \\\\n matches a backslash followed by n.
        return response.substring(response.indexOf("\"") + 1,
                response.indexOf("\"", response.indexOf("\"") + 1)).replaceAll("\\\\n", "\n");
    }
}
