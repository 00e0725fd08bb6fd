/*
 * Field annotation holding a single parameter name, kept at runtime so code can read it through
 * reflection.
 */
package com.privilor.gym_manager.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamNames {
    String value();
}
