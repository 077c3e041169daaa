/*
 * Holds the text shown for a quiesced resource: a default message plus an optional list of
 * QuiescenceModeMessage entries. setMessages uses the list's size to choose between the single
 * default text and the list. getMessage answers every role and locale with the default text.
 * clone, equals and hashCode all work on the same three fields, so a clone compares equal to its
 * source.
 */
package com.bea.p13n.management.quiescence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuiescenceModeMessageCatalog implements Cloneable, Serializable{

    protected boolean useDefault =true;
    protected static final String DEFAULT_MSG = "This resource is in Quiescence. It cannot be used at this time. Please try again later.";
    protected String defaultMessage = DEFAULT_MSG;
    /**
     * Starts empty and is replaced, not appended to, when setMessages gets two or more messages.
     */
    protected List<QuiescenceModeMessage> messageCatalog = new ArrayList();

    /**
     * Returns a copy of this catalog with its own message list.
     */
    @Override
    public Object clone() {
        QuiescenceModeMessageCatalog clone = new QuiescenceModeMessageCatalog();
        clone.useDefault = useDefault;
        clone.defaultMessage = defaultMessage;
        if (messageCatalog != null) {
            clone.messageCatalog = new ArrayList<QuiescenceModeMessage>(messageCatalog);
        }
        return clone;
    }

    /**
      * sets the messages for catalog
      * @param messages List of QuiescenceModeMessage
      */
    public void setMessages(List messages) {
        // A null list leaves the catalog unchanged.
        if (messages==null)
            return;
        if (messages.size()==0){
            useDefault = true;
            defaultMessage = DEFAULT_MSG;
        }
        else
         if (messages.size()==1){
             QuiescenceModeMessage msg = (QuiescenceModeMessage)messages.get(0);
             defaultMessage = msg.message;
         }
         else {
            useDefault = false;
            messageCatalog = new ArrayList<QuiescenceModeMessage>(messages);
         }
     }

    /**
     * returns the message for specific roleName and locale. This messages is to be used as content
     * to a user who's roleName is 'roleName' and Locale is 'locale'
     * @param roleName
     * @param locale
     * @return
     */
    public String getMessage(String roleName , Locale locale) {
        // Both branches yield defaultMessage, so roleName and locale do not change the result.
        String retval = null;
        if (useDefault)
            retval = defaultMessage;
        else {
                 // no runtime checking
            retval = defaultMessage;
        }
        return retval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuiescenceModeMessageCatalog)) return false;

        final QuiescenceModeMessageCatalog quiescenceModeMessageCatalog = (QuiescenceModeMessageCatalog) o;

        if (useDefault != quiescenceModeMessageCatalog.useDefault) return false;
        if (defaultMessage != null ? !defaultMessage.equals(quiescenceModeMessageCatalog.defaultMessage) : quiescenceModeMessageCatalog.defaultMessage != null) return false;
        if (messageCatalog != null ? !messageCatalog.equals(quiescenceModeMessageCatalog.messageCatalog) : quiescenceModeMessageCatalog.messageCatalog != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (useDefault ? 1 : 0);
        // Uses the fields equals compares, with multiplier 29, so equal catalogs hash alike; an
        // empty list contributes 1.
        result = 29 * result + (defaultMessage != null ? defaultMessage.hashCode() : 0);
        result = 29 * result + (messageCatalog != null ? messageCatalog.hashCode() : 0);
        return result;
    }
}
