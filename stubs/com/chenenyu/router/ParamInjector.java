// Stand-in for chenenyu Router (com.chenenyu.router.ParamInjector): not served by any registry.
package com.chenenyu.router;

/**
 * Implemented by each X$$Router$$ParamInjector, which fills X's @InjectParam fields.
 */
public interface ParamInjector {

    void inject(Object target);
}
