package com.bea.p13n.management.quiescence;

import java.io.Serializable;
import java.util.Locale;

/**
 * One message of a {@link QuiescenceModeMessageCatalog}: the text shown for a
 * quiesced resource to users of a role and locale.
 */
public class QuiescenceModeMessage implements Serializable {

    /**
     * Fields are protected and can change in subclasses; changing one after the message is in a
     * hash set or map breaks lookup.
     */
    protected String roleName;
    protected Locale locale;
    protected String message;

    public QuiescenceModeMessage(String roleName, Locale locale, String message) {
        this.roleName = roleName;
        this.locale = locale;
        this.message = message;
    }

    public String getRoleName() {
        return roleName;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a plain message with the same fields.
        if (!(o instanceof QuiescenceModeMessage)) return false;

        final QuiescenceModeMessage other = (QuiescenceModeMessage) o;

        // Null-safe: two null fields count as equal.
        if (roleName != null ? !roleName.equals(other.roleName) : other.roleName != null) return false;
        if (locale != null ? !locale.equals(other.locale) : other.locale != null) return false;
        if (message != null ? !message.equals(other.message) : other.message != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same three fields as equals, nulls as 0, so equal messages hash alike. All three null
        // gives 0.
        int result;
        result = (roleName != null ? roleName.hashCode() : 0);
        result = 29 * result + (locale != null ? locale.hashCode() : 0);
        result = 29 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
