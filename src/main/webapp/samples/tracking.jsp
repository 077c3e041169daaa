<%@ taglib uri="tracking" prefix="tr" %>
<tr:displayContentEvent documentId="doc-7" documentType="news"/>
<tr:clickContent documentId="doc-7" documentType="news" userId="ann" id="click"/>
<a href="?<%= click %>">read doc-7</a>
