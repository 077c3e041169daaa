<%@ taglib uri="content" prefix="cm" %>
<cm:select query="<%= request.getParameter(\"query\") %>" max="5" id="docs"/>
docs=<%= docs.length %>
