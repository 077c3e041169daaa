<%@ taglib uri="portal-admin-resource" prefix="ar" %>
<ar:getPortals id="portals"/>
portals=<%= pageContext.getAttribute("portals") %> logId=<%= pageContext.getAttribute("logId") %>
