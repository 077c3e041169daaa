<%@ taglib uri="profile" prefix="prof" %>
<%-- the visitor's profile: an anonymous one until a user logs in --%>
Color=[<prof:getProperty propertySet="Demographics" propertyName="Color"/>]
<prof:getPropertyAsString propertySet="Demographics" propertyName="Color" id="color"/>
asString=<%= color %>
