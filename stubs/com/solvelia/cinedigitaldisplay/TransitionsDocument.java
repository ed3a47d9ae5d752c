/*
 * Replacement for the XMLBeans document type of the display server's getTransitionList.php reply:
 * <transitions><transition nom=".." type=".." in="0|1" out="0|1"/>...</transitions>.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public final class TransitionsDocument {

    private final Transitions transitions;

    private TransitionsDocument(XmlElement root) {
        this.transitions = new Transitions(root);
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * This is the only parse overload, and it declares only IOException; XMLBeans' generated
         * Factory also parses streams, strings, files and DOM nodes, with every parse overload
         * declaring XmlException.
         */
        public static TransitionsDocument parse(URL url) throws IOException {
            return new TransitionsDocument(XmlElement.parse(url));
        }
    }

    public static final class Transitions {
        private final XmlElement element;

        Transitions(XmlElement element) {
            this.element = element;
        }

        public Transition[] getTransitionArray() {
            List<XmlElement> list = element.children("transition");
            Transition[] array = new Transition[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new Transition(list.get(i));
            }
            return array;
        }

        public static final class Transition {
            private final XmlElement element;

            Transition(XmlElement element) {
                this.element = element;
            }

            public String getNom() {
                return element.value("nom");
            }

            public String getType() {
                return element.value("type");
            }

            public String getIn() {
                return element.value("in");
            }

            public String getOut() {
                return element.value("out");
            }
        }
    }
}
