/*
 * Part of the replacements for the makers' XMLBeans-generated classes (see XmlBinding): marks an
 * accessor that reads or writes an attribute instead of a child element.
 */
package xmlbind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlAttribute {
}
