<%@ taglib uri="util" prefix="pt" %>
<pt:ConvertSpecialChars string="a<b & c"/>
<pt:Counter id="i" minCount="1" maxCount="3">row <%= i %>;</pt:Counter>
<pt:TransposeArray id="t" type="String" array="<%= new String[][] {{\"a\", \"b\"}, {\"c\", \"d\"}} %>"/>
<pt:Foreach id="row" type="String[]" array="<%= t %>">[<%= row[0] %><%= row[1] %>]</pt:Foreach>
