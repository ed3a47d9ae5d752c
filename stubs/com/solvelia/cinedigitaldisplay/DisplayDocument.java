/*
 * Replacement for the XMLBeans document type of the display server's getPlanif.php reply: one
 * display and its schedules, <display><schedule eventID=".." design=".." fromDT=".." toDT=".."
 * order=".." repeat=".." repeatfrequency=".." repeatuntil=".."/>...</display>, dates in epoch ms.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * The XMLBeans-generated document type is an interface extending XmlObject whose Factory has many
 * parse overloads, each declaring XmlException; this final class offers only parse(URL), which
 * declares IOException alone.
 */
public final class DisplayDocument {

    private final Display display;

    private DisplayDocument(XmlElement root) {
        this.display = new Display(root);
    }

    public Display getDisplay() {
        return display;
    }

    public static final class Factory {
        private Factory() {
        }

        public static DisplayDocument parse(URL url) throws IOException {
            return new DisplayDocument(XmlElement.parse(url));
        }
    }

    public static final class Display {
        private final XmlElement element;

        Display(XmlElement element) {
            this.element = element;
        }

        public Schedule[] getScheduleArray() {
            List<XmlElement> list = element.children("schedule");
            Schedule[] array = new Schedule[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new Schedule(list.get(i));
            }
            return array;
        }

        public static final class Schedule {
            private final XmlElement element;

            Schedule(XmlElement element) {
                this.element = element;
            }

            public long getEventID() {
                return element.longValue("eventID");
            }

            public String getDesign() {
                return element.value("design");
            }

            public long getFromDT() {
                return element.longValue("fromDT");
            }

            public long getToDT() {
                return element.longValue("toDT");
            }

            public long getOrder() {
                return element.longValue("order");
            }

            public String getRepeat() {
                return element.value("repeat");
            }

            public long getRepeatfrequency() {
                return element.longValue("repeatfrequency");
            }

            public long getRepeatuntil() {
                return element.longValue("repeatuntil");
            }
        }
    }
}
