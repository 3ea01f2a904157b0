/*
 * Carries only a message and a property path. getMessage and getMessageTemplate return the same
 * text, and getPropertyPath returns the path that Hibernate Validator's PathImpl builds once in
 * the constructor from the field name. Every other accessor returns null, and unwrap always throws
 * UnsupportedOperationException naming the requested type. Code that reads the root bean, invalid
 * value or descriptor of such a violation must therefore handle null.
 */
package th.co.melneren.st3.batch.util;

import javax.validation.ConstraintViolation;
import javax.validation.Path;
import javax.validation.metadata.ConstraintDescriptor;

import org.hibernate.validator.internal.engine.path.PathImpl;

/**
 * A violation found outside Bean Validation, such as a field value that cannot be converted to
 * its type. Its property path prints the field name.
 */
public class ConstraintViolationImpl<T> implements ConstraintViolation<T> {

	private final String message;
	private final Path propertyPath;

	public ConstraintViolationImpl(String message, String fieldName) {
		this.message = message;
		this.propertyPath = PathImpl.createPathFromString(fieldName);
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getMessageTemplate() {
		return message;
	}

	@Override
	public T getRootBean() {
		return null;
	}

	@Override
	public Class<T> getRootBeanClass() {
		return null;
	}

	@Override
	public Object getLeafBean() {
		return null;
	}

	@Override
	public Object[] getExecutableParameters() {
		return null;
	}

	@Override
	public Object getExecutableReturnValue() {
		return null;
	}

	@Override
	public Path getPropertyPath() {
		return propertyPath;
	}

	@Override
	public Object getInvalidValue() {
		return null;
	}

	@Override
	public ConstraintDescriptor<?> getConstraintDescriptor() {
		return null;
	}

	@Override
	public <U> U unwrap(Class<U> type) {
		throw new UnsupportedOperationException("unwrap is not supported for " + type);
	}

}
