/*
 * Marks a receipt payload field for display and ranks it by order; runtime retention lets
 * reflection read the mark.
 */
package com.pelvolor.mpg.domain.receipt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Displayable {
    /**
     * Fields annotated without an explicit order get 0.
     */
    int order() default 0;
}
