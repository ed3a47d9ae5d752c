/*
 * Replacement for the XMLBeans document type of the display server's getDisplayList.php reply:
 * <displays><display name=".." IP=".." macaddress=".."/>...</displays>.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public final class DisplaysDocument {

    private final Displays displays;

    private DisplaysDocument(XmlElement root) {
        this.displays = new Displays(root);
    }

    public Displays getDisplays() {
        return displays;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Only the URL overload exists here, and it declares IOException alone, whereas the
         * XMLBeans-generated parse(URL) also throws XmlException.
         */
        public static DisplaysDocument parse(URL url) throws IOException {
            return new DisplaysDocument(XmlElement.parse(url));
        }
    }

    public static final class Displays {
        private final XmlElement element;

        Displays(XmlElement element) {
            this.element = element;
        }

        public Display[] getDisplayArray() {
            List<XmlElement> list = element.children("display");
            Display[] array = new Display[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new Display(list.get(i));
            }
            return array;
        }

        public static final class Display {
            private final XmlElement element;

            Display(XmlElement element) {
                this.element = element;
            }

            public String getName() {
                return element.value("name");
            }

            public String getIP() {
                return element.value("IP");
            }

            public String getMacaddress() {
                return element.value("macaddress");
            }
        }
    }
}
