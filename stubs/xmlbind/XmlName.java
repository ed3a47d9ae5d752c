/*
 * Part of the replacements for the makers' XMLBeans-generated classes (see XmlBinding): gives the
 * XML name of an accessor whose Java name does not spell it.
 */
package xmlbind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlName {
    String value();
}
