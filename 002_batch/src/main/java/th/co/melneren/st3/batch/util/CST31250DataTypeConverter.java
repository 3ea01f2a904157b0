package th.co.melneren.st3.batch.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.DataTypeConversionException;

/**
 * implementation class of the interface IST31250DataTypeConverter which is
 * responsible for calling the appropriate convert method depending on the
 * target value passed.
 *
 */

@Component
public class CST31250DataTypeConverter implements IST31250DataTypeConverter {

	/** local logger */
	private Logger logger = LoggerFactory.getLogger(CST31250DataTypeConverter.class);

	/** local error message */
	private String errorMessage;

	private static final String METHOD_NAME_START = "convertTo";
	
	// pattern used for all date conversions
	private String dateFormatToUse = CST30000Constants.DEFAULT_DATE_FORMAT;		
	
	/**
	 * Picks a convertTo method by the simple class name, so Integer.class calls convertToInteger
	 * and int.class calls convertToint; every value is trimmed first.
	 */
	@Override
	public Object convert(Class<?> classType, String value)
			throws DataTypeConversionException {

		// The message is built before any check and reused by the date converters, so value and
		// classType must not be null.
		errorMessage = "Error occured while converting field string " + value.trim() +
				" in to object of type " + classType.getName();
		
		// When the type is a Date then call convertToSqlDate
	    if (classType.equals(Date.class)){
	    	// java.sql.Date is handled directly because its simple name Date would otherwise reach
	    	// convertToDate and return a java.util.Date.
	    	return convertToSqlDate(value.trim());
	    }
	    // When the type is String we don't want unnecessary conversion
	    else if(classType.equals(String.class)){
	    	return value.trim();
	    }
	    // else do usual conversion
	    else{
			
			/** Get the name of the class type */
			String className = classType.getName();		
	
			/** get the method name to invoke using reflection */
			String methodName = METHOD_NAME_START +  className.substring(
					className.lastIndexOf('.')+1);
	
			try {
				// Only public methods are found by getMethod, so each converter must stay public
				// with a single String parameter.
				Method method = this.getClass().getMethod(methodName, String.class);
				
				// A NumberFormatException from a converter arrives wrapped as
				// InvocationTargetException and becomes a DataTypeConversionException.
				return method.invoke(this, value.trim());
			} catch (NoSuchMethodException e) {
				logger.error(errorMessage);
				logger.debug("Exception:", e);
				throw new DataTypeConversionException(errorMessage);
			} catch (SecurityException e) {
				logger.error(errorMessage);
				logger.debug("Exception:", e);
				throw new DataTypeConversionException(errorMessage);
			} catch (IllegalAccessException e) {
				logger.error(errorMessage);
				logger.debug("Exception:", e);
				throw new DataTypeConversionException(errorMessage);
			} catch (IllegalArgumentException e) {
				logger.error(errorMessage);
				logger.debug("Exception:", e);
				throw new DataTypeConversionException(errorMessage);
			} catch (InvocationTargetException e) {
				logger.error(errorMessage);
				logger.debug("Exception:", e);
				throw new DataTypeConversionException(errorMessage);
			}
		}
	}
	
	/**
	 * Method to convert a string in to Integer instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToInteger(String value) throws DataTypeConversionException{
		
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Integer");
		 }else{
			 return Integer.valueOf(value);
		 }		
	}
	
	/**
	 * Method to convert a string in to Float instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToFloat(String value) throws DataTypeConversionException{
		
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Float");
		 }else{
			 return Float.valueOf(value);
		} 
	}
	
	/**
	 * Method to convert a string in to Double instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToDouble(String value) throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Double");
		 }else{
			 return Double.valueOf(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to Long instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToLong(String value) throws DataTypeConversionException{
		
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Long");
		 }else{
			 return Long.valueOf(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to BigDecimal instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToBigDecimal(String value) 
			throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to BigDecimal");
		 }else{
			 // Parsing through double limits precision, so digits beyond about 15 to 17
			 // significant places are lost.
			 double db = Double.valueOf(value);
			 return BigDecimal.valueOf(db);
		 } 	
	}
	
	/**
	 * Method to convert a string in to BigInteger instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToBigInteger(String value) 
			throws DataTypeConversionException{
 	
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to BigInteger");
		 }else{
			 // Parsing through long means values outside the long range throw instead of producing
			 // a larger BigInteger.
			 long bi = Long.valueOf(value);
			 return BigInteger.valueOf(bi);
		 } 
	}
	
	/**
	 * Method to convert a string in to Short instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToShort(String value) 
			throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Short");
		 }else{
			 return Short.valueOf(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to Byte instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToByte(String value) throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to Byte");
		 }else{
			 return Byte.valueOf(value);
		 } 
	}
	
	/**
	 * Method to convert a string in to int instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public int convertToint(String value) throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to int");
		 }else{
			 return Integer.parseInt(value);
		 } 
	}
	
	/**
	 * Method to convert a string in to long instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public long convertTolong(String value) throws DataTypeConversionException{

		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to long");
		 }else{
			 return Long.parseLong(value);
		 } 	
	}
	
	/**
	 * Method to convert a string in to float instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public float convertTofloat(String value) throws DataTypeConversionException{
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to float");
		 }else{
			 return Float.parseFloat(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to double instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public double convertTodouble(String value) throws DataTypeConversionException{
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to double");
		 }else{
			 return Double.parseDouble(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to short instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public short convertToshort(String value) throws DataTypeConversionException{
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to short");
		 }else{
			 return Short.parseShort(value);
		 } 		
	}
	
	/**
	 * Method to convert a string in to byte instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public byte convertTobyte(String value) throws DataTypeConversionException{
		 if(value.isEmpty()){
			 throw new DataTypeConversionException("Empty string can not be converted " +
			 		"in to byte");
		 }else{
			 return Byte.parseByte(value);
		 } 
	}
	
	/**
	 * Method to convert a string in to Calendar instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToCalendar(String value) 
			throws DataTypeConversionException{
		

        // Every date type uses the same pattern, default yyyyMMdd, so 20240131 parses to midnight
        // at the start of 31 January in the default time zone.
        DateTimeFormatter fmt = DateTimeFormat.forPattern(dateFormatToUse);
        java.util.Date date = null;
        
        try{
	        DateTime dt = fmt.parseDateTime(value);
	        date = dt.toDate();
        }catch(Exception e){
        	logger.debug("Exception:", e);
			throw new DataTypeConversionException(errorMessage);
        }	        

        Calendar calendar = null;        
		if(date != null){
			calendar = Calendar.getInstance();
	        calendar.setTime(date);
			return calendar;
		}else{
			throw new DataTypeConversionException("Passed string " + 
				value + " got converted to null.");
		}
	}	
	
	/**
	 * Method to convert a string in to java.util.Date instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToDate(String value) 
			throws DataTypeConversionException{
		
        DateTimeFormatter fmt = DateTimeFormat.forPattern(dateFormatToUse);
        java.util.Date date = null;
        
        try{
	        DateTime dt = fmt.parseDateTime(value);
	        date = dt.toDate();
        }catch(Exception e){
        	logger.debug("Exception:", e);
			throw new DataTypeConversionException(errorMessage);
        }	        
       
			return date;
	}	
	
	
	/**
	 * Method to convert a string in to time instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToTime(String value) 
			throws DataTypeConversionException {
		
        java.util.Date date = null;
        Time time = null;
		
        DateTimeFormatter fmt = DateTimeFormat.forPattern(dateFormatToUse);
        
        try{
	        DateTime dt = fmt.parseDateTime(value);
	        date = dt.toDate();
        }catch(Exception e){
        	logger.debug("Exception:", e);
			throw new DataTypeConversionException(errorMessage);
    	}	        
        
		if(date != null){
	        // With a date-only pattern the time part is always midnight.
	        time = new Time(date.getTime());
			return time;
		}else{
			throw new DataTypeConversionException("Passed string " + 
				value + " got converted to null.");
		}
	}	
	
	/**
	 * Method to convert a string in to java.sql.Date instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToSqlDate(String value) 
			throws DataTypeConversionException{
		
        DateTimeFormatter fmt = DateTimeFormat.forPattern(dateFormatToUse);
        java.util.Date date = null;
        Date sqlDate = null;
        
        try{
	        DateTime dt = fmt.parseDateTime(value);
	        date = dt.toDate();
        }catch(Exception e){
        	logger.debug("Exception:", e);
			throw new DataTypeConversionException(errorMessage);
        }	        
       
		if(date != null){
			sqlDate = new Date(date.getTime());
			return sqlDate;
		}else{
			throw new DataTypeConversionException("Passed string " + 
				value + " got converted to null.");
		}
	}	

	
	/**
	 * Method to convert a string in to Timestamp instance
	 * 
	 * @param value
	 * @return
	 * @throws DataTypeConversionException
	 */
	public Object convertToTimestamp(String value) 
			throws DataTypeConversionException {
		
        DateTimeFormatter fmt = DateTimeFormat.forPattern(dateFormatToUse);        
        java.util.Date date = null;
        Timestamp timestamp = null;
        
        try{
	        DateTime dt = fmt.parseDateTime(value);
	        date = dt.toDate();
        }catch(Exception e){
        	logger.debug("Exception:", e);
			throw new DataTypeConversionException(errorMessage);
        }	        
       
		if(date != null){
			timestamp = new Timestamp(date.getTime());
			return timestamp;
		}else{
			throw new DataTypeConversionException("Passed string " + 
				value + " got converted to null.");
		}
	}	
	
	/**
	 * @return the dateFormatToUse
	 */
	public String getDateFormatToUse() {
		return dateFormatToUse;
	}

	/**
	 * @param dateFormatToUse the dateFormatToUse to set
	 */
	public void setDateFormatToUse(String dateFormatToUse) {
		this.dateFormatToUse = dateFormatToUse;
	}

}
