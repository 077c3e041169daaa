package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormFactory;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.appflow.webflow.forms.WebflowFormConstants;
import com.bea.p13n.util.debug.Debug;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Input processor that validates the form fields its node names in the node data
 * "validated-fields" (field names separated by commas) as text of at least one character.
 * Each field's value, status and message go into the request's ValidatedValues, where the
 * webflow tags show them on the page. An invalid field raises an InvalidFormDataException
 * with the message of the first one, which the webflow routes by the node's exception-list
 * (usually back to the page of the form); otherwise the event is "success".
 */
public class ValidatedFieldsInputProcessor extends InputProcessorSupport
{
    private static Debug debug = Debug.getInstance(ValidatedFieldsInputProcessor.class);

    /**
     * Node data naming the fields to validate.
     */
    public static final String VALIDATED_FIELDS = "validated-fields";

    private static final String SUCCESS = "success";

    public Object process(HttpServletRequest request, Object context)
        throws ProcessingException
    {
        ValidatedValues values = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm form = ValidatedFormFactory.getValidatedForm();
        // With no attribute, no field is validated and the result is "success".
        String fields = (String)request.getAttribute(VALIDATED_FIELDS);
        String firstInvalid = null;

        // Names may be separated by commas, spaces or both, so "a, b" gives the fields a and b.
        StringTokenizer st = new StringTokenizer(fields == null ? "" : fields, ", ");
        while (st.hasMoreTokens())
        {
            String field = st.nextToken();
            // a field missing from the request throws MissingFormFieldException
            form.validate(values, STRING_VALIDATOR, field, new MinMaxExpression(1, 999999), null);
            // Every field is validated so that each one gets a status for the page, but only the
            // first invalid field supplies the message.
            if (firstInvalid == null && WebflowFormConstants.STATUS_INVALID.equals(values.getStatus(field)))
                firstInvalid = field;
        }

        if (debug.ON)
            debug.out("fields [" + fields + "] invalid: " + values.getInvalidFieldCount());

        // Thrown after the loop, so every field's value and status are recorded before the webflow
        // routes the exception.
        if (firstInvalid != null)
            throw new InvalidFormDataException(values.getMessage(firstInvalid));

        return SUCCESS;
    }
}
