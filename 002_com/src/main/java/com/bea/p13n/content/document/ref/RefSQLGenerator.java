package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.PropertyRef;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.content.expression.SortCriteria;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Converts a <code>Search</code> instance into SQL expression(s).
 *
 * <p>The following properties may be set:
 * <ul>
 * <li>docTable: Document table name (for joins)
 * <li>docMDTable: Document meta data table name
 * <li>propertyColumnMap: Map of property names to column names
 * <li>propertyTypeMap: Map of property name to property class
 * <li>sortExplicitOnly: Only make columns listed in propertyColumnMap orderable (default: false)
 * <li>failOnNonExplicit: Fail if a property is <i>NOT</i> in propertyColumnMap (default: false)
 * </ul>
 *
 * <p>By default, the following mappings for DOCUMENTS are in <code>propertyColumnMap</code>:
 * <br>
 * <table border=1>
 * <tr><th>Property Name</th><th>Column Name</th><th>Property Class</th></tr>
 * <tr><td>name</td><td>ID</td><td>java.lang.String</td></tr>
 * <tr><td>identifier</td><td>ID</td><td>java.lang.String</td></tr>
 * <tr><td>size</td><td>DOCUMENT_SIZE</td><td>java.lang.Number</td></tr>
 * <tr><td>version</td><td>VERSION</td><td>java.lang.Number</td></tr>
 * <tr><td>author</td><td>AUTHOR</td><td>java.lang.String</td></tr>
 * <tr><td>creationDate</td><td>CREATION_DATE</td><td>java.sql.Timestamp</td></tr>
 * <tr><td>lockedBy</td><td>LOCKED_BY</td><td>java.lang.String</td></tr>
 * <tr><td>modifiedDate</td><td>MODIFIED_DATE</td><td>java.sql.Timestamp</td></tr>
 * <tr><td>modifiedBy</td><td>MODIFIED_BY</td><td>java.lang.String</td></tr>
 * <tr><td>description</td><td>DESCRIPTION</td><td>java.lang.String</td></tr>
 * <tr><td>comments</td><td>COMMENTS</td><td>java.lang.String</td></tr>
 * <tr><td>mimeType</td><td>MIME_TYPE</td><td>java.lang.String</td></tr>
 * </table>
 *
 */
public class RefSQLGenerator {
    private static final Debug debug = Debug.getInstance(RefSQLGenerator.class);

    /**
     * Shared instance with the default table names and maps. It is assigned only at the end of the
     * static block, after the default maps exist, because every new instance copies them.
     */
    public static final RefSQLGenerator instance;

    /**
     * The short name of the the expression type: NOT EQUALS.
     * @see #getExpressionType
     */
    public final static short NOT_EQUALS_TYPE = 1;

    /**
     * The short name of the the expression type: Equals.
     * @see #getExpressionType
     */
    public final static short EQUALS_TYPE = 2;

    /**
     * The short name of the the expression type: Greater Than.
     * @see #getExpressionType
     */
    public final static short GREATER_THAN_TYPE = 3;

    /**
     * The short name of the the expression type: Less Than.
     * @see #getExpressionType
     */
    public final static short LESS_THAN_TYPE = 4;
    /**
     * The short name of the the expression type: Greater Than Or Equals.
     * @see #getExpressionType
     */
    public final static short GREATER_OR_EQUALS_TYPE = 5;

    /**
     * The short name of the the expression type: Less Than Or Equals.
     * @see #getExpressionType
     */
    public final static short LESS_OR_EQUALS_TYPE = 6;

    /**
     * The short name of the the expression type: Like.
     * @see #getExpressionType
     */
    public final static short LIKE_TYPE = 7;
    /**
     * The short name of the the expression type: Collection Contains.
     * @see #getExpressionType
     */
    public final static short COLLECTION_CONTAINS_TYPE = 8;

    /**
     * The short name of the the expression type: Collection Contains All.
     * @see #getExpressionType
     */
    public final static short COLLECTION_CONTAINS_ALL_TYPE = 9;

    /**
     * The short name of the the expression type: AND.
     * @see #getExpressionType
     */
    public final static short AND_TYPE = 10;

    /**
     * The short name of the the expression type: OR.
     * @see #getExpressionType
     */
    public final static short OR_TYPE = 11;

    /**
     * The short name of the the expression type: NOT.
     * @see #getExpressionType
     */
    public final static short NOT_TYPE = 12;

    /**
     * Store the SQL and necessary parameters in an instance
     * of <code>Info</code>.
     *
     */
    public static class Info {
        /**
         * SQL Query.
         */
        public String sql = null;
        /**
         * The maximum number of results to return.
         */
        public long maxReturn = -1L;
        /**
         * Parameter list, to be set via the <code>prepare</code> method.
         */
        public List params = new LinkedList();
        /**
         * Criteria to sort by, post-query.
         */
        public SortCriteria[] sortCriteria = null;

        /**
         * Return a printable representation of an info instance.
         * @return a printable representation of an info instance.
         */
        public String toString() {
            // The SQL text and the bound parameter values both appear here, so debug output shows
            // a query exactly as it will be prepared.
            StringBuffer buf = new StringBuffer("RefSQLGenerator.Info[maxReturn=");
            buf.append(this.maxReturn);
            buf.append(",sql=\"").append(this.sql).append("\",params=");
            buf.append(this.params).append("]");
            return buf.toString();
        }
    }

    /**
     * Prepare the <code>PreparedStatement</code> with the query parameters
     * specified in an <code>Info</code>.
     * @param con
     *      JDBC connection that reads the bean.
     * @param info
     *      The <code>Info</code> to get the parameters from.
     * @exception SQLException
     *      There was an error.
     */
    public PreparedStatement prepare(Connection con, Info info)
        throws SQLException {

        if (debug.ON) {
            debug.out("Preparing: " + info.sql);
        }

        // The statement is created before the try, so the catch below can always close it.
        PreparedStatement stmt = con.prepareStatement(info.sql);

        if (debug.ON) {
            debug.out("Parameters:");
        }

        try {
            // Set all the parameters
            Object value = null;
            // JDBC parameter indexes start at 1. The list order must match the order of the '?'
            // markers in info.sql.
            int i = 1;
            for (Iterator iter = info.params.iterator(); iter.hasNext(); i++) {
                value = iter.next();

                // Don't set the value if it is null or a 0-length string
                if (value != null && value instanceof String) {
                    // A zero-length string is bound as SQL NULL, the same as a null value. This
                    // matches the way createLeafInfo treats empty literals.
                    if (((String) value).length() <= 0) {
                        value = null;
                    }
                }

                if (debug.ON) {
                    debug.out(" " + i + ". \"" + value + "\"");
                }

                if (value == null) {
                    // Every null is bound with Types.VARCHAR, whatever the real column type is.
                    stmt.setNull(i, Types.VARCHAR);
                }
                else {
                    stmt.setObject(i, value);
                }
            }
        }

        // Close and rethrow on error
        catch (SQLException ex) {
            // Close the half-prepared statement so it is not left open when a parameter fails to
            // bind. Any error from close is dropped so that the original exception is the one
            // rethrown.
            try {stmt.close();} catch (SQLException ignore) {}
            throw ex;
        }

        return stmt;
    }

    /**
     * Sort a list of doc ids.  This is done post-query, and is very
     * inefficient for large sorts.
     *
     * @param list
     *      The list of objects to sort.  Sorting is done in-place.
     * @param info
     *      The <code>Info</code> containing the sort criteria.
     */
    public void sort(List list, Info info) throws DocumentException {
        // With no criteria the list is left as the query returned it.
        if (info.sortCriteria == null || info.sortCriteria.length <= 0) {
            return;
        }

        try {
            // Sorts the caller's list in place using the property values held by each entry.
            Collections.sort(list, new DocumentComparator(info.sortCriteria));
            return;
        }

        catch (ClassCastException ex) {
            // Values that cannot be compared with each other end the sort without an error being
            // raised.
            return;
        }
    }

    /**
     * Instances of this class may be set to point is at a different
     * table, etc.  Each transaction should have its own instance
     * if multi-threaded.
     */
    public RefSQLGenerator()
    {
    }
    
    /**
     * Convert an expression into an instance of <code>Info</code>.
     * @param baseSql
     *      The base SQL statement to build from.  " FROM" plus
     *      the name of the proper document table will be
     *      appended to this.
     * @param params
     *      The search to convert.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @return the initialized <code>Info</code> object.
     * @exception DocumentException
     *      If it fails to get a search info for this search criteria.
     */
    public Info getSearchInfo(String baseSql, Search params, boolean supportsLikeEscapeClause)
        throws DocumentException
    {
        Info info = new Info();
        String sortBy = params.getSort();
        String sql_orderBy = null;

        // Figure out if we have any clauses to sort by
        if (sortBy != null && sortBy.trim().length() > 0) {
            // SortCriteria.getSortCriteria reports a malformed sort string with
            // IllegalArgumentException. The catch below turns that into a DocumentException.
            try {
                // Get the list of sort criteria
                SortCriteria[] criteria = SortCriteria.getSortCriteria(sortBy);

                // Create the order by clause
                if (criteria != null) {
                    String colName = null;
                    for (int i = 0; i < criteria.length; i++) {

                        // Get the column name and add it to the order by clause
                        colName = (String) this.propertyColumnMap.get(criteria[i].propertyName);

                        // No column name?  See if we should skip it, or do a post-query sort
                        if (colName == null) {
                            // An unmapped property is dropped from the sort if there is no
                            // metadata table or if only explicit columns may be sorted. For
                            // example, "size,foo" becomes "ORDER BY DOCUMENT.DOCUMENT_SIZE ASC"
                            // (or DESC).
                            if (this.docMDTable == null || this.sortExplicitOnly) {
                                continue;    // skip this property
                            }

                            // Post-query sort
                            info.sortCriteria = criteria;
                            sql_orderBy = null;
                            break;
                        }

                        // Else, build the order by clause
                        if (sql_orderBy == null) {
                            sql_orderBy = "ORDER BY ";
                        }
                        else {
                            sql_orderBy += ", ";
                        }

                        // Columns are qualified with docTable, so they stay unambiguous beside the
                        // metadata subqueries in the WHERE clause.
                        sql_orderBy += this.docTable + "." + colName + " " +
                            (criteria[i].isAscending ? "ASC" : "DESC");
                    }
                }
            }

            // Build criteria failed
            catch (IllegalArgumentException ex) {
                throw new DocumentException("Bad sort criteria: " + ex.getMessage());
            }
        }

        // Build the where clause
        Expression expr = params.getExpression();
        info.maxReturn = params.getMaxReturn();
        // The trailing space lets "WHERE ..." be appended directly.
        info.sql = baseSql + " FROM " + this.docTable + " ";

        // Build the rest of the statement
        if (expr == null) {
            // With no expression, the SQL is returned without a WHERE clause.
            if (sql_orderBy != null) {
                info.sql += sql_orderBy;
            }
            return info;
        }

        // Bind values are appended to info.params in the same order as their '?' markers appear in
        // the generated text.
        String sqlExpr = createInfo(expr, info.params, supportsLikeEscapeClause);
        if (sqlExpr != null && sqlExpr.length() > 0) {
            info.sql += "WHERE " + sqlExpr;
        }

        // Add the order by clause at the end if set
        if (sql_orderBy != null) {
            // ORDER BY has to follow the WHERE clause to give valid SQL.
            info.sql += " " + sql_orderBy;
        }

        if (debug.ON) {
            debug.out("Converted " + params + " to " + info);
        }

        return info;
    }

    /**
     * Create SQL snippet to represent this expression.
     * @param expr
     *      The expression.
     * @param params
     *      Add each literal query parameter to this list.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @return an SQL expression.
     * @exception DocumentException
     *      There was an error creating the sql expression.
     */
    protected String createInfo(Expression expr, List params,
        boolean supportsLikeEscapeClause)
        throws DocumentException
    {
        StringBuffer buf = new StringBuffer();
        createInfo(buf, expr, params, supportsLikeEscapeClause);
        return buf.toString();
    }

    /**
     * Create SQL snippet to represent this expression as part of
     * a logical AND or OR (ie: the SQL representation of
     * <ol>a</ol>).
     * @param buf
     *      The buffer to append this expression to.
     * @param expr
     *      The expression.
     * @param params
     *      Add each literal query parameter to this list.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @exception DocumentException
     *      There was an error creating the expression.
     */
    protected void createInfo(StringBuffer buf, Expression expr,
        List params, boolean supportsLikeEscapeClause)
        throws DocumentException
    {
        if (expr instanceof LogicalNot) {
            // No parentheses are added here. The operand must bracket itself: a leaf always does,
            // but a branch does so only when it has more than one child.
            buf.append("NOT ");
            createInfo(buf, getSubExpression(expr, 0), params, supportsLikeEscapeClause);
        }
        else if (ExpressionHelper.isValidLeafNode(expr)) {
            createLeafInfo(buf, expr, params, supportsLikeEscapeClause);
        }
        else if (ExpressionHelper.isValidBranchNode(expr)) {
            createBranchInfo(buf, expr, params, supportsLikeEscapeClause);
        }
        else {
            throw new DocumentException("Unknown expression type " +
                expr.getClass().getName());
        }
    }

    /**
     * Get a subexpression, and trap <code>IllegalArgumentException</code>
     * into a documentException.
     * @param expr
     *      The expression to get the sub expression from.
     * @param idx
     *      The subexpression index.
     * @return the subexpression.
     * @exception DocumentException
     *      Subexpression is invalid or not retreivable.
     */
    protected static Expression getSubExpression(Expression expr,
        int idx) throws DocumentException {

        try {
            return ExpressionHelper.getSubExpression(expr, idx);
        }

        catch (IllegalArgumentException ex) {
            throw new DocumentException(ex.getMessage());
        }
    }

    /**
     * Get the left hand side of an expression, and trap
     * <code>IllegalArgumentException</code> into a
     * DocumentException
     * @param expr
     *      The expression to get the left hand argument from.
     * @return the the left hand side of the expression.
     * @exception DocumentException
     *      The left hand side is is invalid or not retreivable.
     */
    protected static PropertyRef getLeftHandSide(Expression expr)
        throws DocumentException {

        try {
            return ExpressionHelper.getLeftHandSide(expr);
        }

        catch (IllegalArgumentException ex) {
            throw new DocumentException(ex.getMessage());
        }
    }

    /**
     * Get the right hand side of an expression, and compensate
     * for <code>IllegalArgumentException</code>.
     * @param expr
     *      The expression to get the right hand side from.
     * @return the right hand side of an expression.
     * @exception DocumentException
     *      There was an error getting the right hand side from
     *      the expression.
     */
    protected static Object getRightHandSide(Expression expr)
        throws DocumentException {

        try {
            return ExpressionHelper.getRightHandSide(expr);
        }

        catch (IllegalArgumentException ex) {
            throw new DocumentException(ex.getMessage());
        }
    }

    /**
     * Create an SQL expression for a leaf node (ie: an expression
     * with only a left hand and a right hand side).
     * @param buf
     *      The buffer to append this expression to.
     * @param expr
     *      The expression to create SQL from.
     * @param params
     *      The parameter list.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @exception DocumentException
     *      There were errors constructing the expression.
     */
    protected void createLeafInfo(StringBuffer buf, Expression expr,
        List params, boolean supportsLikeEscapeClause)
        throws DocumentException {

        // The type is resolved first, so an unsupported operator fails before either side is read.
        short exprType = getExpressionType(expr);

        // Figure out the literal value, column name, and column type
        PropertyRef propRef = getLeftHandSide(expr);
        Object o = propRef.getPropertyName();
        if (o == null) {
            throw new DocumentException("Null property name in expression");
        }

        String name = o.toString();
        Object val = getRightHandSide(expr);

        // Don't set the value if it is null or a 0-length string
        if (val != null && val instanceof String) {
            if (((String) val).length() <= 0) {
                // An empty string literal is treated as null from here on.
                val = null;
            }
        }

        // Get the constant column name and column type
        String colName = (String) this.propertyColumnMap.get(name);

        // Easy case: column exists
        if (colName != null) {
            // Mapped columns accept only single-value comparisons. Collection operators on them
            // are rejected.
            if (!isLegalSingleValueExpressionType(exprType)) {
                throw new DocumentException("Invalid expression " +
                    expr.getClass().getName() + " for property '" + name + "'");
            }

            Class propType = (Class) this.propertyTypeMap.get(name);
            if (propType == null) {
                // The two maps must hold the same keys. A column with no type is an internal
                // inconsistency, not a caller error.
                throw new InternalError("Info: failed to find " + name +
                    " in propertyTypeMap");
            }

            // Make sure the property class is right
            if (val != null && !propType.isInstance(val)) {
                throw new DocumentException("Invalid literal value against '" +
                    name + "' (expected a " + propType.getName() +
                    ", got a " + val.getClass().getName() + ")");
            }

            buf.append("(");
            buf.append(this.docTable);
            buf.append(".");
            buf.append(colName);
            buf.append(' ');

            // If the literal value is null, add an "is null" or
            // "is not null" expression to the where clause to
            // search with, reflecting the != or the == test.
            // If it is not null, add it as a bind parameter.

            // Deal with NULL-ness
            if (val == null) {
                // "!=" null becomes "IS NOT NULL". Every other operator with a null literal
                // becomes "IS NULL".
                if (exprType == NOT_EQUALS_TYPE) {
                    buf.append("IS NOT NULL");
                }
                else {
                    buf.append("IS NULL");
                }

                // A string that is null should really be an empty string
                if (propType.equals(classString)) {
                    // For String columns a second test is ORed in. The parameter added here is
                    // null, and prepare binds it with setNull.
                    buf.append(" OR ").append(this.docTable).append(".");
                    buf.append(colName).append(' ');

                    // Add the test against the empty string
                    buf.append(getSQLOperator(exprType));
                    buf.append(" ?");
                    params.add(val);
                }
            }

            // Have a real property value to compare against
            else {
                // Because "col <> ?" is never true for a NULL column in SQL, rows whose column is
                // NULL are added explicitly. This gives "(DOCUMENT.COL IS NULL OR DOCUMENT.COL <>
                // ?)".
                if (exprType == NOT_EQUALS_TYPE) {
                    buf.append("IS NULL OR ").append(this.docTable).append(".");
                    buf.append(colName).append(' ');
                }

                // Add the text-comparison operator
                buf.append(getSQLOperator(exprType));
                buf.append(" ?");

                // Add the literal value to the list
                if (exprType == LIKE_TYPE) {
                    // The wildcard text is converted before it is bound. For example, "a_b*" with
                    // the escape clause becomes "a\_b%".
                    val = toSQLLike(val, supportsLikeEscapeClause);
                    if (supportsLikeEscapeClause) {
                        // The ESCAPE clause is emitted only when toSQLLike has inserted backslash
                        // escapes.
                        buf.append(" ESCAPE '\\'");
                    }
                }

                params.add(val);
            }

            buf.append(')');

            return;
        }

        // Without a doc_metadata table, either fail or match nothing
        if (this.docMDTable == null) {
            // Without a metadata table an unknown property either fails or produces a false
            // predicate, so the enclosing AND or OR stays valid SQL.
            if (this.failOnNonExplicit) {
                throw new DocumentException("Unknown property '" + name + "'");
            }

            buf.append("(1 = 0)");
            return;
        }

        // Handle multivalue expression types
        else if (exprType == COLLECTION_CONTAINS_TYPE) {
            // A metadata property may have several rows. "Contains" matches if any row's VALUE
            // equals the literal.
            exprType = EQUALS_TYPE;
        }

        // A single-element collection is treated as an equality test
        else if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
            // A non-Collection literal here, including null, is rejected.
            if (!(val instanceof Collection)) {
                throw new DocumentException("Invalid literal value for " +
                    getExpressionString(exprType) +
                    " (exepected java.util.Collection, got a " +
                    (val == null ? null : val.getClass().getName()));
            }

            Collection values = (Collection) val;
            if (values.size() == 1) {
                // A one-element collection is reduced to an equality test on that element.
                exprType = EQUALS_TYPE;
                val = values.iterator().next();
            }
        }

        // Verify that the expression and value are legit
        if (!isLegalSingleValueExpressionType(exprType)) {
            // A CONTAINS_ALL with zero or several values is rendered as a false predicate. Other
            // non-single-value types append nothing.
            if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
                // A multi-valued CONTAINS_ALL expression matches nothing
                buf.append("(1 = 0)");
            }

            return;
        }

        if (val != null &&
            !(val instanceof String) &&
            !(val instanceof Number) &&
            !(val instanceof Timestamp))
        {
            // Only String, Number and Timestamp literals are allowed against metadata, because
            // they are bound as text below.
            throw new DocumentException("Invalid criteria value (got a " +
                val.getClass().getName());
        }

        // Create the query.  Should be something like:
        // DOCUMENT.ID IN (SELECT DOCUMENT_METADATA.ID FROM DOCUMENT_METADATA
        //                 WHERE DOCUMENT_METADATA.ID = DOCUMENT.ID
        //                 AND DOCUMENT_METADATA.NAME = ?
        //                 AND DOCUMENT_METADATA.VALUE = ?)
        // where the string 'name' is where these non-required params
        // values will be stored in document_metadata
        buf.append("(");

        // A null value only tests whether a metadata row with this name exists
        if (val == null) {
            // A null literal only tests whether a metadata row with this NAME exists. "!=" null
            // keeps documents that have such a row (IN). Every other operator keeps documents that
            // lack one (NOT IN).
            buf.append(this.docTable).append(".ID ");
            if (exprType != NOT_EQUALS_TYPE) {
                buf.append("NOT ");
            }
            buf.append("IN ");
            buf.append("(SELECT ").append(this.docMDTable);
            buf.append(".ID FROM ").append(this.docMDTable).append(" ");
            buf.append("WHERE ").append(this.docMDTable).append(".ID = ");
            buf.append(this.docTable).append(".ID ");
            buf.append("AND ").append(this.docMDTable);
            buf.append(".NAME = ?)");
            // This binds the metadata NAME, not a value.
            params.add(name);
        }

        else {
            buf.append(this.docTable).append(".ID IN ");
            buf.append("(SELECT ").append(this.docMDTable);
            buf.append(".ID FROM ").append(this.docMDTable).append(" ");
            buf.append("WHERE ").append(this.docMDTable).append(".ID = ");
            buf.append(this.docTable).append(".ID ");
            buf.append("AND ").append(this.docMDTable);
            buf.append(".NAME = ? AND ");
            // NAME is added before VALUE, matching the order of the two '?' markers.
            params.add(name);
            buf.append(this.docMDTable).append(".VALUE ");
            buf.append(getSQLOperator(exprType));
            buf.append(" ?");
            // Add the literal value to the list
            if (exprType == LIKE_TYPE) {
                val = toSQLLike(val, supportsLikeEscapeClause);
                if (supportsLikeEscapeClause) {
                    buf.append(" ESCAPE '\\'");
                }
            }
            // The value is bound as its string form, so numbers and timestamps are compared
            // against VALUE as text.
            params.add(val.toString());
            buf.append(")");
        }

        buf.append(")");
    }

    /**
     * Create an SQL expression for a branch node (ie: an expression
     * with only subexpressions, branching to these subexpressions
     * via &&'s or ||'s).
     * @param buf
     *      The buffer to append this expression to.
     * @param expr
     *      The expression to create SQL from.
     * @param params
     *      The parameter list.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @exception DocumentException
     *      There were errors constructing the expression.
     */
    protected void createBranchInfo(StringBuffer buf, Expression expr,
        List params, boolean supportsLikeEscapeClause)
        throws DocumentException {

        // Only AND and OR reach this method. NOT is handled in createInfo.
        short exprType = getExpressionType(expr);
        String logical = null;

        // Figure out if this is an && or || statement
        if (exprType == AND_TYPE) {
            logical = " AND ";
        }
        else if (exprType == OR_TYPE) {
            logical = " OR ";
        }

        else {
            throw new DocumentException("Unsupported branch expression type " +
                expr.getClass().getName());
        }

        // Figure out how many subexpressions we have
        int numKids = expr.getSubExpressionCount();
        // A branch with no children appends nothing at all.
        if (numKids <= 0) {
            return;
        }

        // One child needs no parentheses, because a leaf already brackets itself.
        if (numKids > 1) {
            buf.append('(');
        }

        // Gather the data for each subexpression
        Expression kidExpr = null;
        for (int i = 0; i < numKids; i++) {
            if (i != 0) {
                buf.append(logical);
            }

            createInfo(buf, getSubExpression(expr, i), params, supportsLikeEscapeClause);
        }

        if (numKids > 1) {
            buf.append(')');
        }
    }

    /**
     * Chase out some nasty class cast exceptions.
     * @param expr
     *      The expression to convert.
     * @return the expression type, for known subclasses of Expression.
     * @exception DocumentException
     *      There was an unknown expression type.
     */
    public short getExpressionType(Expression expr)
        throws DocumentException {

        // The instanceof tests run in order and the first match wins. LogicalAnd and
        // LogicalMultiAnd share AND_TYPE, as do the two OR forms.
        if (expr == null) {
            throw new DocumentException("Null expression");
        }
        else if (expr instanceof NotEquals) {
            return NOT_EQUALS_TYPE;
        }
        else if (expr instanceof Equals) {
            return EQUALS_TYPE;
        }
        else if (expr instanceof GreaterThan) {
            return GREATER_THAN_TYPE;
        }
        else if (expr instanceof LessThan) {
            return LESS_THAN_TYPE;
        }
        else if (expr instanceof GreaterOrEquals) {
            return GREATER_OR_EQUALS_TYPE;
        }
        else if (expr instanceof LessOrEquals) {
            return LESS_OR_EQUALS_TYPE;
        }
        else if (expr instanceof StringLike) {
            return LIKE_TYPE;
        }
        else if (expr instanceof CollectionContains) {
            return COLLECTION_CONTAINS_TYPE;
        }
        else if (expr instanceof CollectionContainsAll) {
            return COLLECTION_CONTAINS_ALL_TYPE;
        }
        else if (expr instanceof LogicalAnd ||
            expr instanceof LogicalMultiAnd)
        {
            return AND_TYPE;
        }
        else if (expr instanceof LogicalOr ||
            expr instanceof LogicalMultiOr)
        {
            return OR_TYPE;
        }
        else if (expr instanceof LogicalNot) {
            return NOT_TYPE;
        }
        else {
            throw new DocumentException("Unsupported expression type " +
                expr.getClass().getName());
        }
    }

    /**
     * Returns a clear string describing the expression type, using a difference
     * operator representation based on the expression type.
     * @param type
     *      Expression type.
     * @return the operator.
     * @exception DocumentException
     *      There was an invalid expression type passed in.
     */
    public String getExpressionString(short type)
        throws DocumentException {

        // These symbols are used only in error messages, not in SQL.
        switch (type) {
            case NOT_EQUALS_TYPE:
                return "!=";
            case EQUALS_TYPE:
                return "==";
            case GREATER_THAN_TYPE:
                return ">";
            case LESS_THAN_TYPE:
                return "<";
            case GREATER_OR_EQUALS_TYPE:
                return ">=";
            case LESS_OR_EQUALS_TYPE:
                return "<=";
            case LIKE_TYPE:
                return "like";
            case COLLECTION_CONTAINS_TYPE:
                return "contains";
            case COLLECTION_CONTAINS_ALL_TYPE:
                return "containsall";
            case AND_TYPE:
                return "&&";
            case OR_TYPE:
                return "||";
            case NOT_TYPE:
                return "not";
            default:
                throw new DocumentException("Unsupported expression type " + type);
        }
    }

    /**
     * Return true if the expression is a single value type
     * (eg: NOT_EQUALS_TYPE, EQUALS_TYPE, GREATER_THAN_TYPE, etc.).
     * Return false if not.
     * @param type
     *      The expression type.
     * @return true if the expression is a single value type.
     */
    public boolean isLegalSingleValueExpressionType(short type)
    {
        // The two collection operators and the logical types are excluded. They reach SQL only
        // after being rewritten or branched.
        return (type == EQUALS_TYPE ||
            type == NOT_EQUALS_TYPE ||
            type == GREATER_THAN_TYPE ||
            type == LESS_THAN_TYPE ||
            type == GREATER_OR_EQUALS_TYPE ||
            type == LESS_OR_EQUALS_TYPE ||
            type == LIKE_TYPE);
    }

    /**
     * Returns an SQL operator based on the expression type.
     * @param type
     *      Expression type.
     * @return the operator.
     * @exception DocumentException
     *      There was an invalid expression type passed in.
     */
    public String getSQLOperator(short type)
        throws DocumentException {

        // Only single-value types have an SQL operator. Any other type throws.
        switch (type) {
            case NOT_EQUALS_TYPE:
                return "<>";
            case EQUALS_TYPE:
                return "=";
            case GREATER_THAN_TYPE:
                return ">";
            case LESS_THAN_TYPE:
                return "<";
            case GREATER_OR_EQUALS_TYPE:
                return ">=";
            case LESS_OR_EQUALS_TYPE:
                return "<=";
            case LIKE_TYPE:
                return "LIKE";
            default:
                throw new DocumentException("Unsupported expression type " + type);
        }
    }

    /**
     * Transform a string representing a wild-card expression into an SQL LIKE
     * parameter.  SQL wildcards include:
     * <ul>
     * <li>'%' for any number of characters
     * <li>'_' for any single characters
     * <li>'\' for an escape character
     * <li>'[a-z]' for a range of characters
     * </ul>
     *
     * For our purposes, we are going to use:
     * <ul>
     * <li>'*' for any number of characters
     * <li>'%' for a single character, if not supporting the escape clause
     * <li>'?' for a single character
     * </ul>
     *
     * Literal '_' and '%' characters are escaped if the supporting LIKE clause
     * parameter is 'true'.
     *
     * @param like
     *      The wild-card string to transform.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @return the SQL LIKE expression.
     */
    public String toSQLLike(String like, boolean supportsLikeEscapeClause) {
        // Literal '%' and '_' are escaped before '*' and '?' are mapped, so the wildcards produced
        // below stay unescaped. For example, "50%*" becomes "50\%%".
        if (supportsLikeEscapeClause) {
            like = StringUtils.replaceGlobal(like, "%", "\\%");
            like = StringUtils.replaceGlobal(like, "_", "\\_");
        }

        else {
            // Without an escape clause a literal '%' cannot be expressed, so it is turned into the
            // single-character wildcard. For example, "50%*" becomes "50_%".
            like = like.replace('%', '_');
        }

        if (like.indexOf("*") >= 0) {
            like = like.replace('*', '%');
        }

        if (like.indexOf("?") >= 0) {
            like = like.replace('?', '_');
        }

        return like;
    }

    /**
     * Transform an object representing a wild-card expression into an SQL LIKE
     * parameter.  Strings are transformed as by
     * {@link #toSQLLike(String, boolean)}; other objects are returned unchanged.
     *
     * @param obj
     *      The wild-card object to transform.
     * @param supportsLikeEscapeClause
     *      Whether the backing datastore supports an escape character
     *      in a LIKE operator expression.
     * @return the SQL LIKE expression.
     */
    public Object toSQLLike(Object obj, boolean supportsLikeEscapeClause) {
        // A null or non-String value passes through unchanged, so the caller binds it as is.
        if (obj == null) {
            return null;
        }

        else if (obj instanceof String) {
            return toSQLLike((String) obj, supportsLikeEscapeClause);
        }

        else {
            return obj;
        }
    }

    /**
     * The table (database) that is used to store documents.
     */
    public String docTable = "DOCUMENT";
    /**
     * The table (database) to store meta data for documents.
     */
    public String docMDTable = "DOCUMENT_METADATA";
    /**
     * The map of properties to column names.
     */
    public Map propertyColumnMap = new HashMap(defPropertyColumnMap);
    /**
     * The map of properties to the property types.
     */
    public Map propertyTypeMap = new HashMap(defPropertyTypeMap);
    /**
     * <code>true</code> means sort on explicitly defined properties ONLY.
     */
    public boolean sortExplicitOnly = false;
    /**
     * <code>true</code> means do not do a query on any explicitly undefined
     * column.
     */
    public boolean failOnNonExplicit = false;

    private static Class classString;
    private static Class classNumber;
    private static Class classTimestamp;
    public static final Map defPropertyColumnMap;
    public static final Map defPropertyTypeMap;

    // Initialize the default mapping of property names to column names
    // and the mapping of properties to their respective classes
    static {
        Map propertyColumnMap = new HashMap();
        Map propertyTypeMap = new HashMap();

        propertyColumnMap.put("identifier", "ID");
        // Each Class object is loaded once and reused for the later entries.
        propertyTypeMap.put("identifier", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("name", "ID");
        propertyTypeMap.put("name", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("size", "DOCUMENT_SIZE");
        propertyTypeMap.put("size", (classNumber != null ? classNumber :
            (classNumber = classForName("java.lang.Number"))));
        propertyColumnMap.put("version", "VERSION");
        propertyTypeMap.put("version", (classNumber != null ? classNumber :
            (classNumber = classForName("java.lang.Number"))));
        propertyColumnMap.put("author", "AUTHOR");
        propertyTypeMap.put("author", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("creationDate", "CREATION_DATE");
        propertyTypeMap.put("creationDate", (classTimestamp != null ? classTimestamp :
            (classTimestamp = classForName("java.sql.Timestamp"))));
        propertyColumnMap.put("lockedBy", "LOCKED_BY");
        propertyTypeMap.put("lockedBy", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("modifiedDate", "MODIFIED_DATE");
        propertyTypeMap.put("modifiedDate", (classTimestamp != null ? classTimestamp :
            (classTimestamp = classForName("java.sql.Timestamp"))));
        propertyColumnMap.put("modifiedBy", "MODIFIED_BY");
        propertyTypeMap.put("modifiedBy", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("description", "DESCRIPTION");
        propertyTypeMap.put("description", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("comments", "COMMENTS");
        propertyTypeMap.put("comments", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));
        propertyColumnMap.put("mimeType", "MIME_TYPE");
        propertyTypeMap.put("mimeType", (classString != null ? classString :
            (classString = classForName("java.lang.String"))));

        // Store the unmodifiable map of default values
        defPropertyColumnMap = Collections.unmodifiableMap(propertyColumnMap);
        defPropertyTypeMap = Collections.unmodifiableMap(propertyTypeMap);

        // The shared instance needs the default maps to be in place
        instance = new RefSQLGenerator();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing core class is reported as a linkage error, not a checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * SimpleDateFormat instances are not synchronized. Threads sharing this one must coordinate
     * their use of it.
     */
    public static final DateFormat dateFormat =
        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z");
}
