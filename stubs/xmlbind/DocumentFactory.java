/*
 * Part of the replacements for the makers' XMLBeans-generated classes (see XmlBinding): the
 * "Factory" of a document type, as XMLBeans 5 generates it. parse() loads the text with XMLBeans
 * (honouring the XmlOptions, e.g. namespace substitution) and refuses a document whose root is
 * not the expected element; newInstance() gives an empty document whose addNewX() creates the
 * root element in the document's namespace.
 */
package xmlbind;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public final class DocumentFactory<T> {

    private final Class<T> type;
    private final String namespace;
    private final String root;

    public DocumentFactory(Class<T> type, String namespace, String root) {
        this.type = type;
        this.namespace = namespace;
        this.root = root;
    }

    public T newInstance() {
        return newInstance(null);
    }

    public T newInstance(XmlOptions options) {
        return XmlBinding.wrap(type, XmlObject.Factory.newInstance(options), namespace);
    }

    public T parse(String xml) throws XmlException {
        return parse(xml, null);
    }

    public T parse(String xml, XmlOptions options) throws XmlException {
        return checked(XmlObject.Factory.parse(xml, options));
    }

    public T parse(File file) throws XmlException, IOException {
        return checked(XmlObject.Factory.parse(file));
    }

    public T parse(InputStream in) throws XmlException, IOException {
        return checked(XmlObject.Factory.parse(in));
    }

    public T parse(Reader in) throws XmlException, IOException {
        return checked(XmlObject.Factory.parse(in));
    }

    private T checked(XmlObject doc) throws XmlException {
        XmlCursor c = doc.newCursor();
        boolean ok = c.toFirstChild() && c.getName().getLocalPart().equals(root);
        String found = ok ? null : (c.isStart() ? c.getName().toString() : "no element");
        c.dispose();
        if (!ok) {
            throw new XmlException("Element " + found + " is not a valid " + root + " document or a valid substitution.");
        }
        return XmlBinding.wrap(type, doc, namespace);
    }
}
