<%@ taglib uri="portal-admin-resource" prefix="ar" %>
<%@ taglib uri="portal-admin-visitor" prefix="vu" %>
<vu:getDefaultProfileType id="type" portalName="p13n"/>
type=<%= pageContext.getAttribute("type") %> logId=<%= pageContext.getAttribute("logId") %>
<%-- ?group=G&userName=U&password=P: the signed-in administrator creates the visitor U in the group
     portal of the user group G of the portal p13n/p13n, then lists the group's visitors --%>
<% if (request.getParameter("group") != null) { %>
<ar:getGroupPortal id="groupPortal" portalID="p13n/p13n" userGroupID="<%= request.getParameter(\"group\") %>"/>
<vu:createUser groupPortal="<%= (com.bea.portal.model.GroupPortal) pageContext.getAttribute(\"groupPortal\") %>" userName="<%= request.getParameter(\"userName\") %>" password="<%= request.getParameter(\"password\") %>" profileType="<%= (String) pageContext.getAttribute(\"type\") %>"/>
<vu:getUsernamesForVisitorUserGroup id="visitors" groupPortal="<%= (com.bea.portal.model.GroupPortal) pageContext.getAttribute(\"groupPortal\") %>" searchExp="*"/>
visitors=<%= pageContext.getAttribute("visitors") %> logId=<%= pageContext.getAttribute("logId") %>
<% } %>
