<%@ taglib uri="i18n" prefix="i18n" %>
<i18n:getMessage messageName="title"/>
<i18n:getMessage messageName="title" language="fr"/>
<i18n:localize language="fr"/>
<i18n:getMessage messageName="greeting" messageArgs="<%= new Object[] {\"Ann\"} %>"/>
language=<%= LANGUAGE %>
