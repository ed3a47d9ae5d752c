/*
 * Pairs an output feed type with a channel number for XML binding; JAXB reads the fields directly,
 * type first and then channel.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioOutputFeed", propOrder = {
    "type",
    "channel"
})
public class AudioOutputFeed {

    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OutputFeedTypeEnum type;
    // Primitive int, so an absent element leaves 0 and a caller cannot tell it apart from an
    // explicit channel 0.
    protected int channel;

    public OutputFeedTypeEnum getType() {
        return type;
    }

    public void setType(OutputFeedTypeEnum value) {
        this.type = value;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int value) {
        this.channel = value;
    }

}
