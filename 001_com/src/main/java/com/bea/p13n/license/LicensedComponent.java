package com.bea.p13n.license;

/**
 * Represents a licensed component.
 *
 */
public abstract class LicensedComponent
{
    private final String productName;
    private final String release;
    private final String componentName;
    private String stringName;
    private int hashCode = -1;

	/**
	 * Construct a LicensedComponent, specifying the product name, release number
	 * and component name.
	 *
	 * @param theProduct
	 * @param theRelease
	 * @param theComponentName 
	 */	
	protected LicensedComponent(String theProduct,
		 String theRelease, String theComponentName) {

        productName = theProduct;
		release = theRelease;
		componentName = theComponentName;
        // All three fields are set first, so toString, finding stringName still null, builds and
        // caches the full "product:component:release" form here.
        stringName = toString();
	}

	/**
	 * Construct a licensed component, using defaults for the product name and
	 * release.
	 *
	 * @param theComponentName
	 */
	protected LicensedComponent(String theComponentName) {
		// use defaults for product name and release
		productName = "WebLogic Portal";
		// With these defaults, a component named "X" has the string form "WebLogic Portal:X:10.2".
		release = "10.2";
		componentName = theComponentName;
		stringName = toString();
	}

	public final String getProductName() {
		return productName;
	}

	public final String getRelease() {
		return release;
	}

	public final String getComponentName() {
		return  componentName;
	}

	/*
	 * Return the string form of the component name.
	 *
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// Only null during construction; afterwards the cached value is returned, and it stays
		// valid because every field it uses is final.
		if(stringName == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(getProductName()).append(":");
			sb.append(getComponentName()).append(":");
			sb.append(getRelease());
			stringName = sb.toString();
		}
		return stringName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public final int hashCode() {
		// -1 means not yet computed; a string whose hash really is -1 is just rehashed on each
		// call, with the same result.
		if(hashCode == -1) {
			hashCode = toString().hashCode();
		}
		return hashCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object o) {
    	if (this == o) {
            return true;
        }
    	if (!(o instanceof LicensedComponent)) {
            return false;
        }
    	final LicensedComponent licensedComponent = (LicensedComponent) o;
    	// Null fields equal only null; matching all three fields keeps equals consistent with the
    	// string-based hashCode.
    	if (componentName != null ? !componentName.equals(licensedComponent.componentName) :
    		licensedComponent.componentName != null) {
            return false;
        }
    	if (productName != null ? !productName.equals(licensedComponent.productName) :
    		licensedComponent.productName != null) {
            return false;
        }
    	if (release != null ? !release.equals(licensedComponent.release) :
    		licensedComponent.release != null) {
    		return false;
        }
        return true;
	}

}
