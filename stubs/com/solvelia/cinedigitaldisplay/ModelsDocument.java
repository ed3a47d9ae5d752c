/*
 * Replacement for the XMLBeans document type of the display server's getModelList.php reply:
 * <models><model name=".." transition=".."><properties><property propertyName=".."
 * regionName=".." type=".."/>...</properties></model>...</models>.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public final class ModelsDocument {

    private final Models models;

    private ModelsDocument(XmlElement root) {
        this.models = new Models(root);
    }

    public Models getModels() {
        return models;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Unlike XMLBeans' generated parse(URL), this declares only IOException, not XmlException.
         */
        public static ModelsDocument parse(URL url) throws IOException {
            return new ModelsDocument(XmlElement.parse(url));
        }
    }

    public static final class Models {
        private final XmlElement element;

        Models(XmlElement element) {
            this.element = element;
        }

        public Model[] getModelArray() {
            List<XmlElement> list = element.children("model");
            Model[] array = new Model[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new Model(list.get(i));
            }
            return array;
        }

        public static final class Model {
            private final XmlElement element;

            Model(XmlElement element) {
                this.element = element;
            }

            public String getName() {
                return element.value("name");
            }

            public boolean isSetTransition() {
                return element.has("transition");
            }

            public String getTransition() {
                return element.value("transition");
            }

            /**
             * XMLBeans' generated getter gives null when the properties element is absent; here,
             * if child gives null, a Properties wrapping null is returned, and its
             * getPropertyArray yields an empty array.
             */
            public Properties getProperties() {
                XmlElement properties = element.child("properties");
                return new Properties(properties);
            }

            public static final class Properties {
                private final XmlElement element;

                Properties(XmlElement element) {
                    this.element = element;
                }

                public Property[] getPropertyArray() {
                    if (element == null) {
                        return new Property[0];
                    }
                    List<XmlElement> list = element.children("property");
                    Property[] array = new Property[list.size()];
                    for (int i = 0; i < array.length; i++) {
                        array[i] = new Property(list.get(i));
                    }
                    return array;
                }

                public static final class Property {
                    private final XmlElement element;

                    Property(XmlElement element) {
                        this.element = element;
                    }

                    public String getPropertyName() {
                        return element.value("propertyName");
                    }

                    public String getRegionName() {
                        return element.value("regionName");
                    }

                    public String getType() {
                        return element.value("type");
                    }
                }
            }
        }
    }
}
