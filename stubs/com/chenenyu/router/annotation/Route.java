// Stand-in for chenenyu Router (com.chenenyu.router.annotation.Route): not served by any registry.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The routes (full uris such as "imyingzi://platformapi/main", or plain paths) that open the
 * annotated activity. Kept at run time: Router reads it from the activities the manifest declares.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {

    String[] value();
}
