<%@ taglib uri="content-selector" prefix="cs" %>
<cs:contentSelector id="docs" rule="home" query="type == 'news'" max="5"/>
docs=<%= docs.length %>
<% for (int i = 0; i < docs.length; i++) { %>
<%= docs[i].getIdentifier() %>
<% } %>
