/*
 * Part of the replacement for the Axis2 ADB classes generated from the maker's SMS 1 WSDL: writes
 * a wrapper or data class as XML (each field becomes a child element named after it, first letter
 * upper case, in the service namespace; arrays repeat the element) and reads one back from the
 * SOAP response, the way the generated serializers do.
 */
package com.barco.www.sms.sms_1;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.axis2.databinding.types.UnsignedLong;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts request objects to XML text and builds response objects from a parsed SOAP body by
 * reflection over each class's declared instance fields, whereas generated ADB classes carry their
 * own serialize and parse code. An element's name comes from the field name with its first letter
 * upper-cased, and arrays become repeated elements.
 */
final class AdbXml {

    static final String NS = "http://www.barco.com/sms/sms_1";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private AdbXml() {
    }

    private static String elementName(Field f) {
        return Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
    }

    private static List<Field> properties(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** Appends {@code <ns:name>...</ns:name>} for a wrapper or data object. */
    static void write(StringBuilder out, String name, Object bean) throws IllegalAccessException {
        out.append("<ns:").append(name).append('>');
        for (Field f : properties(bean.getClass())) {
            Object value = f.get(bean);
            if (value == null) {
                continue;
            }
            if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    writeValue(out, elementName(f), Array.get(value, i));
                }
            } else {
                writeValue(out, elementName(f), value);
            }
        }
        out.append("</ns:").append(name).append('>');
    }

    private static void writeValue(StringBuilder out, String name, Object value) throws IllegalAccessException {
        String text;
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            text = value.toString();
        } else if (value instanceof Calendar) {
            text = ConverterUtil.convertToString((Calendar) value);
        } else if (isEnumeration(value.getClass())) {
            text = value.toString();
        } else {
            write(out, name, value);
            return;
        }
        out.append("<ns:").append(name).append('>').append(escape(text)).append("</ns:").append(name).append('>');
    }

    private static boolean isEnumeration(Class<?> type) {
        try {
            Method m = type.getMethod("fromValue", String.class);
            return Modifier.isStatic(m.getModifiers());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The first element inside the SOAP Body of a response. */
    static Element bodyContent(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        Element body = firstChild(doc.getDocumentElement(), "Body");
        return body == null ? null : firstChild(body, null);
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String childText(Element parent, String localName) {
        Element child = firstChild(parent, localName);
        return child == null ? null : child.getTextContent();
    }

    /** Builds a wrapper or data object from its element. */
    static <T> T read(Element element, Class<T> type) throws Exception {
        T bean = type.getDeclaredConstructor().newInstance();
        for (Field f : properties(type)) {
            List<Element> found = new ArrayList<>();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
                // Child elements that match no field are skipped, whereas generated ADB parsers
                // throw on an unexpected subelement.
                if (n instanceof Element && elementName(f).equals(n.getLocalName())) {
                    found.add((Element) n);
                }
            }
            if (found.isEmpty()) {
                continue;
            }
            if (f.getType().isArray()) {
                Object array = Array.newInstance(f.getType().getComponentType(), found.size());
                for (int i = 0; i < found.size(); i++) {
                    Array.set(array, i, readValue(found.get(i), f.getType().getComponentType()));
                }
                f.set(bean, array);
            } else {
                f.set(bean, readValue(found.get(0), f.getType()));
            }
        }
        return bean;
    }

    private static Object readValue(Element e, Class<?> type) throws Exception {
        String text = e.getTextContent().trim();
        if (type == String.class) {
            return e.getTextContent();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Boolean.parseBoolean reads "1" as false, although xsd:boolean accepts "1" as true.
            return Boolean.parseBoolean(text);
        }
        if (type == UnsignedInt.class) {
            return new UnsignedInt(text);
        }
        if (type == UnsignedLong.class) {
            return new UnsignedLong(text);
        }
        if (type == Calendar.class) {
            return ConverterUtil.convertToDateTime(text);
        }
        if (isEnumeration(type)) {
            return type.getMethod("fromValue", String.class).invoke(null, text);
        }
        return read(e, type);
    }
}
