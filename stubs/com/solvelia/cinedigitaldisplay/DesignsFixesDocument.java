/*
 * Replacement for the XMLBeans document type of the display server's getDesignsFixes.php reply:
 * <designsFixes><designFixe name=".."/>...</designsFixes>.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public final class DesignsFixesDocument {

    private final DesignsFixes designsFixes;

    private DesignsFixesDocument(XmlElement root) {
        this.designsFixes = new DesignsFixes(root);
    }

    public DesignsFixes getDesignsFixes() {
        return designsFixes;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * XMLBeans' generated Factory.parse(URL) declares XmlException as well as IOException;
         * this one declares only IOException, and it is the only parse method here.
         */
        public static DesignsFixesDocument parse(URL url) throws IOException {
            return new DesignsFixesDocument(XmlElement.parse(url));
        }
    }

    public static final class DesignsFixes {
        private final XmlElement element;

        DesignsFixes(XmlElement element) {
            this.element = element;
        }

        public DesignFixe[] getDesignFixeArray() {
            List<XmlElement> list = element.children("designFixe");
            DesignFixe[] array = new DesignFixe[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new DesignFixe(list.get(i));
            }
            return array;
        }

        public static final class DesignFixe {
            private final XmlElement element;

            DesignFixe(XmlElement element) {
                this.element = element;
            }

            public String getName() {
                return element.value("name");
            }
        }
    }
}
