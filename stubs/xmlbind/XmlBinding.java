/*
 * Shared helper of the replacements for the makers' XMLBeans-generated document classes
 * (com.barco.barcoPlaylist, com.barco.barcoSchedule, net.sony.xmlns.dCinema.sms.x2008B,
 * noNamespace, com.christiedigital.*). Those classes are written here as plain interfaces that
 * declare only the accessors their callers use; this handler gives them their behaviour over a
 * real, untyped XMLBeans store (XmlObject.Factory), so parsing, namespace substitution, cursors,
 * xmlText() and toString() are XMLBeans' own.
 *
 * Accessors follow the XMLBeans naming: getX/setX read and write the child element X (or the
 * attribute X when no such element exists, or when the method carries @XmlAttribute), getXArray,
 * getXArray(i), sizeOfXArray, addNewX, addX, isSetX, unsetX, getStringValue/setStringValue.
 * Names are matched without regard to case or namespace; new elements take the namespace of the
 * document type.
 */
package xmlbind;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.GDate;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

/**
 * Generated XMLBeans classes have each accessor compiled in, but this handler maps accessor names
 * to store lookups at call time. Any method that fits none of its name patterns throws
 * UnsupportedOperationException.
 */
public final class XmlBinding implements InvocationHandler {

    private final XmlObject node;
    private final String namespace;

    private XmlBinding(XmlObject node, String namespace) {
        this.node = node;
        this.namespace = namespace == null ? "" : namespace;
    }

    /** Gives the typed view of an element or document of the store. */
    public static <T> T wrap(Class<T> type, XmlObject node, String namespace) {
        if (node == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new XmlBinding(node, namespace)));
    }

    /** The store object behind a typed view, or the object itself. */
    public static XmlObject unwrap(Object typed) {
        if (typed != null && Proxy.isProxyClass(typed.getClass())
                && Proxy.getInvocationHandler(typed) instanceof XmlBinding) {
            return ((XmlBinding) Proxy.getInvocationHandler(typed)).node;
        }
        return (XmlObject) typed;
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        Class<?> declaring = m.getDeclaringClass();
        if (declaring == Object.class) {
            if (name.equals("equals")) {
                return proxy == args[0];
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            return node.toString();
        }
        if (declaring.isAssignableFrom(XmlObject.class)) {
            try {
                return m.invoke(node, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        int argc = args == null ? 0 : args.length;
        Class<?> ret = m.getReturnType();
        if (name.equals("getStringValue")) {
            return textOf(node);
        }
        if (name.equals("setStringValue")) {
            XmlCursor c = node.newCursor();
            c.setTextValue(toText(args[0]));
            c.dispose();
            return null;
        }
        if (name.startsWith("sizeOf") && name.endsWith("Array")) {
            return children(xmlName(m, name.substring(6, name.length() - 5))).size();
        }
        if (name.startsWith("addNew")) {
            return wrap(ret, addChild(xmlName(m, name.substring(6)), null), namespace);
        }
        if (name.startsWith("isSet")) {
            String localName = xmlName(m, name.substring(5));
            return !children(localName).isEmpty() || attribute(localName) != null;
        }
        if (name.startsWith("unset")) {
            remove(xmlName(m, name.substring(5)));
            return null;
        }
        if (name.startsWith("get") && name.endsWith("Array") && ret.isArray() && argc == 0) {
            List<XmlObject> found = children(xmlName(m, name.substring(3, name.length() - 5)));
            Class<?> component = ret.getComponentType();
            Object result = Array.newInstance(component, found.size());
            for (int i = 0; i < found.size(); i++) {
                Array.set(result, i, valueOf(found.get(i), component));
            }
            return result;
        }
        if (name.startsWith("get") && name.endsWith("Array") && argc == 1) {
            List<XmlObject> found = children(xmlName(m, name.substring(3, name.length() - 5)));
            return valueOf(found.get((Integer) args[0]), ret);
        }
        if (name.startsWith("set") && name.endsWith("Array") && argc == 1 && m.getParameterTypes()[0].isArray()) {
            String localName = xmlName(m, name.substring(3, name.length() - 5));
            remove(localName);
            for (int i = 0; i < Array.getLength(args[0]); i++) {
                addChild(localName, toText(Array.get(args[0], i)));
            }
            return null;
        }
        if (name.startsWith("add") && argc == 1) {
            addChild(xmlName(m, name.substring(3)), toText(args[0]));
            return null;
        }
        if (name.startsWith("get") && argc == 0) {
            String localName = xmlName(m, name.substring(3));
            List<XmlObject> found = children(localName);
            if (!found.isEmpty() && !m.isAnnotationPresent(XmlAttribute.class)) {
                return valueOf(found.get(0), ret);
            }
            String attributeText = attribute(localName);
            if (attributeText == null || isBound(ret)) {
                return absent(ret);
            }
            return fromText(attributeText, ret);
        }
        if (name.startsWith("set") && argc == 1) {
            String localName = xmlName(m, name.substring(3));
            if (m.isAnnotationPresent(XmlAttribute.class) || (children(localName).isEmpty() && attribute(localName) != null)) {
                XmlCursor c = node.newCursor();
                if (args[0] == null) {
                    c.removeAttribute(new QName(localName));
                } else {
                    c.setAttributeText(new QName(localName), toText(args[0]));
                }
                c.dispose();
                return null;
            }
            if (args[0] instanceof XmlObject) {
                // An element value (e.g. a ChunkList or a UserText) is copied with its content
                // and attributes.
                remove(localName);
                addChild(localName, null).set(unwrap(args[0]));
                return null;
            }
            List<XmlObject> found = children(localName);
            if (args[0] == null) {
                remove(localName);
            } else if (found.isEmpty()) {
                addChild(localName, toText(args[0]));
            } else {
                XmlCursor c = found.get(0).newCursor();
                c.setTextValue(toText(args[0]));
                c.dispose();
            }
            return null;
        }
        // Generated XMLBeans classes also have accessors such as insertNewX, removeX and xgetX,
        // which match no pattern here, so they end up throwing.
        throw new UnsupportedOperationException(m.toString());
    }

    private static String xmlName(Method m, String javaName) {
        XmlName given = m.getAnnotation(XmlName.class);
        return given != null ? given.value() : javaName;
    }

    private List<XmlObject> children(String localName) {
        List<XmlObject> found = new ArrayList<>();
        XmlCursor c = node.newCursor();
        if (c.toFirstChild()) {
            do {
                if (c.getName().getLocalPart().equalsIgnoreCase(localName)) {
                    found.add(c.getObject());
                }
            } while (c.toNextSibling());
        }
        c.dispose();
        return found;
    }

    private String attribute(String localName) {
        XmlCursor c = node.newCursor();
        String value = null;
        if (c.isStart() && c.toFirstAttribute()) {
            do {
                if (c.isAttr() && c.getName().getLocalPart().equalsIgnoreCase(localName)) {
                    value = c.getTextValue();
                    break;
                }
            } while (c.toNextAttribute());
        }
        c.dispose();
        return value;
    }

    private XmlObject addChild(String localName, String text) {
        XmlCursor c = node.newCursor();
        c.toEndToken();
        // A new element always goes after all existing children, whereas generated XMLBeans
        // setters and addNew methods put it in schema order.
        c.beginElement(new QName(namespace, localName));
        if (text != null) {
            c.insertChars(text);
        }
        c.toParent();
        XmlObject added = c.getObject();
        c.dispose();
        return added;
    }

    private void remove(String localName) {
        for (XmlObject child : children(localName)) {
            XmlCursor c = child.newCursor();
            c.removeXml();
            c.dispose();
        }
    }

    private static String textOf(XmlObject element) {
        XmlCursor c = element.newCursor();
        String text = c.getTextValue();
        c.dispose();
        return text;
    }

    private static boolean isBound(Class<?> type) {
        return type.isInterface() && XmlObject.class.isAssignableFrom(type);
    }

    private Object valueOf(XmlObject element, Class<?> type) {
        if (isBound(type)) {
            return wrap(type, element, namespace);
        }
        return fromText(textOf(element), type);
    }

    private static Object absent(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type.isPrimitive()) {
            return fromText("0", type);
        }
        return null;
    }

    /** Converts element or attribute text to the accessor's type, as XMLBeans would. */
    public static Object fromText(String text, Class<?> type) {
        if (type == String.class || type == Object.class) {
            return text;
        }
        String t = text == null ? "" : text.trim();
        if (t.isEmpty() && type != Boolean.class && type != boolean.class) {
            return absent(type);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(t);
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(t);
        }
        if (type == short.class || type == Short.class) {
            return Short.parseShort(t);
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.parseByte(t);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(t);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(t);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any text other than "true" (in any case) or "1" reads as false here, whereas
            // XMLBeans accepts only true, false, 1 and 0 and rejects other text.
            return "true".equalsIgnoreCase(t) || "1".equals(t);
        }
        if (type == BigInteger.class) {
            return new BigInteger(t);
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(t);
        }
        if (type == Calendar.class) {
            return new GDate(t).getCalendar();
        }
        if (type == Date.class) {
            return new GDate(t).getDate();
        }
        if (StringEnumAbstractBase.class.isAssignableFrom(type)) {
            Object value;
            try {
                value = type.getMethod("forString", String.class).invoke(null, t);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                throw new XmlValueOutOfRangeException("Invalid enumeration value " + t);
            }
            return value;
        }
        throw new IllegalArgumentException("No XML conversion to " + type.getName());
    }

    /** Lexical form of a value, as XMLBeans writes it. */
    public static String toText(Object value) {
        if (value instanceof Calendar) {
            return new GDate((Calendar) value).toString();
        }
        if (value instanceof Date) {
            return new GDate((Date) value).toString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return String.valueOf(value);
    }
}
