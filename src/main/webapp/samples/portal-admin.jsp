<%@ taglib uri="portal-admin-delegate" prefix="da" %>
<%@ taglib uri="portal-admin-visitor" prefix="vu" %>
<da:adminSearchList id="found" adminList="<%= java.util.Arrays.asList(\"joe\", \"Bob\", \"jane\", \"JO\") %>" searchExp="<%= request.getParameter(\"search\") %>"/>
<vu:stringListI18nSort id="sorted" list="<%= (java.util.List) pageContext.getAttribute(\"found\") %>" language="en"/>
found=<%= pageContext.getAttribute("found") %> sorted=<%= pageContext.getAttribute("sorted") %>
