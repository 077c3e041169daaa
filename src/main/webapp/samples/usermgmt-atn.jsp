<%@ taglib uri="usermgmt-atn" prefix="uma" %>
<uma:createUser username="ann" password="secret123" result="created"/>
created=<%= created %>
<uma:getUserNames id="users" result="searched"/>
searched=<%= searched %> users=<%= java.util.Arrays.toString(users) %>
<%-- signs in the user of the request's username and password, then out --%>
<uma:login result="loggedIn"/>
loggedIn=<%= loggedIn %> user=<%= request.getRemoteUser() %>
<uma:logout/>
loggedOut user=<%= request.getRemoteUser() %>
