package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity field that FinalActivity fills with the view of this id (or, for id 0, of
 * this resource name), and the activity methods it binds as the view's listeners.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id() default 0;

    String name() default "";

    String click() default "";

    String longClick() default "";

    String itemClick() default "";

    String itemLongClick() default "";

    Select select() default @Select(selected = "");
}
