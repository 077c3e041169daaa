package com.bea.p13n.entitlements.common.internal;

import com.bea.p13n.entitlements.common.EntitlementParserException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import weblogic.entitlement.parser.ParseException;
import weblogic.entitlement.parser.Parser;
import weblogic.entitlement.util.Escaping;
import weblogic.security.providers.authorization.IllegalPredicateArgumentException;

/**
 *  A class containing static helper methods for entitlement expressions
 *
 * <p>This class is used to parse an entitlement expression into a List, and convert it back to
 * a String. It can also access, create or append to an entitlement expression as it deals with
 * Users, Groups and Roles.</p>
 */
public class PolicyExpressionHelper {
	
    // pattern for splitting a comma separated list
    private static Pattern COMMA_PATTERN = Pattern.compile("[,]");
    
    // predicate types
    private static final String  E_ROLE = "Rol";
    private static final String  E_GRP  = "Grp";
    private static final String  E_USR  = "Usr";

    // end caps
    private static final String  E_OR_ROLE_PARENTHESIS = "|" + E_ROLE + '(';
    private static final String  E_OR_GRP_PARENTHESIS  = "|" + E_GRP + '(';
    private static final String  E_ROLE_PARENTHESIS = E_ROLE + '(';
    private static final String  E_GRP_PARENTHESIS  = E_GRP + '(';
    private static final String  E_USR_PARENTHESIS  = E_USR + '(';
    private static final String  E_OR = "|";
    private static final String  E_AND  = "&";
    private static final String  E_OPEN_PARENTHESIS    = "(";
    private static final String  E_CLOSED_PARENTHESIS  = ")";
    private static final String  E_COMMA  = ",";
    private static final String  E_BRACE_OPEN = "{";
    private static final String  E_BRACE_CLOSE = "}";
    public  static final char    DIFFERENCE = '-';	
    public  static final char    NO_ESCAPE = '\n';	
    public  static final char    SPACE = ' ';
    private static final String  E_PRED_DELIM = "?";

    private static Debug debug = Debug.getInstance(PolicyExpressionHelper.class);

	/**
	 * Take an entitlement expression and a list of roles and return the entitlement expression
	 *  with the roles appended
	 *
	 * @param  entExpr  starting entitlement expr
	 * @param  roles    list of roles to add
	 * @return          String
	 */
	public static String addRolesToEntExpr(String entExpr, List roles)
	{
		List usrList = null;
		List grpList = null;
		List roleList = null;

		// An empty role list returns the input unchanged. A null list gets past this check and
		// fails in the loop below.
		if(roles !=null && roles.isEmpty())
			return entExpr;

		//separate the sections for manipulation
		StringTokenizer st = new StringTokenizer(entExpr, E_OR);

		while (st.hasMoreTokens())
		{
			String item = st.nextToken().trim();
			if (item.startsWith(E_USR))
				usrList = collectUsers(item);
			else if (item.startsWith(E_GRP))
				grpList = collectGroups(item);
			else if (item.startsWith(E_ROLE))
				roleList = collectRoles(item);
		}

		// expression may have no role section yet
		if(roleList == null)
			roleList = new ArrayList();

		// don't allow duplicates
		for(int i=0; i<roles.size(); i++)
			if(!roleList.contains(roles.get(i)))
				roleList.add(roles.get(i));

		return prepareEntExpr(usrList, grpList, roleList);

	}

	/**
	 * Add two entitlement expressions using the | operator as a union
	 *
	 * @param  entExpr1  first entitlement expr
	 * @param  entExpr2  second entitlement expr
	 * @return          String containing duplicate-free joined value
	 */
	public static String orEntExprs(String entExpr1, String entExpr2)
	{
		List usrList1 = new ArrayList();
		List grpList1 = new ArrayList();
		List roleList1 = new ArrayList();
		List usrList2 = new ArrayList();
		List grpList2 = new ArrayList();
		List roleList2 = new ArrayList();

		// If one side is null or empty, the other is returned as is, unnormalised. Both sides
		// empty gives null.
		if(entExpr1 ==null || entExpr1.length() == 0)
			if(entExpr2 != null && entExpr2.length() != 0)
				return entExpr2;
			else
				return null;
		else if (entExpr2 == null || entExpr2.length() == 0)
				if(entExpr1 != null && entExpr1.length() >0)
					return entExpr1;

		//separate the sections for manipulation
		StringTokenizer st1 = new StringTokenizer(entExpr1, E_OR);

		while (st1.hasMoreTokens())
		{
			String item1 = st1.nextToken().trim();
			if (item1.startsWith(E_USR))
				usrList1 = collectUsers(item1);
			else if (item1.startsWith(E_GRP))
				grpList1 = collectGroups(item1);
			else if (item1.startsWith(E_ROLE))
				roleList1 = collectRoles(item1);
		}

		//separate the sections for manipulation
		StringTokenizer st2 = new StringTokenizer(entExpr2, E_OR);

		while (st2.hasMoreTokens())
		{
			String item2 = st2.nextToken().trim();
			if (item2.startsWith(E_USR))
				usrList2 = collectUsers(item2);
			else if (item2.startsWith(E_GRP))
				grpList2 = collectGroups(item2);
			else if (item2.startsWith(E_ROLE))
				roleList2 = collectRoles(item2);
		}

		// Each kind of list is merged without duplicates. Items of the first list missing from the
		// second are appended to it.
		return prepareEntExpr(addList(usrList1, usrList2), addList(grpList1,grpList2), addList(roleList1, roleList2));
	}

	/**
	 * Return an entitlement expression string given the list of roles (strings) parameter.
	 *
	 * @param  roles  list of roles
	 * @return          String
	 */
	public static String rolesToEntExpr(List roles)
	{
		return prepareEntExpr(null, null, roles);
	}

	/**
	 * Return an entitlement expression string given the list of Groups (strings) parameter.
	 *
	 * @param  grps  list of groups
	 * @return          String
	 */
	public static String grpsToEntExpr(List grps)
	{
		return prepareEntExpr(null, grps, null);
	}

	/**
	 * Return an entitlement expression string given the list of users (strings) parameter.
	 *
	 * @param  usrs  list of users
	 * @return          String
	 */
	public static String usrsToEntExpr(List usrs)
	{
		return prepareEntExpr(usrs, null, null);
	}

	// parse a string of users into a list of strings
   private static List collectUsers(String users)
	{
		int idx = users.indexOf(E_OPEN_PARENTHESIS);
		int ridx = users.lastIndexOf(E_CLOSED_PARENTHESIS);
		List result = new ArrayList();

		// Text between the first '(' and the last ')' is split on commas. An empty argument list
		// yields one empty-string entry.
		String myUsers = users.substring(idx+1, ridx);
		
        String[] s = COMMA_PATTERN.split(myUsers);

		for(int i = 0; i < s.length; i++)
			result.add(unescape(s[i].trim()));

		return result;
	}

	// parse a string of groups into a list of strings
   private static List collectGroups(String groups)
	{
		int idx = groups.indexOf(E_OPEN_PARENTHESIS);
		int ridx = groups.lastIndexOf(E_CLOSED_PARENTHESIS);
		List result = new ArrayList();

		String myGrps  = groups.substring(idx+1, ridx);
		
        String[] s     = COMMA_PATTERN.split(myGrps);

		for(int i = 0; i < s.length; i++)
			result.add(unescape(s[i].trim()));

		return result;
	}


	// parse a string of roles into a list of strings
   private static List collectRoles(String rolesExpr)
	{
		int idx = rolesExpr.indexOf(E_OPEN_PARENTHESIS);
		int ridx = rolesExpr.lastIndexOf(E_CLOSED_PARENTHESIS);
		List result = new ArrayList();

		String myRoles  = rolesExpr.substring(idx+1, ridx);
		
        String[] s      = COMMA_PATTERN.split(myRoles);

		for(int i = 0; i < s.length; i++)
			result.add(unescape(s[i].trim()));

		return result;
	}

    // create an entitlement expression from three lists
	public static String prepareEntExpr(List usrs, List grps, List roles)
	{

		StringBuffer sb = new StringBuffer(256);
		// Each non-empty list becomes Kind(a,b,...). The trailing comma is deleted after the loop,
		// and sections are joined with '|' in the order Usr, Grp, Rol.
		if(usrs != null && (!usrs.isEmpty()))
		{
			sb.append(E_USR_PARENTHESIS);
			for(int i=0; i<usrs.size(); i++)
				sb.append(escape((String)usrs.get(i))).append(E_COMMA);
			sb.deleteCharAt(sb.length()-1);
			sb.append(E_CLOSED_PARENTHESIS);
		}
		
		if(grps != null && (!grps.isEmpty()))
		{
			// A '|' is put before Grp only when a Usr section was written.
			if(usrs == null || usrs.isEmpty())	
				sb.append(E_GRP_PARENTHESIS);
			else
				sb.append(E_OR_GRP_PARENTHESIS);

			for(int i=0; i<grps.size(); i++)
				sb.append(escape((String)grps.get(i))).append(E_COMMA);
			sb.deleteCharAt(sb.length()-1);
			sb.append(E_CLOSED_PARENTHESIS);

		}

		if(roles != null && (!roles.isEmpty()))
		{
			// Roles check the buffer length instead, so '|' is added after either earlier section.
			if(sb.length()>0)
				sb.append(E_OR_ROLE_PARENTHESIS);
			else 
				sb.append(E_ROLE_PARENTHESIS);

			for(int i=0; i<roles.size(); i++)
				sb.append(escape((String)roles.get(i))).append(E_COMMA);
			sb.deleteCharAt(sb.length()-1);
			sb.append(E_CLOSED_PARENTHESIS);
		}


		return sb.toString();
	}

	//add two lists to make one list of unique items
	private static List addList(List a, List b)
	{
		// Mutates and returns b, so the caller's second list receives a's new items.
		for(int i=0; i<a.size(); i++)
			if(!b.contains(a.get(i)))
				b.add(a.get(i));

		return b;
	}
	
		// build the string required for a custom predcate
	public static String buildCustomPredicateExpression(String roleSegmentName)
	{

		StringBuffer predExpr = new StringBuffer("?com.bea.p13n.entitlements.rules.internal.PredicateEval");
		predExpr.append("(");
		predExpr.append(escape(roleSegmentName));
		predExpr.append(")");
		return predExpr.toString();
	}

	// return all the users from the string passed in
	public static List getUsersFromEntExpr(String entExpr)
	{
		int userStartIndex;
		int userCloseParen;

		entExpr = (entExpr == null) ? "" : entExpr;

		if ((userStartIndex = entExpr.indexOf(E_USR_PARENTHESIS)) > -1)
		{
			userCloseParen   = entExpr.indexOf(E_CLOSED_PARENTHESIS, userStartIndex);
			// Starts the substring one character back so it begins at '(' as collectUsers expects.
			// It ends at the first ')' after Usr(, so a ')' inside a name would cut the list
			// short.
			return collectUsers(entExpr.substring(userStartIndex+E_USR_PARENTHESIS.length()-1, userCloseParen+1));
		}
		else
			return new ArrayList();
	}

	// return all the Groups from the string passed in
	public static List getGroupsFromEntExpr(String entExpr)
	{
		int groupStartIndex;
		int groupCloseParen;

		entExpr = (entExpr == null) ? "" : entExpr;

		if ((groupStartIndex = entExpr.indexOf(E_GRP_PARENTHESIS)) > -1)
		{
			groupCloseParen   = entExpr.indexOf(E_CLOSED_PARENTHESIS, groupStartIndex);
			// Groups reuse collectUsers, since the parsing is identical.
			return collectUsers(entExpr.substring(groupStartIndex+E_GRP_PARENTHESIS.length()-1, groupCloseParen+1));
		}
		else
			return new ArrayList();
	}

	// return all the roles from the string passed in
	public static List getRolesFromEntExpr(String entExpr)
	{
		entExpr = (entExpr == null) ? "" : entExpr;
		
		//separate out the groups, roles and users
		StringTokenizer st = new StringTokenizer(entExpr, E_OR);

		while (st.hasMoreTokens())
		{
			String item = st.nextToken().trim();
			if (item.startsWith(E_ROLE))
				return collectRoles(item);
		}
		
		return new ArrayList();
}

		//examine the entitlement expression for a role segment 
		// role segment predicate will have this prefix: 
		// com.bea.p13n.entitlements.rules.internal.PredicateEval(RoleSegmentName)
	public static String getRoleSegmentFromEntExpr(String entExpr)
	{

		if(debug.ON) debug.out("enter with [" + entExpr + "]");

		StringTokenizer st = new StringTokenizer(entExpr, E_PRED_DELIM);
		String item = null;
		while (st.hasMoreTokens())
		{
			item = st.nextToken().trim();
			if(debug.ON) debug.out("\n..item [" + item + "]");
			if(item.startsWith("com.bea.p13n.entitlements.rules.internal.PredicateEval"))
			{
				if(debug.ON) debug.out("\n..item startsWith true");
	    		// Splitting on '(' discards the predicate class name; the next token holds the
	    		// argument and closing parenthesis.
	    		StringTokenizer st2 = new StringTokenizer(item, E_OPEN_PARENTHESIS);
				st2.nextToken();
				if(st2.hasMoreTokens())
				{					
	    			String item2 = st2.nextToken().trim();
	    			if(debug.ON) debug.out("\n..item2 [" + item2 + "]");
	    			// Takes the argument text up to the first ')' and unescapes it. An argument
	    			// containing an escaped ')' could be cut short here.
	    			return unescape(item2.substring(0, item2.indexOf(E_CLOSED_PARENTHESIS)));
				}

			}
		}
		return (String)null;
	}	
	
		//examine the entitlement expression for a role segment
		//return the NoOverlap boolean if one exists, otherwise 
		// return true
	public static boolean getRoleSegmentBoolFromExpr(String entExpr)
	{

		int custPredIndex = entExpr.indexOf(E_PRED_DELIM);
		if (custPredIndex > -1)
		{
			if(entExpr.startsWith("com.bea.p13n.entitlements.rules.internal.PredicateEval", custPredIndex+1))
			{

				// Looks two characters before '?', skipping one character assumed to sit between
				// the operator and the predicate. An '&' there (a logical AND) yields true, any
				// other operator false. No preceding operator, or no predicate at all, yields true.
				if(custPredIndex > 1)	
					return entExpr.charAt(custPredIndex - 2) == '&';
				else
					return true;
			}
		}
			return true;
	}	
	
  	//prepare an OR clause with braces on either side for future use with a
	// single Role Segment predicate
	public static String logicalOrPredicates(String entExpr1, String entExpr2)
  	{
		StringBuffer result = new StringBuffer(E_BRACE_OPEN);
        result.append(entExpr1);
		result.append(E_BRACE_CLOSE).append(E_OR).append(E_BRACE_OPEN);
        result.append(entExpr2);
        result.append(E_BRACE_CLOSE);
        return result.toString();
	}

	//prepare an AND clause with braces on either side for future use with a
	// single Role Segment predicate
	public static String logicalAndPredicates(String entExpr1, String entExpr2)
	{
		StringBuffer result = new StringBuffer(E_BRACE_OPEN);
        result.append(entExpr1);
		result.append(E_BRACE_CLOSE).append(E_AND).append(E_BRACE_OPEN);
        result.append(entExpr2);
        result.append(E_BRACE_CLOSE);
        return result.toString();
	}

	// create an unused predicate 
	public static String getValidUnusedPredicate()
	{
		// Yields {Usr(foo)}&{Usr(bar)}, a syntactically valid expression.
		return E_BRACE_OPEN + E_USR_PARENTHESIS + "foo)}&{" + E_USR_PARENTHESIS + "bar)}";
	}	


	// escape a string for use in an entitlement expression
	public static String escape(String input)
	{
		if(debug.ON) debug.out("Escaping: <" + input + "> to: <" + Parser.escape(input) + ">");
		return Parser.escape(input);
	}

	// escape a string for use in an entitlement expression
	public static String escapeChar(String input, char delimChar)
	{
		// Custom escaper table. NO_ESCAPE entries leave that position without an escape character.
		// The delimChar argument is not used.
		Escaping escaper = new Escaping(new char[]{ '#', NO_ESCAPE, NO_ESCAPE, DIFFERENCE, NO_ESCAPE, NO_ESCAPE, NO_ESCAPE, NO_ESCAPE, NO_ESCAPE, NO_ESCAPE, SPACE, NO_ESCAPE, NO_ESCAPE});
		return escaper.escapeString(input);
	}

	// unescape a string for use in an entitlement expression
	public static String unescape(String input)
	{
		if(debug.ON) debug.out("Unescaping: <" + input + "> to: <" + Parser.unescape(input) + ">");
		return Parser.unescape(input);
	}
	
	public static String convertToDelimiter(String input, String delimiter)
	{
		List splitResourceId = parseDelimitedString(input, delimiter);
		ListIterator rsrcIterator = splitResourceId.listIterator();
		StringBuffer delimitedId = new StringBuffer();
		while (rsrcIterator.hasNext())
		{
			String rsrcToken = (String) rsrcIterator.next();
			delimitedId.append(rsrcToken);
			if (rsrcIterator.hasNext())
			{
				delimitedId.append("\t");
			}
		}
		return delimitedId.toString();
	}
	
	public static String convertFromDelimiter(String input, String delimiter)
	{
		// Reverses convertToDelimiter, splitting on tab and rejoining with the given delimiter.
		// Each token is trimmed by parseDelimitedString.
		List splitResourceId = parseDelimitedString(input, "\t");
		ListIterator rsrcIterator = splitResourceId.listIterator();
		StringBuffer delimitedId = new StringBuffer();
		while (rsrcIterator.hasNext())
		{
			String rsrcToken = (String) rsrcIterator.next();
			delimitedId.append(rsrcToken);
			if (rsrcIterator.hasNext())
			{
				delimitedId.append(delimiter);
			}
		}
		return delimitedId.toString();
	}
	
	private static List parseDelimitedString(String aString, String aDelimiter)
	{
        // The delimiter is compiled as a regex, so metacharacters like '.' or '|' must be escaped
        // by the caller.
        Pattern DELIM_PATTERN = Pattern.compile(aDelimiter);
		List result = new ArrayList();
        String[] s = DELIM_PATTERN.split(aString);
		
		for(int i = 0; i < s.length; i++)
			result.add(s[i].trim());
		return result;
	}
	
	public static String removeGroupFromExpression(String aGroupName, String anExpression)
		throws EntitlementParserException
	{
		String termSelected = E_GRP_PARENTHESIS;
		// The name is escaped with the same escaper used when adding, so the stored escaped form
		// can be found textually.
		aGroupName = escapeChar(aGroupName, DIFFERENCE);
		
		String newExpression = removeTermFromExpression(termSelected, aGroupName, anExpression);
		try
		{
			// The edited string is reparsed, and any parse failure is logged and rethrown as
			// EntitlementParserException, so a malformed result is never returned.
			isValidExpression(newExpression);
		}
		catch (Exception e)
		{
			EntitlementsLogger.entitlementParserException(aGroupName, anExpression, newExpression, e);
			throw new EntitlementParserException(
				new EntitlementsExceptionTextFormatter().entitlementParserException(aGroupName, anExpression, newExpression, e));
		}
		if(debug.ON) debug.out("new expression: " + newExpression);
		return newExpression;
	}
	
	public static String removeUserFromExpression(String aUserName, String anExpression)
		throws EntitlementParserException
	{
		String termSelected = E_USR_PARENTHESIS;
		aUserName = escapeChar(aUserName, DIFFERENCE);
		
		String newExpression = removeTermFromExpression(termSelected, aUserName, anExpression);
		try
		{
			isValidExpression(newExpression);
		}
		catch (Exception e)
		{
			EntitlementsLogger.entitlementParserException(aUserName, anExpression, newExpression, e);
			throw new EntitlementParserException(
				new EntitlementsExceptionTextFormatter().entitlementParserException(aUserName, anExpression, newExpression, e));
		}
		if(debug.ON) debug.out("new expression: " + newExpression);
		return newExpression;
	}
	
	public static String addGroupToExpression(String aGroupName, String anExpression)
		throws EntitlementParserException
	{
		String termSelected = E_GRP_PARENTHESIS;
		// Spaces are stripped first because removeTermFromExpression compares against a space-free
		// copy. The equality check would otherwise always fail on spaced input.
		anExpression = anExpression.replaceAll(" ", "");
		aGroupName = escapeChar(aGroupName, DIFFERENCE);
		
		String newExpression = "";
		// The group is added only if removing it would change nothing, meaning it is not already
		// present. This keeps the expression free of duplicates.
		if (anExpression.equals(removeTermFromExpression(termSelected, aGroupName, anExpression)))
		{
			newExpression = addTermToExpression(termSelected, aGroupName, anExpression);
			try
			{
				isValidExpression(newExpression);
			}
			catch (Exception e)
			{
				EntitlementsLogger.entitlementParserException(aGroupName, anExpression, newExpression, e);
				throw new EntitlementParserException(
					new EntitlementsExceptionTextFormatter().entitlementParserException(aGroupName, anExpression, newExpression, e));
			}
			if(debug.ON) debug.out("new expression: " + newExpression);
		}
		else
		{
			if(debug.ON) debug.out("new expression: " + anExpression);
			newExpression = anExpression;
		}		
		return newExpression;
	}
	
	public static String addUserToExpression(String aUserName, String anExpression)
		throws EntitlementParserException
	{
		String termSelected = E_USR_PARENTHESIS;
		anExpression = anExpression.replaceAll(" ", "");
		aUserName = escapeChar(aUserName, DIFFERENCE);
		
		String newExpression = "";
		// Same presence test as for groups. An expression that already holds the user is returned
		// without change.
		if (anExpression.equals(removeTermFromExpression(termSelected, aUserName, anExpression)))
		{
			newExpression = addTermToExpression(termSelected, aUserName, anExpression);
			try
			{
				isValidExpression(newExpression);
			}
			catch (Exception e)
			{
				EntitlementsLogger.entitlementParserException(aUserName, anExpression, newExpression, e);
				throw new EntitlementParserException(
					new EntitlementsExceptionTextFormatter().entitlementParserException(aUserName, anExpression, newExpression, e));
			}
			if(debug.ON) debug.out("new expression: " + newExpression);
		}
		else
		{
			if(debug.ON) debug.out("new expression: " + anExpression);
			newExpression = anExpression;
		}		
		return newExpression;
	}
	
	private static String addTermToExpression(String termSelected, String termName,
		String anExpression)
	{
		StringBuffer newExpr = new StringBuffer(anExpression);
		// If the expression ends in a braced clause, the new term is wrapped in braces too,
		// keeping the brace style of the surrounding operands.
		if (anExpression.length() > 0 && anExpression.charAt(anExpression.length() - 1) == '}')	
		{
			StringBuffer termExpr = new StringBuffer(E_BRACE_OPEN);
			termExpr.append(termSelected);
			termExpr.append(termName);
			termExpr.append(E_CLOSED_PARENTHESIS);
			termExpr.append(E_BRACE_CLOSE);	
			newExpr.append(String.valueOf(E_OR.charAt(0)));
			newExpr.append(termExpr);
		}
		else
		{
			StringBuffer termExpr = new StringBuffer(termSelected);
			termExpr.append(termName);
			termExpr.append(E_CLOSED_PARENTHESIS);
			if (anExpression.length() > 0)
				newExpr.append(String.valueOf(E_OR.charAt(0)));
			newExpr.append(termExpr);
		}
		return newExpr.toString();
	}
	
	private static String removeTermFromExpression(String termSelected, String termName, 
		String entExprInitial)
	{
		debug.out("entExprInitial [" + entExprInitial + "]");
		StringBuffer entExpr = new StringBuffer(entExprInitial.replaceAll(" ", ""));
		
		StringBuffer termExpr = new StringBuffer(termSelected);
		termExpr.append(termName);
		termExpr.append(E_CLOSED_PARENTHESIS);
		
		StringBuffer newExpr = new StringBuffer();
		//does the termName exist in the expression
		int termIndex = entExpr.indexOf(termExpr.toString());
		if (termIndex <= -1)
		{
			debug.out("No single term predicate found in expression");
			//Is this an endcap on a multi-term-predicate
			int mtermIndex = 0;
			while (entExpr.indexOf(termName, mtermIndex) > -1)
			{
				mtermIndex = entExpr.indexOf(termName, mtermIndex);
				// A name only counts as a whole term when both neighbours are ',', '(' or ')'. A
				// bare substring match inside a longer name, such as "bob" inside "bobby", fails
				// this test. The char after the match is read unchecked, so a name ending the
				// string throws.
				if (mtermIndex > 0 && 
					((entExpr.charAt(mtermIndex-1) == ',') || 
					(entExpr.charAt(mtermIndex-1) == '(') || 
					(entExpr.charAt(mtermIndex-1) == ')')) &&
					((entExpr.charAt(mtermIndex + termName.length()) == ',') ||
					(entExpr.charAt(mtermIndex + termName.length()) == '(')	||
					(entExpr.charAt(mtermIndex + termName.length()) == ')')))
				{
					// Walks left from the matched name to the nearest '(' and checks that the
					// characters ending there spell termSelected, so a name inside another
					// predicate's argument list is left alone. The loop stops before an index
					// where the prefix substring could start below zero.
					for (int i = mtermIndex; i > termSelected.length() - 2 ; i--)
					{
						if (entExpr.charAt(i) == '(')
						{
							debug.out("Check for [" + termSelected + " at [" + entExpr.substring(i - termSelected.length() + 1, i + 1) + "]");
							if (entExpr.substring(i - termSelected.length() + 1, i + 1).equals(termSelected))
							{
								debug.out("Multi term predicate found in expression");
								// PredicateName ( termName ...
								if (entExpr.charAt(mtermIndex-1) == '(')
								{
									debug.out("First term predicate");
									// When the name comes first in the list, the comma after it is
									// dropped too. For example, Grp(a,b) with name a gives Grp(b).
									newExpr.append(entExpr.substring(0,mtermIndex));
									newExpr.append(entExpr.substring(mtermIndex + termName.length() + 1));
								}
								// ... , termName ...
								else
								{
									debug.out("Middle or last term predicate");
									// When the name is in the middle or at the end, the comma
									// before it is dropped. For example, Grp(a,b) with name b
									// gives Grp(a).
									newExpr.append(entExpr.substring(0, mtermIndex - 1));
									newExpr.append(entExpr.substring(mtermIndex + termName.length()));
								}
							}
							else
								debug.out("Term found not in requested Usr/Grp");
							break;
						}
					}
					if (newExpr.length() > 0)
						break;
				}
				// Advance one past the current hit so the next indexOf finds a later occurrence
				// instead of looping on the same one.
				mtermIndex = mtermIndex == -1 ? mtermIndex : mtermIndex + 1;
			}
			// Nothing was removed, so the space-stripped input is returned unchanged. Callers
			// compare this result to their input to detect "already present".
			if (newExpr.length() == 0)
			{
				// No match on term
				debug.out("No term match");
				newExpr.append(entExpr);
			}
		}
		else
		{
			// Is the first char before the predicate name a left brace?
			if ((termIndex > 0) && (entExpr.charAt(termIndex - 1) == '{'))
			{
				debug.out("Preceeding brace");
				// Is the first char after the predicate name a right brace?
				int followingBraceIndex = termIndex + termExpr.length();
				if (entExpr.charAt(followingBraceIndex) == '}')
				{
					debug.out("Following brace");
					// Is the first char directly before the left brace a & or |?
					if ((termIndex > 1) && ((entExpr.charAt(termIndex - 2) == '|') || (entExpr.charAt(termIndex - 2) == '&')))
					{
						debug.out("Boolean proceeds brace");
						newExpr.append(entExpr.substring(0,termIndex - 2));
						newExpr.append(entExpr.substring(termIndex + termExpr.length() + 1));
					}
					else
					{
						debug.out("No boolean proceeds brace");
						newExpr.append(entExpr.substring(0,termIndex - 1));
						// The offset skips the closing brace and a following operator. It is
						// clamped to the length when the braced term ends the string.
						int startIndex = termIndex + termExpr.length() + 2;
						startIndex = startIndex <= entExpr.length() ? startIndex : startIndex - 1;
						newExpr.append(entExpr.substring(startIndex));
					}
				}
				else // Predicate name is lead of a || || || expression
				{
					debug.out("No following brace");
					newExpr.append(entExpr.substring(0, termIndex));
					newExpr.append(entExpr.substring(termIndex + termExpr.length() + 1));
				}
			}
			else
			{
				debug.out("No preceeding brace");
				// Is the first char before the term name a & or |?
				if ((termIndex > 0) && ((entExpr.charAt(termIndex - 1) == '|') || (entExpr.charAt(termIndex - 1) == '&')))
				{
					debug.out("Preceeding boolean");
					newExpr.append(entExpr.substring(0, termIndex - 1));
					newExpr.append(entExpr.substring(termIndex + termExpr.length()));
				}
				else // Term is lead of a || || || expression
				{
					debug.out("No preceeding boolean");
					newExpr.append(entExpr.substring(0, termIndex));
					// Is it the only term?
					int followingIndex = termIndex + termExpr.length();
					// When the term is the whole expression, nothing follows it. Otherwise the
					// operator after it is removed as well.
					if (followingIndex == entExpr.length())
					{
						debug.out("Single term");
						newExpr.append(entExpr.substring(termIndex + termExpr.length()));
					}
					else
					{
						debug.out("First term");
						newExpr.append(entExpr.substring(termIndex + termExpr.length() + 1));
					}
				}
			}
		}
		return newExpr.toString();
	}

	private static void isValidExpression(String anEntExpression)
		throws ParseException, IllegalPredicateArgumentException
	{
		Parser.parseRoleExpression(anEntExpression);
	}

	public static void main(String args[])
   {
		String TEST = "Usr(jsample  ,   f) | Rol   (         aRole, bRole) | Grp(aGrp) ";
		String TEST1= "Usr(jsample) |Grp(gGrp)";
		List l = new ArrayList();
		List users = new ArrayList();
		List groups = new ArrayList();
		List roles = new ArrayList();

		users.add("jsample-");
		users.add("(foo)");
		users.add("kexample");
		users.add("weblogic");

		groups.add("AdminGrp");
		groups.add("DAGrp");

		roles.add("AdminRole");
		roles.add("DARole");

		System.out.println("prepareEntExpr: " + PolicyExpressionHelper.prepareEntExpr(users, groups, roles));

		System.out.println("unescaping: " + PolicyExpressionHelper.unescape(PolicyExpressionHelper.escape("#a-special-user(-)")));

		l.add("aRole");
		l.add("bRole");
		System.out.println("result: " + PolicyExpressionHelper.addRolesToEntExpr(TEST, l));
		System.out.println("result: " + PolicyExpressionHelper.rolesToEntExpr(l));
		System.out.println("result: " + PolicyExpressionHelper.orEntExprs(TEST, TEST1));
   }
}
