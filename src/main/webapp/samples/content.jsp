<%@ taglib uri="content" prefix="cm" %>
<cm:select query="<%= request.getParameter(\"query\") %>" max="5" id="docs"/>
docs=<%= docs.length %>
<% for (int i = 0; i < docs.length; i++) { %>
<%= docs[i].getIdentifier() %>: <cm:printProperty entity="<%= docs[i] %>" name="headline" default="-"/>
<% } %>
