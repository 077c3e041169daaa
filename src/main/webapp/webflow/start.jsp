<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="webflow" prefix="webflow" %>
<%-- The first page of the namespace "main": its form goes to the webflow with the event button.next. --%>
<html>
<head><title>Webflow</title><link rel="stylesheet" href="<webflow:createResourceURL resource="/webflow/webflow.css"/>"></head>
<body>
<p><webflow:getException/></p>
<webflow:validatedForm namespace="main" origin="start.jsp" event="button.next" method="post" invalidStyle="color: red">
  Name: <webflow:text name="name" size="20" maxlength="40"/>
  <input type="submit" value="Next">
</webflow:validatedForm>
</body>
</html>
