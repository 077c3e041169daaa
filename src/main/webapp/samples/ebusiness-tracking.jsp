<%@ taglib uri="ebusiness-tracking" prefix="trk" %>
<trk:displayProductEvent sku="SKU-1" categoryId="cat-9"/>
<trk:clickProduct sku="SKU-1" categoryId="cat-9" userId="ann" id="click"/>
<a href="?<%= click %>">buy SKU-1</a>
