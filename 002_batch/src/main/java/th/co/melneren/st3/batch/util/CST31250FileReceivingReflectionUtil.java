/*
 * Loads a class by fully qualified name, then creates an instance through its no-argument
 * constructor; both steps are static methods.
 */
package th.co.melneren.st3.batch.util;

import org.springframework.stereotype.Component;

/**
 * 
 * Reflection object from class
 *
 */
@Component
public class CST31250FileReceivingReflectionUtil {

	public static Class<?> getClassFromClassName(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	public static Object getObjectFromClass(Class<?> objectClass) throws InstantiationException, IllegalAccessException{
		return objectClass.newInstance();
	}
	
}
