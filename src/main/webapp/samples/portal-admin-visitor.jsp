<%@ taglib uri="portal-admin-visitor" prefix="vu" %>
<vu:getDefaultProfileType id="type" portalName="p13n"/>
type=<%= pageContext.getAttribute("type") %> logId=<%= pageContext.getAttribute("logId") %>
