<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The configuration error page of the namespace "main". --%>
<html>
<head><title>Webflow</title></head>
<body>
<p>The webflow configuration has no way on from this page.</p>
</body>
</html>
