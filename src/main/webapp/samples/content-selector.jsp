<%@ taglib uri="content-selector" prefix="cs" %>
<cs:contentSelector id="docs" rule="home" query="type = 'news'" max="5"/>
docs=<%= ((Object[]) pageContext.getAttribute("docs")).length %>
