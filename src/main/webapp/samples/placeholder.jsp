<%@ taglib uri="placeholder" prefix="ph" %>
ad=[<ph:placeholder name="top" height="60" width="400"/>]
