package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.AllPassFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.CrossoverFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.ParametricFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.ShelfFilter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "crossover",
    "shelf",
    "parametric",
    "allPass"
})
@XmlRootElement(name = "getWayFiltersResponse")
public class GetWayFiltersResponse {

    // Each filter kind is kept in its own list, so the XML groups them: all crossover elements
    // first, then shelf, parametric and allPass, per propOrder. If the input interleaved kinds,
    // that interleaving is lost when the response is written back.
    protected List<CrossoverFilter> crossover;
    protected List<ShelfFilter> shelf;
    protected List<ParametricFilter> parametric;
    // No list is required. A response with no filters is valid and writes an element with no
    // children.
    protected List<AllPassFilter> allPass;

    /**
     * Gets the value of the crossover property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the crossover property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCrossover().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CrossoverFilter }
     * 
     * 
     */
    public List<CrossoverFilter> getCrossover() {
        // Every getter in this class creates its list on first use, so none of them returns null.
        // Reading an unused kind costs one empty list.
        if (crossover == null) {
            crossover = new ArrayList<CrossoverFilter>();
        }
        return this.crossover;
    }

    /**
     * Gets the value of the shelf property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shelf property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShelf().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShelfFilter }
     * 
     * 
     */
    public List<ShelfFilter> getShelf() {
        if (shelf == null) {
            shelf = new ArrayList<ShelfFilter>();
        }
        return this.shelf;
    }

    /**
     * Gets the value of the parametric property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parametric property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParametric().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ParametricFilter }
     * 
     * 
     */
    public List<ParametricFilter> getParametric() {
        if (parametric == null) {
            parametric = new ArrayList<ParametricFilter>();
        }
        return this.parametric;
    }

    /**
     * Gets the value of the allPass property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the allPass property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAllPass().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AllPassFilter }
     * 
     * 
     */
    public List<AllPassFilter> getAllPass() {
        if (allPass == null) {
            allPass = new ArrayList<AllPassFilter>();
        }
        return this.allPass;
    }

}
