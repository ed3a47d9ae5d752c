/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * marks the method of a ServerResource that handles PUT calls. The value ("json" or none) gives
 * the media type of a String result: application/json, else text/plain.
 */
package org.restlet.resource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Put {
    String value() default "";
}
