package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Alarm }
     * 
     */
    public Alarm createAlarm() {
        // JAXB finds the bound classes of this package through this registry's factory methods. A
        // class whose method is removed may drop out of the context unless it is referenced
        // elsewhere. Each method only calls the no-argument constructor and sets nothing.
        return new Alarm();
    }

    /**
     * Create an instance of {@link Enablement }
     * 
     */
    public Enablement createEnablement() {
        // The order of these methods has no effect on binding or on element order. Element order
        // comes from each class's propOrder.
        return new Enablement();
    }

    /**
     * Create an instance of {@link HotButtonAssignment }
     * 
     */
    public HotButtonAssignment createHotButtonAssignment() {
        return new HotButtonAssignment();
    }

    /**
     * Create an instance of {@link Macro }
     * 
     */
    public Macro createMacro() {
        return new Macro();
    }

    /**
     * Create an instance of {@link AllPassFilter }
     * 
     */
    public AllPassFilter createAllPassFilter() {
        return new AllPassFilter();
    }

    /**
     * Create an instance of {@link CrossoverFilter }
     * 
     */
    public CrossoverFilter createCrossoverFilter() {
        return new CrossoverFilter();
    }

    /**
     * Create an instance of {@link BitstreamInfo }
     * 
     */
    public BitstreamInfo createBitstreamInfo() {
        return new BitstreamInfo();
    }

    /**
     * Create an instance of {@link KeyValuePair }
     * 
     */
    public KeyValuePair createKeyValuePair() {
        return new KeyValuePair();
    }

    /**
     * Create an instance of {@link ShelfFilter }
     * 
     */
    public ShelfFilter createShelfFilter() {
        return new ShelfFilter();
    }

    /**
     * Create an instance of {@link Fault }
     * 
     */
    public Fault createFault() {
        return new Fault();
    }

    /**
     * Create an instance of {@link AudioType }
     * 
     */
    public AudioType createAudioType() {
        return new AudioType();
    }

    /**
     * Create an instance of {@link AudioStreamInfo }
     * 
     */
    public AudioStreamInfo createAudioStreamInfo() {
        return new AudioStreamInfo();
    }

    /**
     * Create an instance of {@link ParametricFilter }
     * 
     */
    public ParametricFilter createParametricFilter() {
        return new ParametricFilter();
    }

}
