/*
 * Part of the replacement for the XMLBeans types generated for the lobby display server's replies
 * (com.solvelia.cinedigitaldisplay.*Document; the schema and generated classes are not served).
 * Reads a reply with the JDK's DOM parser; a value is taken from an attribute or from a child
 * element of that name, matched without regard to case.
 */
package com.solvelia.cinedigitaldisplay;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class XmlElement {

    private final Element element;

    XmlElement(Element element) {
        this.element = element;
    }

    /** Parses the document at the URL and returns its root element. */
    static XmlElement parse(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return new XmlElement(factory.newDocumentBuilder().parse(in).getDocumentElement());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Invalid reply from " + url + ": " + e.getMessage(), e);
        }
    }

    /** The first child element of that name, or null. */
    XmlElement child(String name) {
        List<XmlElement> list = children(name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Child elements of that name, in document order. */
    List<XmlElement> children(String name) {
        List<XmlElement> list = new ArrayList<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equalsIgnoreCase(((Element) node).getTagName())) {
                list.add(new XmlElement((Element) node));
            }
        }
        return list;
    }

    /** The value of the attribute, else the text of the child element; null when neither exists. */
    String value(String name) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            if (name.equalsIgnoreCase(attribute.getName())) {
                return attribute.getValue();
            }
        }
        XmlElement child = child(name);
        return child == null ? null : child.element.getTextContent().trim();
    }

    boolean has(String name) {
        return value(name) != null;
    }

    long longValue(String name) {
        String text = value(name);
        return text == null || text.isEmpty() ? 0L : Long.parseLong(text.trim());
    }
}
