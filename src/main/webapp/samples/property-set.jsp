<%@ taglib uri="property-set" prefix="ps" %>
<ps:getPropertySetNames propertySetType="USER" id="names" result="found"/>
found=<%= found %> names=<%= java.util.Arrays.asList(names) %>
<% for (int i = 0; i < names.length; i++) { %>
<ps:getPropertyNames propertySetType="USER" propertySetName="<%= names[i] %>" id="properties" result="searched"/>
<%= names[i] %>:
<% for (int j = 0; j < properties.length; j++) { %>
<ps:getRestrictedPropertyValues propertySetType="USER" propertySetName="<%= names[i] %>" propertyName="<%= properties[j] %>" id="values"/>
<%= properties[j] %>=<%= java.util.Arrays.asList(values) %>
<% } %>
<% } %>
