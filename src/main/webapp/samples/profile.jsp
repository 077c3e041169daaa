<%@ taglib uri="profile" prefix="prof" %>
<%-- the visitor's profile: an anonymous one until a user logs in --%>
city=[<prof:getProperty propertySet="Demographics" propertyName="city"/>]
<prof:getPropertyAsString propertySet="Demographics" propertyName="city" id="city"/>
asString=<%= city %>
