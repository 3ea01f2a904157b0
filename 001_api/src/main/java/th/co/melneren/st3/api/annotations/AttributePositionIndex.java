package th.co.melneren.st3.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for defining start index and end index from the given line.
 */
@Documented()
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface AttributePositionIndex {
	// First character position of the field within a fixed-width line.
	int start();

	// Last position of the field; whether it is inclusive or exclusive depends on the reader that
	// applies this annotation.
	int end();
}
