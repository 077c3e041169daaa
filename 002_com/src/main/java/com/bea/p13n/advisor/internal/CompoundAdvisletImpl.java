package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.AbstractAdvislet;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.AdviceTransform;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.ProcessingError;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

/**
 * A form of advislet that executes various advislets and transforms in a
 * configurable sequence, passing the output of each advislet in the chain, and
 * potentially running transformations of the request, as input to the next
 * advislet.
 */
public class CompoundAdvisletImpl
    extends AbstractAdvislet implements CompoundAdvislet
{
    
    private static final Debug DEBUG 
    = Debug.getInstance(CompoundAdvisletImpl.class);

/**
 * Array of names of Advislets and transforms that this Advislet executes.
 */
  protected String[] sequence = null;
  

  /**
   * Called upon processing a request with chain.
   *
   * @return The results of the Advice.
   */
  public Advice getAdvice(AdviceRequest advisletRequest) 
      throws IllegalArgumentException, AdvisorException    
  {

    // Declared outside the try so the catch block can tell whether an advislet or a transform
    // failed.
    Object nextItem = null;
    // An Advislet must always return an Advice object, even if there
    // is no data.

    Advice advice = AdvisorFactory.createAdvice();

    // Invoke the Advislets and/or transforms in the sequence.
    
    for (int n = 0; n < sequence.length; n++) {

        // Each step gets its own try, so one failing item adds an error and the loop goes on with
        // the next name.
        try {
            //Check if the next name identifies an Advislet.
            //This is done via the AdvisletRegistry.
            nextItem = AdvisletRegistry.get(sequence[n]);

            if (DEBUG.ON) DEBUG.out("CompoundAdvislet calling item for name ["+sequence[n]+"] :" +nextItem);

            if (nextItem instanceof Advislet) {
                
                //The next item is an Advislet.
                
                //Ensure that the correct URI is set in the
                //AdvisletRequest.
                advisletRequest.setUri(sequence[n]);
                
                //Get the next link in the chain to be invoked.
              
                Advislet advislet = (Advislet) nextItem;
              
                // This goes back through the advisor, so the next advislet's required attributes
                // are validated on every step.
                Advice result= getAdvisor().getAdvice(advisletRequest);
              
                //Add the results to the Advice.
                advice.setEntry(advislet, String.valueOf(n), result);

                //Check to see if the Advice is complete. If not, an
                //exception occurred during one of the Advislet's
                //execution. Don't include any of the returned data
                //in the advice.

                if (!result.isComplete()) {
                    ProcessingError[] errors = result.getProcessingErrors();
                    for (int i = 0; i < errors.length; i++) {
                        advice.addProcessingError(errors[i]);
                    }
                    // The result of an incomplete advislet is not passed on, and its errors make
                    // this compound advice incomplete as well.
                    continue;
                }

                //The Advislet returned a value.
                advice.setResult(advislet, result.getResult());

            } else if (nextItem instanceof AdviceTransform) {

                if (DEBUG.ON) {
                    DEBUG.out("CompoundAdvislet calling transform: " + nextItem);
                    DEBUG.out("  advice: " + advice);
                }

                //The next item is a transform.
              
                    ((AdviceTransform) nextItem).transform(advice, 
                                                           advisletRequest);
                    if (DEBUG.ON) {
                      DEBUG.out("  request: " + advisletRequest);
                    }
              
            } //End if AdviceTransform.

        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out("CompoundAdvislet caught exception: ", e);

            // When the registry returned nothing, nextItem is null and the error is recorded as a
            // transform error.
            if (nextItem instanceof Advislet) {
                advice.addProcessingError(
                    AdvisorFactory.createProcessingError(
                        nextItem,
                        new AdvisorExceptionTextFormatter().errorProcessingCompoundAdvislet(),
                        e, null
                    )
                );
            } else {
                advice.addProcessingError(
                    AdvisorFactory.createProcessingError(
                        nextItem,
                        new AdvisorExceptionTextFormatter().errorProcessingCompoundTransform(),
                        e, nextItem
                    )
                );
            }
        } //End catch.
    } //End for.
    
    //Return the results of the Advislets and/or transforms executed by
    //this advislet.
    return advice;
  }

    /**
     * Constructor.
     *
     * @param advisor Advisor used to invoke the Advislets in the sequence.
     * @param advisletMetadata Metadata for this CompoundAdvislet.
     */
    public CompoundAdvisletImpl(Advisor advisor, Metadata advisletMetadata)
    { 
      super(advisor, advisletMetadata);
    }
    
  /**
   * Identifies the sequence of Advislets and/or transforms or
   * changing AdvisletRequests that this Compound Advislet will
   * execute.  The names are those of registered Advislets not 
   * fully qualified class names of those Advislets.
   *
   * @param advislets Array of Strings representing registered Advislet names.
   */
  public void setSequence(String[] advislets) 
  {
    sequence = advislets;
  }

  /**
   * Get the Sequence of Advislets that are invoked by this CompoundAdvislet.
   *
   * @return array of Strings representing the sequence of invoked
   * Advislets by this class.
   */
    public String[] getSequence() 
  {
      return sequence;
  }

  /**
   * Method to print state of this object.
   *
   * @return Description of the object state.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(super.toString());
    buffer.append("\n");
    buffer.append("Sequence: ");
    // Throws NullPointerException if setSequence was never called; getAdvice needs a sequence too.
    for (int n = 0; n < sequence.length; n++) {
        buffer.append(" [");
        buffer.append(sequence[n].toString());
        buffer.append("] ");
    }
    return buffer.toString();
  }
}
