package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * Advisor provides the mechanism to apply various strategies to a set of data.
 * Entry point can be EJB or Java Object.
 *
 */
public class AdvisorImpl implements Advisor {
    
  private static final Debug DEBUG = Debug.getInstance(AdvisorImpl.class);

  /**
   * This static flag has no synchronization, so threads constructing advisors at the same time may
   * each run the license check once.
   */
  private static boolean checkedLicense = false;
  
  /**
   * Constructor. Checks the license on first construction.
   *
   */
  public AdvisorImpl() {
    if (!checkedLicense) {
        // The flag is set only after checkLicense returns, so if the check throws, the next
        // construction tries again.
        LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
        checkedLicense = true;
    }
  }

  /**
   * Retrieve the advice for the given URI prefix, using a newly
   * created advice request.
   *
   * @param uri String representing URI prefix used to identify an Advislet.
   * @return Advice object representing the results of all the Advislets
   * in the chain following receipt of the request. 
   * @exception IllegalArgumentException if mandatory parameter is missing.
   * @exception AdvisorException if internal error occurs.
   */
  public Advice getAdvice(String uri)
      throws IllegalArgumentException, AdvisorException
  {
    // The advisor's toString() becomes the request identifier, so every request made through this
    // method shares that same id.
    return getAdvice(AdvisorFactory.createAdviceRequest(uri, this.toString())); 
  }
  
  /**
   * Retrieve and return the advice based on the 
   * current request.
   *
   * @param advisletRequest AdvisletRequest for the Advislet to be invoked.
   * @return Advice object representing the results of all the Advislets
   * in the chain following receipt of the request. 
   * @exception IllegalArgumentException if mandatory parameter is missing.
   * @exception AdvisorException if internal error occurs.
   */
  public Advice getAdvice(AdviceRequest advisletRequest)
    throws IllegalArgumentException, AdvisorException
  {
     // Determine the URI prefix that identifies which
     // Advislet should receive the request.
     String uriPrefix = 
       AdvisletRegistry.getUriPrefix(advisletRequest.getUri());
    
    // get the advislet for the uri given, and verify that the required parameters are present
    
    Advislet advislet = AdvisletRegistry.getAdvislet(uriPrefix);

    // Validation happens after the registry lookup, so a null request fails on getUri() above
    // before this null check is reached.
    validateAdviceRequest(advislet, advisletRequest);

    if (DEBUG.ON) {
      DEBUG.out("Advisor calling advislet: " + advislet);
      DEBUG.out("  request: " + advisletRequest);
    }

    Advice result = advislet.getAdvice(advisletRequest);

    if (DEBUG.ON) {
      DEBUG.out("  result: " + result);
    }	
       
    return result;
  }

/**
 * Helper method that validates the AdviceRequest against 
 * requirements of the advislet
 * 
 * @param advislet Advislet to be invoked. 
 * @param adviceRequest
 * @throws IllegalArgumentException 
 */
private void validateAdviceRequest(Advislet advislet, 
                                   AdviceRequest adviceRequest) 
     throws IllegalArgumentException {
    
    if (adviceRequest == null) {
        throw new IllegalArgumentException(
            new AdvisorExceptionTextFormatter().nullAdviceRequest()
        );
    }
    // The required attributes form a flat array of key and Class pairs, for example {"user",
    // String.class, "count", Integer.class}.
    Object[] requiredAttributes =
        advislet.getRequiredAttributes();
     
    if (requiredAttributes != null) {
        // An odd length is rejected before any lookup, because the loop below reads n + 1 for
        // every even n.
        if (requiredAttributes.length % 2 != 0) {
            throw new IllegalArgumentException(
                new AdvisorExceptionTextFormatter().oddNumberofAttributes()
            );
        }

        for (int n = 0; n < requiredAttributes.length; n += 2) {  
            Object key = requiredAttributes[n];
            if (!(key instanceof String)) {
                throw new IllegalArgumentException(
                    new AdvisorExceptionTextFormatter().attributeKeyNotAnInstanceofString()
                );
            }
            Object value = adviceRequest.getAttribute((String) key);
            Object clazz = requiredAttributes[n + 1];
            if (!(clazz instanceof Class)) {
                throw new IllegalArgumentException(
                    new AdvisorExceptionTextFormatter().attributeValueNotAnInstanceofClass()
                );
            }    
            if (value == null) {
                throw new IllegalArgumentException(
                    new AdvisorExceptionTextFormatter().noValueForAttributeKey((String)key)
                );
                                    
            }
            // Subclasses pass: an attribute declared as Number accepts an Integer value.
            if (!((Class)clazz).isAssignableFrom(value.getClass())) {
                throw new IllegalArgumentException(
                    new AdvisorExceptionTextFormatter().inCorrectValueClass(
                        (String) key, value.getClass(), value, clazz
                    )
                );
		
            }
        }  
    }
}
}
