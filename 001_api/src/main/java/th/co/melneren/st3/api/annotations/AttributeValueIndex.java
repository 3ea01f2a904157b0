package th.co.melneren.st3.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for defining index value when use to map between the attribute and the tokenized value.
 */
@Documented()
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface AttributeValueIndex {
	// Position of the field's value in the token array after a line is split, so the same index
	// must be used on every record of that layout.
	int index();
}
