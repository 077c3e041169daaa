<%@ taglib uri="content-selector" prefix="cs" %>
<%@ taglib uri="content" prefix="cm" %>
<cs:contentQuery id="docs" query="<%= request.getParameter(\"query\") %>" max="5"/>
<% for (int i = 0; i < docs.length; i++) { %>
<%= docs[i].getIdentifier() %>: <cm:printProperty entity="<%= docs[i] %>" name="headline" default="-"/>
<% } %>
