/*
 * Writes one property on the session's user profile and optionally records a result code. When no
 * profile exists, it creates an anonymous one and puts it in the session. The target comes from
 * the inherited propertySet and propertyName, and the value comes from the value attribute, which
 * may be set as any object or as a string. This tag keeps its own result field instead of
 * extending ResultTag, and it skips the attribute when the name is null or empty.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * If changing user property values through the UI, then wire up
 * a form post to using this tag as the Action that takes in
 * the following 4 request parameters:
 *
 * &lt;input type="hidden" name="value" value="true"&gt;
 * &lt;input type="hidden" name="propertySet" value="MyPropertySet"&gt;
 * &lt;input type="hidden" name="propertyName" value="MyPropertyName"&gt;
 * &lt;input type="hidden" name="result" value="AWebProperty"&gt;
 *
 */
public class SetPropertyTag extends PropertyTag {

    Object value;
    String result;
    
    public int doStartTag() throws JspException {
        // Only SET_PROPERTY_OK can ever be stored, because every failure of setProperty is
        // rethrown before the result attribute is written.
        int res = SET_PROPERTY_FAILED;
       Object o = value;
        HttpServletRequest request =
            (HttpServletRequest)pageContext.getRequest();
        
        ProfileWrapper profile = SessionHelper.getProfile(request);
        
        if (profile == null) {
            try {
                HttpServletResponse response=
                (HttpServletResponse) pageContext.getResponse();
    
                profile =
                    ProfileFactory.createAnonymousProfile(request, response);
               
                }catch(Exception ex){
                    throw new JspException("Cannot create anonymous profile",
                                           ex);
                }
            
                // This call sits after the try, so it runs only once the anonymous profile has
                // been created; a creation failure has already thrown.
                SessionHelper.putProfileInSession(request, profile);
        }

        try{
            profile.setProperty(propertySet, propertyName, o);
            res = SET_PROPERTY_OK;
        } catch (ProfileNotFoundException pe) { 
            throw new JspException(pe); 
        } catch (PropertyValidationException pve) { 
            throw new JspException(pve); 
        } catch (RemoteException ce) { 
            throw new JspException(ce); 
        }
       
        if ((result != null) && (result.length() > 0 )){
            pageContext.setAttribute(result, new Integer(res));
        }
        return SKIP_BODY;
    }

     /**
     * Reset state.
     */
    public void release() {
        super.release();
        value = null;
        result = null;
    }

    public Object getValue() {
       return value;
    }

    public void setValue(Object _value) {
        value = _value;
    }

    /**
     * The string overload stores the text itself with no conversion, so the property receives a
     * String.
     */
    public void setValue(String _value) {
        value = _value;
    }
  
  public String getResult() {
      return result;
  }
   
  public void setResult(String _result) {
      result = _result;
  }
}
