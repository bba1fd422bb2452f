// Stand-in for chenenyu Router (com.chenenyu.router.annotation.InjectParam): not served by any registry.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field filled from the intent's extras by the class's $$Router$$ParamInjector; the key defaults
 * to the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectParam {

    String key() default "";
}
