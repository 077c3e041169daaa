package com.bea.p13n.entitlements.common.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bea.p13n.entitlements.common.EntitlementParserException;

import java.util.Arrays;

import org.junit.Test;

public class PolicyExpressionHelperTest {

    @Test
    public void buildsAndMergesExpressionsWithoutDuplicates() {
        assertEquals("Usr(joe)|Grp(admins)|Rol(Editor)",
            PolicyExpressionHelper.prepareEntExpr(Arrays.asList("joe"), Arrays.asList("admins"), Arrays.asList("Editor")));
        assertEquals("Usr(joe)|Rol(Editor,Viewer)",
            PolicyExpressionHelper.addRolesToEntExpr("Usr(joe)|Rol(Editor)", Arrays.asList("Editor", "Viewer")));
        assertEquals("Usr(joe)|Grp(b,a)|Rol(R)",
            PolicyExpressionHelper.orEntExprs("Usr(joe)|Grp(a)", "Grp(b)|Rol(R)"));
        assertEquals(Arrays.asList("A", "B"), PolicyExpressionHelper.getRolesFromEntExpr("Usr(joe)|Rol(A, B)"));
    }

    @Test
    public void removingAGroupKeepsTheRestAndTheLastTermCannotGo() throws Exception {
        assertEquals("Usr(joe)|Grp(b)", PolicyExpressionHelper.removeGroupFromExpression("a", "Usr(joe)|Grp(a,b)"));
        try {
            PolicyExpressionHelper.removeGroupFromExpression("a", "Grp(a)");
            fail("an empty expression was returned");
        } catch (EntitlementParserException expected) {
        }
    }

    @Test
    public void addingToAnEmptyExpressionGivesTheTermAlone() throws Exception {
        assertEquals("Usr(joe)", PolicyExpressionHelper.addUserToExpression("joe", ""));
        assertEquals("Grp(admins)", PolicyExpressionHelper.addGroupToExpression("admins", ""));
        assertEquals("Usr(joe)|Grp(admins)", PolicyExpressionHelper.addGroupToExpression("admins", "Usr(joe)"));
    }
}
