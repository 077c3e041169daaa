<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="webflow" prefix="webflow" %>
<%-- The last page of the namespace "main": the validated name that led here. --%>
<webflow:getValidatedValue fieldName="name" fieldValue="nameValue" fieldStatus="nameStatus" fieldDefaultValue="?"/>
<html>
<head><title>Webflow</title></head>
<body>
<p>Hello <%= nameValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") %> (<%= nameStatus %>).</p>
</body>
</html>
