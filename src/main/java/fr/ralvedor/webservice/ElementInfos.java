/*
 * Carries one displayable element: content, a type string, a display duration and a message, plus
 * input and output transition names and durations, all reached through plain getters and setters.
 * Both non-default constructors set only the first four fields, so the transition names stay null
 * and their durations 0 until their setters are called.
 */
package fr.ralvedor.webservice;

public class ElementInfos {

    /**
     * Titre de média le cas échéant.
     */
    private String content;
    /**
     * "image" ou "text"
     */
    private String type;
    /**
     * Durée d'apparition en secondes d'un message
     */
    private long duration;
    
    /**
     * Message à lire
     */
    private String displayMessage;
    
    /**
     * Type de transition en entrée
     */
    private String inputTransition;
    /**
     * Durée de la transition en entrée
     */
    private int    inputTransitionDuration;
    /**
     * Type de transition en sortie
     */
    private String outputTransition;
    /**
     * Durée de la transition en sortie
     */
    private int    outputTransitionDuration;

    
   
    /**
     * Leaves every field at the Java default: null strings, a duration of 0 and transition
     * durations of 0.
     */
    public ElementInfos() {
    }

    /**
     * Stores the four arguments as given, nulls included; nothing checks that type holds an
     * expected value or that duration is positive.
     */
    public ElementInfos(String content, String type, long duration,
            String displayMessage) {
        super();
        this.content = content;
        this.type = type;
        this.duration = duration;
        this.displayMessage = displayMessage;
    }


    /**
     * Copies content, type, duration and display message through the source's getters, so the copy
     * does not get the source's transitions. A null argument throws NullPointerException because
     * no check comes before the first getter call.
     */
    public ElementInfos(ElementInfos elementInfos) {
        super();
        this.content = elementInfos.getContent();
        this.type = elementInfos.getType();
        this.duration = elementInfos.getDuration();
        this.displayMessage = elementInfos.getDisplayMessage();
    }


    /**
     * Duration is a long, while the two transition durations are int; zero or negative values are
     * kept unchanged by every setter.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getInputTransition() {
        return inputTransition;
    }

    public void setInputTransition(String inputTransition) {
        this.inputTransition = inputTransition;
    }

    public int getInputTransitionDuration() {
        return inputTransitionDuration;
    }

    public void setInputTransitionDuration(int inputTransitionDuration) {
        this.inputTransitionDuration = inputTransitionDuration;
    }

    public String getOutputTransition() {
        return outputTransition;
    }

    public void setOutputTransition(String outputTransition) {
        this.outputTransition = outputTransition;
    }

    public int getOutputTransitionDuration() {
        return outputTransitionDuration;
    }

    public void setOutputTransitionDuration(int outputTransitionDuration) {
        this.outputTransitionDuration = outputTransitionDuration;
    }
}
