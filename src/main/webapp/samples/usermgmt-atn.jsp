<%@ taglib uri="usermgmt-atn" prefix="uma" %>
<uma:createUser username="ann" password="secret123" result="created"/>
created=<%= created %>
<uma:getUserNames id="users" result="searched"/>
searched=<%= searched %> users=<%= java.util.Arrays.toString(users) %>
