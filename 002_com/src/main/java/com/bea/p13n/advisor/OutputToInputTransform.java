package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 *  This transform moves up the chain an <b>attribute</b> from the <b>advice</b>
 * record.  It also places a specific attribute in <b>advice-request</b>
 * which can be used for enabling another transform.
 */
public class OutputToInputTransform extends AbstractAdviceTransform {

  private String requestKey = null;
  private String specificKey = null;
  private String specificValue = null;
  
  private static final String REQUEST_KEY = "request-key";
  private static final String REQUEST_SPECIFIC_KEY = "request-specific-key";
  private static final String REQUEST_SPECIFIC_VALUE = "request-specific-value";

  /**
   * Constructor. The Advisor argument is ignored.
   */
  public OutputToInputTransform(Advisor ignore, Metadata metadata){ 
    super(metadata);
  }

  /**
   * Initializes the transform from its parameters.
   * @return true - if is able to proceed
   * @throws AdvisorException
   */
  public boolean initialize(Map parameters, Object parameterDocument) 
    throws AdvisorException {

    requestKey = (String) parameters.get(REQUEST_KEY);
    specificKey = (String) parameters.get(REQUEST_SPECIFIC_KEY);
    specificValue = (String) parameters.get(REQUEST_SPECIFIC_VALUE);

    // Only the request key is required; the specific key and value may stay null, and then
    // transform() skips that step.
    return (requestKey != null && requestKey.length() > 0);
    
  }
  
  /** 
   *  Transforms output from one advislet to input (as defined by the request attribute
   * name) of the subsequent advislet.
   * @param input The Advice from the previous Advislet in the Sequence.
   * @param output The AdvisletRequest for the next Advislet in the Sequence. 
   * @throws AdvisorException when error occurs during the transformation
   */
  public void transform(Advice input, AdviceRequest output) 
    throws AdvisorException 
  {
    
    // An incomplete advice is not copied, because its getResult() would throw
    // IllegalStateException; the request keeps whatever it held before under this key.
    if (requestKey != null && input != null && input.isComplete()) {
        output.setAttribute(requestKey, input.getResult());
    }
    // The specific attribute is set on every call, whether or not the advice was complete, so a
    // later transform keyed on it is enabled even after a failed advislet.
    if (specificKey != null) {
        output.setAttribute(specificKey, specificValue);
    }
    
  }

  public String getRequestKey() {
    return requestKey;
  }
  
  public String getSpecificKey() {
    return specificKey;
  }

  public String getSpecificValue() {
    return specificValue;
  }
}
