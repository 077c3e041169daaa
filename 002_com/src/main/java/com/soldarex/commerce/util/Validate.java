package com.soldarex.commerce.util;

/**
 * Static checks that return false and write a debug log line on failure, rather than throwing.
 */
public class Validate { 
	
	private Validate() {
		super();
	}
	
	/*Checks if a parameter is of a given type */
	public static boolean isValid(Object param, Class paramType) {
		// A null param always fails, since isInstance(null) is false; a null paramType throws
		// NullPointerException.
		if (!(paramType.isInstance(param))) {
			Logger.getInstance().debug(" Method isValid failed ");
			return false;
		}
		return true;
	}

	/*Checks if a parameter is not null */
	public static boolean isNotNull(Object param) {
		if (param== null) {
			Logger.getInstance().debug(" Method isNotNull failed - parameter is null ");
			return false;
		}
		return true;
	}	

	/*Check if a parameter is within the given int range*/
	public static boolean isInRange(int intArg, int lowerBound, int higherBound) {
		// Both bounds are inclusive; if lowerBound exceeds higherBound, every value fails.
		if ( intArg >= lowerBound && intArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}

	/*Check if a parameter is within the given float range*/
	public static boolean isInRange(float floatArg, float lowerBound, float higherBound) {
		// NaN fails every comparison, so a NaN argument or bound always returns false.
		if ( floatArg >= lowerBound && floatArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}

	/*Check if a parameter is within the given double range*/
	public static boolean isInRange(double doubleArg, double lowerBound, double higherBound) {
		// As with float, any NaN yields false.
		if ( doubleArg >= lowerBound && doubleArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}

	/*Check if a parameter is within the given long range*/
	public static boolean isInRange(long longArg, long lowerBound, long higherBound) {
		if ( longArg >= lowerBound && longArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}			

	/*Check if a parameter is within the given short range*/
	public static boolean isInRange(short shortArg, short lowerBound, short higherBound) {
		// Short, byte and char arguments are widened to int before comparing, so the result
		// matches the int overload.
		if ( shortArg >= lowerBound && shortArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}	

	/*Check if a parameter is within the given byte range*/
	public static boolean isInRange(byte byteArg, byte lowerBound, byte higherBound) {
		if ( byteArg >= lowerBound && byteArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}		

	/*Check if a parameter is within the given char range*/
	public static boolean isInRange(char charArg, char lowerBound, char higherBound) {
		// Chars compare by UTF-16 code unit, e.g. isInRange('b','a','z') is true.
		if ( charArg >= lowerBound && charArg <= higherBound ) {
			return true;
		} else {
			Logger.getInstance().debug(" Range check failed ");
			return false;
		}
	}	
}
