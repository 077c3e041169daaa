<%@ taglib uri="property-set" prefix="ps" %>
<ps:getPropertySetNames propertySetType="USER" id="names" result="found"/>
found=<%= found %> names=<%= java.util.Arrays.asList(names) %>
