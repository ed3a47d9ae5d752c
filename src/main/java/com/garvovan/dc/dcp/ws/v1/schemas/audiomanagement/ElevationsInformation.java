/*
 * Carries three elevation values, for screen, two-thirds and booth, as primitive doubles bound
 * straight to XML elements in that order; each reads 0.0 until set.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElevationsInformation", propOrder = {
    "screen",
    "twoThirds",
    "booth"
})
public class ElevationsInformation {

    // No unit or range is applied here; any double, including negative values and NaN, passes
    // through unchanged.
    protected double screen;
    protected double twoThirds;
    protected double booth;

    public double getScreen() {
        return screen;
    }

    public void setScreen(double value) {
        this.screen = value;
    }

    public double getTwoThirds() {
        return twoThirds;
    }

    public void setTwoThirds(double value) {
        this.twoThirds = value;
    }

    public double getBooth() {
        return booth;
    }

    public void setBooth(double value) {
        this.booth = value;
    }

}
