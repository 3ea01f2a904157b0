package th.co.melneren.st3.batch.util;

import th.co.melneren.st3.api.exception.DataTypeConversionException;

/**
 * <p>
 * Converter interface to convert an input string into the target class.
 * </p>
 *
 */
public interface IST31250DataTypeConverter {

	/**
	 * Returns an instance of targetClz parsed from inputStr. Conversion failures are reported as
	 * DataTypeConversionException.
	 */
	public Object convert(Class<?> targetClz, String inputStr) throws DataTypeConversionException;
	
}
