/*
 * Describes one automation box input and output mapping: the input and output numbers, a pulse
 * flag, a name and a subtitle.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAutomationboxConfiguration {
    private Integer id;
    private Integer inputnumber;
    private Integer outputnumber;
    private Boolean pulse;
    private String name;
    private String subtitle;


    /**
     * The id is not set here and stays null, and the primitive boolPulse is boxed into pulse.
     */
    public TmsAutomationboxConfiguration(Integer inputnumber, Integer outputnumber, boolean boolPulse, String name, String subtitle) {
        this.inputnumber=inputnumber;
        this.outputnumber=outputnumber;
        this.pulse=boolPulse;
        this.name=name;
        this.subtitle=subtitle;
    }


}
