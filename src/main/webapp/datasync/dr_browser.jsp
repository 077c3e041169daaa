<%@ page import="com.bea.p13n.management.data.repository.*, java.util.Iterator" %>
<%-- The data repository browser: the data items of the master data repository --%>
<%
  MasterDataRepository master = DataRepositoryFactory.getMasterDataRepository();
  DataItemResultSet items = master.getPersistenceManager().query(master, MessageFactory.createDataItemQuery(false));
%>
<html>
<head><title><%= master.getName() %></title></head>
<body>
<h1><%= master.getName() %></h1>
<ul>
<% for (Iterator i = items.getDataItems().iterator(); i.hasNext();) { %>
  <li><%= ((DataItem) i.next()).getUri() %></li>
<% } %>
</ul>
</body>
</html>
