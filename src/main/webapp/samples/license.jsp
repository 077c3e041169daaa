<%@ taglib uri="license" prefix="license" %>
<license:checkLicense licenseComponent="com.bea.p13n.common.P13nProduct.CORE" id="licensed"/>
licensed=<%= pageContext.getAttribute("licensed") %>
