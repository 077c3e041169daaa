<%@ taglib uri="ad" prefix="ad" %>
ad=[<ad:adTarget query="adWeight > 0" height="60" width="400"/>]
