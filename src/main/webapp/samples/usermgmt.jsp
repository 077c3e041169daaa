<%@ taglib uri="usermgmt" prefix="um" %>
<um:createUser username="ann" password="secret123" result="created"/>
created=<%= created %>
<um:getUserNames id="users" result="searched"/>
searched=<%= searched %> users=<%= java.util.Arrays.toString(users) %>
<%-- signs in the user of the request's username and password, then out --%>
<um:login result="loggedIn"/>
loggedIn=<%= loggedIn %> user=<%= request.getRemoteUser() %>
<um:logout/>
loggedOut user=<%= request.getRemoteUser() %>
