package th.co.melneren.st3.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation use for defining date format from the given field
 */
@Documented()
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AttributeDateFormat {
    // Pattern used to read or write the annotated field as a date; retained at runtime so it can
    // be read by reflection.
    String format();
}
