<%@ taglib uri="usermgmt" prefix="um" %>
<um:createUser username="ann" password="secret123" result="created"/>
created=<%= created %>
<um:getUserNames id="users" result="searched"/>
searched=<%= searched %> users=<%= java.util.Arrays.toString(users) %>
