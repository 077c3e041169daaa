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
 * Helper class with table definitions and extracted SQL query parameters for
 * prepared statements
 */
public class StatementParams {
    // documents table
    public static final String DOC_TABLE = "DOCUMENT";

    // metadata table
    public static final String DOC_MD_TABLE = "DOCUMENT_METADATA";

    private static final Debug debug =
        Debug.getInstance(StatementParams.class);

    public static final short NOT_EQUALS_TYPE = 1;
    public static final short EQUALS_TYPE = 2;
    public static final short GREATER_THAN_TYPE = 3;
    public static final short LESS_THAN_TYPE = 4;
    public static final short GREATER_OR_EQUALS_TYPE = 5;
    public static final short LESS_OR_EQUALS_TYPE = 6;
    public static final short LIKE_TYPE = 7;
    public static final short COLLECTION_CONTAINS_TYPE = 8;
    public static final short COLLECTION_CONTAINS_ALL_TYPE = 9;
    public static final short AND_TYPE = 10;
    public static final short OR_TYPE = 11;
    public static final short NOT_TYPE = 12;

    /** The SQL query. */
    public String sql = null;

    /**
     * -1 is the default until getStatementParams copies the search's limit; this class does not
     * apply it.
     */
    public long maxReturn = -1;

    public List params = new LinkedList();

    /** The sort criteria. */
    public SortCriteria[] sortCriteria = null;

    private static final Map propertyColumnMap = new HashMap();
    private static final Map propertyTypeMap = new HashMap();

    static {
        propertyColumnMap.put("identifier", "ID");
        propertyTypeMap.put("identifier", String.class);
        propertyColumnMap.put("name", "ID");
        propertyTypeMap.put("name", String.class);
        propertyColumnMap.put("size", "DOCUMENT_SIZE");
        propertyTypeMap.put("size", Number.class);
        propertyColumnMap.put("version", "VERSION");
        propertyTypeMap.put("version", Number.class);
        propertyColumnMap.put("author", "AUTHOR");
        propertyTypeMap.put("author", String.class);
        propertyColumnMap.put("creationDate", "CREATION_DATE");
        propertyTypeMap.put("creationDate", Timestamp.class);
        propertyColumnMap.put("lockedBy", "LOCKED_BY");
        propertyTypeMap.put("lockedBy", String.class);
        propertyColumnMap.put("modifiedDate", "MODIFIED_DATE");
        propertyTypeMap.put("modifiedDate", Timestamp.class);
        propertyColumnMap.put("modifiedBy", "MODIFIED_BY");
        propertyTypeMap.put("modifiedBy", String.class);
        propertyColumnMap.put("description", "DESCRIPTION");
        propertyTypeMap.put("description", String.class);
        propertyColumnMap.put("comments", "COMMENTS");
        propertyTypeMap.put("comments", String.class);
        propertyColumnMap.put("mimeType", "MIME_TYPE");
        propertyTypeMap.put("mimeType", String.class);
    }

    public StatementParams() {
    }

    /**
     * SimpleDateFormat is not thread-safe, so uses of this shared instance need outside
     * synchronisation.
     */
    public static final DateFormat dateFormat =
        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z");

    /**
     * Prepares sql on the given connection and binds params; the caller owns and must close the
     * returned statement.
     */
    public PreparedStatement prepare(Connection con) throws SQLException {
        if (debug.ON) {
            debug.out("Preparing: " + sql);
        }

        PreparedStatement stmt = con.prepareStatement(sql);

        if (debug.ON) {
            debug.out("Parameters:");
        }
        
        try {
            int i = 1;
            Object next;
    
            // Parameters bind in list order starting at 1, so the list must mirror the order of
            // "?" markers appended to sql.
            for (Iterator it = params.iterator(); it.hasNext(); ++i) {
                next = it.next();
                // An empty string is bound as SQL NULL, matching the leaf builder, which treats ""
                // and null alike.
                if (next != null && (next instanceof String) &&
                        ((String)next).length() <= 0) {
                    next = null;
                }
                if (debug.ON) {
                    debug.out(" " + i + ". \"" + next + "\"");
                }
                if (next == null) {
                    // Nulls are always typed VARCHAR; setObject cannot infer a type from null.
                    stmt.setNull(i, java.sql.Types.VARCHAR);
                }
                else {
                    stmt.setObject(i, next);
                }
            }
            
            return stmt;
        }
        catch (SQLException ex) {
            // The statement is closed before rethrowing so a failed bind does not leak it; a close
            // failure is dropped so the original error is the one seen.
            try {
                stmt.close();
            }
            catch (SQLException ex2) {
            }
            throw ex;
        }
    }

    /**
     * Sorts the given list with this instance's SortCriteria array.
     *
     * @param list The list.
     * @throws DocumentException If an error occurs.
     */
    public void sort(List list) throws DocumentException {
        // Sorting in memory happens only when sortCriteria was set, which getStatementParams does
        // only for sorts the database cannot do.
        if (sortCriteria != null && sortCriteria.length > 0) {
            try {
                // A ClassCastException from the comparator is swallowed, leaving the list partly
                // or wholly unsorted rather than failing the search.
                Collections.sort(list, new DocumentComparator(sortCriteria));
            }
            catch (ClassCastException ex) {
                // this can happen when you try and sort on a null
                // property
            }
        }
    }

    /**
     * Creates an instance of StatementParams out of the give criteria.
     *
     * @param baseSql The base SQL query. All columns in this query will be
     * returned.
     * @param params The parameters.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @throws DocumentException If an error occurs.
     */
    public static StatementParams getStatementParams(String baseSql,
            Search params, boolean supportsLikeEscapeClause)
            throws DocumentException {
        // Builds "baseSql FROM DOCUMENT [WHERE ...] [ORDER BY ...]" with params holding the bind
        // values in "?" order.
        StatementParams stmtParams = new StatementParams();
        String sortBy = params.getSort();
        String sqlOrderBy = null;

        if (sortBy != null && sortBy.trim().length() > 0) {
            try {
                // Get an array of sort "critieria"
                SortCriteria[] criteria = SortCriteria.getSortCriteria(sortBy);

                if (criteria != null) {
                    for (int i = 0; i < criteria.length; ++i) {
                        String colName = (String)
                                propertyColumnMap.get(criteria[i].propertyName);
                        // One unmapped property, such as a metadata name, drops the whole SQL
                        // ORDER BY and hands every criterion to in-memory sort; mixing the two
                        // would give a wrong order.
                        if (colName == null) {
                            // Could not look up property in Document Table -
                            // probably document MetaData
                            stmtParams.sortCriteria = criteria;
                            sqlOrderBy = null;
                            break;
                        }
                        if (i == 0) {
                            // For sort "name,size" this builds "ORDER BY DOCUMENT.ID ASC,
                            // DOCUMENT.DOCUMENT_SIZE ASC" when both are ascending.
                            sqlOrderBy = "ORDER BY ";
                        }
                        else {
                            sqlOrderBy += ", ";
                        }

                        // Use database identifier in order by
                        sqlOrderBy += DOC_TABLE + "." + colName + " " +
                                (criteria[i].isAscending ? "ASC" : "DESC");
                    }
                }
            }
            catch (IllegalArgumentException ex) {
                throw new DocumentException("Bad sort criteria: " +
                        ex.getMessage());
            }
        }

        Expression expr = params.getExpression();
        stmtParams.maxReturn = params.getMaxReturn();

        // Store table in SQL query
        stmtParams.sql = baseSql + " FROM " + DOC_TABLE + " ";

        // With no expression, the query has no WHERE, only the ORDER BY when a mapped sort was
        // given.
        if (expr == null) {
            if (sqlOrderBy != null) {
                // Store SQL order by
                stmtParams.sql += sqlOrderBy;
            }
            return stmtParams;
        }

        // Create Statement params by parsing expression
        String sqlExpr = createStatementParams(expr, stmtParams.params, supportsLikeEscapeClause);

        // An empty expression string, such as from a branch with no children, adds no WHERE
        // clause.
        if (sqlExpr != null && sqlExpr.length() > 0) {
            // Store SQL Expression
            stmtParams.sql += "WHERE " + sqlExpr;
        }

        // ORDER BY is appended after WHERE, as SQL requires.
        if (sqlOrderBy != null) {
            // Store SQL order by
            stmtParams.sql += " " + sqlOrderBy;
        }

        return stmtParams;
    }

    /**
     * Creates the prepared statement expression params for the current
     * expression tree.
     *
     * @param expr The expression.
     * @param params An empty List used to store the parameters.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @return The sql query string.
     * @throws DocumentException If an error occurs.
     */
    protected static String createStatementParams(Expression expr,
            List params, boolean supportsLikeEscapeClause) throws DocumentException {
        StringBuffer buf = new StringBuffer();
        createStatementParams(buf, expr, params, supportsLikeEscapeClause);
        return buf.toString();
    }

    /**
     * Creates the prepared statement expression params for the current
     * expression tree.
     *
     * @param sql The string buffer used to store the query.
     * @param expr The expression.
     * @param params An empty List used to store the parameters.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @throws DocumentException If an error occurs.
     */
    protected static void createStatementParams(StringBuffer sql,
            Expression expr, List params, boolean supportsLikeEscapeClause) throws DocumentException {
        // NOT is checked before leaf and branch so its single child is emitted right after the
        // keyword.
        if (expr instanceof LogicalNot) {
            sql.append("NOT ");
            createStatementParams(sql, getSubExpression(expr, 0),
                    params, supportsLikeEscapeClause);
        }
        else if (ExpressionHelper.isValidLeafNode(expr)) {
            createLeafStatementParams(sql, expr, params, supportsLikeEscapeClause);
        }
        else if (ExpressionHelper.isValidBranchNode(expr)) {
            createBranchStatementParams(sql, expr, params, supportsLikeEscapeClause);
        }
        else {
            throw new DocumentException("Unknown expression type " +
                expr.getClass().getName());
        }
    }

    /**
     * Helper method, get a sub expression.
     *
     * @param expr The expresstion.
     * @param index The index to retrieve
     * @return The sub expression.
     * @throws DocumentException if an error occurs.
     */
    protected static Expression getSubExpression(Expression expr, int index)
            throws DocumentException {
        try {
            return ExpressionHelper.getSubExpression(expr, index);
        }
        catch (IllegalArgumentException ex) {
            throw new DocumentException(ex.getMessage());
        }
    }

    /**
     * Helper method, get the property reference from a leaf node expression.
     *
     * @param expr The expression.
     * @return The property reference.
     * @throws DocumentException if an error occurs.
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
     * Helper method, get the literal value from a leaf node expression.
     *
     * @param expr The expression.
     * @return The literal.
     * @throws DocumentException if an error occurs.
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
     * Creates the prepared statement expression params for a single node of the
     * current expression tree.
     *
     * @param sql The string buffer used to store the query.
     * @param expr The expression.
     * @param params An empty List used to store the parameters.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @throws DocumentException If an error occurs.
     */
    protected static void createLeafStatementParams(StringBuffer sql,
            Expression expr, List params, boolean supportsLikeEscapeClause)
            throws DocumentException {
        // The type is read before the property so an unsupported operator fails first.
        short exprType = getExpressionType(expr);
        PropertyRef propRef = getLeftHandSide(expr);
        Object o = propRef.getPropertyName();

        if (o == null) {
            throw new DocumentException("Null property name in expression");
        }

        String name = o.toString();
        Object val = getRightHandSide(expr);

        // "" is normalised to null so it takes the IS NULL path below.
        if (val instanceof String && ((String)val).length() <= 0) {
            val = null;
        }

        // The Only Metadata we currently have is Document MetaData, so look up
        // property from Document table to see if it is special
        String colName = (String) propertyColumnMap.get(name);

        if (colName != null) {
            // Basic document data.

            if (!isLegalSingleValueExpressionType(exprType)) {
                throw new DocumentException("Invalid expression " +
                    expr.getClass().getName() + " for property '" + name + "'");
            }

            // Check for validity of field value type and name
            Class propertyType = (Class) propertyTypeMap.get(name);

            // The two static maps must hold the same keys; a missing type is an internal
            // inconsistency, not bad input.
            if (propertyType == null) {
                throw new InternalError(
                    "StatementParams: failed to find " + name + " in propertyTypeMap");
            }

            if (val != null && !propertyType.isInstance(val)) {
                throw new DocumentException(
                    "Invalid criteria value (expected a " +
                    propertyType.getName() + ", got a " +
                    val.getClass().getName());
            }

            sql.append("(");
            sql.append(DOC_TABLE);
            sql.append(".");
            sql.append(colName);
            sql.append(' ');

            if (val == null) {
                // Test for null field values.
                if (exprType == NOT_EQUALS_TYPE) {
                    sql.append("IS NOT NULL");
                }
                else {
                    sql.append("IS NULL");
                }

                // For string columns "" counts as missing too: the extra "col = ?" binds null,
                // which prepare sends as SQL NULL.
                if (propertyType.equals(String.class)) {
                    // for strings, test for empty strings as well, treat them
                    // the same
                    sql.append(" OR ").append(DOC_TABLE).append(".");
                    sql.append(colName).append(' ');

                    sql.append(getSQLOperator(exprType));
                    sql.append(" ?");
                    params.add(val);
                }
            }
            else {
                // Test for NOT NULL
                if (exprType == NOT_EQUALS_TYPE) {
                    // NOT_EQUALS also matches NULL columns, since "col <> ?" alone is never true
                    // for NULL.
                    sql.append("IS NULL OR ").append(DOC_TABLE).append(".");
                    sql.append(colName).append(' ');
                }

                sql.append(getSQLOperator(exprType));
                sql.append(" ?");

                // Convert wildcards to SQL form; add the escape clause only
                // when the database supports it
                if (exprType == LIKE_TYPE) {
                    // Wildcards are converted only for LIKE, after the value has passed the type
                    // check.
                    val = toSQLLike(val, supportsLikeEscapeClause);

                    if (supportsLikeEscapeClause) {
                        sql.append(" ESCAPE '\\'");
                    }
                }

                params.add(val);
            }

            sql.append(')');
        }
        else {
            // document MetaData
            if (exprType == COLLECTION_CONTAINS_TYPE) {
                // CONTAINS on metadata is treated as equality on one value.
                exprType = EQUALS_TYPE;
            }
            else if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
                if (!(val instanceof Collection)) {
                    throw new DocumentException(
                        "Invalid literal value for " +
                        getExpressionString(exprType) +
                        " (exepected java.util.Collection, got a " +
                        val.getClass().getName());
                }

                Collection values = (Collection)val;

                // A one-element collection is handled as equality; larger ones fall through to the
                // always-false clause below.
                if (values.size() == 1) {
                    exprType = EQUALS_TYPE;
                    val = values.iterator().next();
                }
            }

            if (isLegalSingleValueExpressionType(exprType)) {
                if (val != null) {
                    if (!(val instanceof String) &&
                        !(val instanceof Number) &&
                        !(val instanceof Timestamp)) {
                        throw new DocumentException(
                            "Invalid criteria value " + "(got a " +
                            val.getClass().getName());
                    }
                }

                // The outer parentheses keep each leaf one unit when joined by AND or OR.
                sql.append("(");

                if (val == null) {
                    // Check for lack of existance
                    sql.append(DOC_TABLE).append(".ID ");

                    // A null value tests whether a metadata row of this name exists: NOT IN for
                    // equality, IN for not-equals.
                    if (exprType != NOT_EQUALS_TYPE) {
                        sql.append("NOT ");
                    }
                    sql.append("IN ");

                    sql.append("(SELECT ").append(DOC_MD_TABLE).append(".ID FROM ");
                    sql.append(DOC_MD_TABLE).append(" ");
                    sql.append("WHERE ").append(DOC_MD_TABLE).append(".ID = ");
                    sql.append(DOC_TABLE).append(".ID ");
                    sql.append("AND ").append(DOC_MD_TABLE);
                    sql.append(".NAME = ?)");
                    // The name parameter is added right after its "?" so list order matches marker
                    // order.
                    params.add(name);
                }
                else {
                    sql.append(DOC_TABLE).append(".ID IN ");
                    sql.append("(SELECT ").append(DOC_MD_TABLE).append(".ID FROM ");
                    sql.append(DOC_MD_TABLE).append(" ");
                    sql.append("WHERE ").append(DOC_MD_TABLE).append(".ID = ");
                    sql.append(DOC_TABLE).append(".ID ");
                    sql.append("AND ").append(DOC_MD_TABLE);
                    sql.append(".NAME = ? AND ");
                    params.add(name);
                    sql.append(DOC_MD_TABLE).append(".VALUE ");
                    sql.append(getSQLOperator(exprType));
                    sql.append(" ?");

                    if (exprType == LIKE_TYPE) {
                        val = toSQLLike(val, supportsLikeEscapeClause);
                        if (supportsLikeEscapeClause) {
                            sql.append(" ESCAPE '\\'");
                        }
                    }

                    // Metadata values are bound as strings, so Number and Timestamp values compare
                    // as text.
                    params.add(val.toString());
                    sql.append(")");
                }

                sql.append(")");
            }
            else if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
                // CONTAINS_ALL with more than one value can never match, so an always-false clause
                // keeps the SQL valid.
                sql.append("(1 = 0)");
            }
        }
    }

    /**
     * Creates the prepared statement expression params for a branch node of the
     * current expression tree.
     *
     * @param sql The string buffer used to store the query.
     * @param expr The expression.
     * @param params An empty List used to store the parameters.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @throws DocumentException If an error occurs.
     */
    protected static void createBranchStatementParams(StringBuffer sql,
            Expression expr, List params, boolean supportsLikeEscapeClause) throws DocumentException {
        short exprType = getExpressionType(expr);

        String logical = null;

        if (exprType == AND_TYPE) {
            logical = " AND ";
        }
        else if (exprType == OR_TYPE) {
            logical = " OR ";
        }
        else {
            throw new DocumentException(
                "Unsupported branch expression type " +
                expr.getClass().getName());
        }

        int numKids = expr.getSubExpressionCount();

        // A branch with no children emits nothing, which can leave an empty operand inside an
        // enclosing branch.
        if (numKids <= 0) {
            return;
        }

        // Parentheses are added only with more than one child, keeping AND/OR precedence with
        // neighbours.
        if (numKids > 1) {
            sql.append('(');
        }

        Expression kidExpr = null;

        // Process each sub expression child.
        for (int i = 0; i < numKids; ++i) {
            if (i != 0) {
                sql.append(logical);
            }

            createStatementParams(sql, getSubExpression(expr, i), params, supportsLikeEscapeClause);
        }

        if (numKids > 1) {
            sql.append(')');
        }
    }
    
    /**
     * Returns the expression type for the given expresison.
     *
     * @param expr The expression.
     * @return The expression type.
     * @throws DocumentException If the expression type is unsuppoted.
     */
    public static short getExpressionType(Expression expr)
            throws DocumentException {
        if (expr == null) {
            throw new DocumentException("Null expression");
        }

        // Order matters if subclasses overlap: the first match wins.
        if (expr instanceof NotEquals) {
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
                expr instanceof LogicalMultiAnd) {
            return AND_TYPE;
        }
        else if (expr instanceof LogicalOr ||
                expr instanceof LogicalMultiOr) {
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
     * Returns the expression type name for the given expresison type.
     *
     * @param type The expression type.
     * @return The type name.
     * @throws DocumentException If the expression type is unsuppoted.
     */
    public static String getExpressionString(short type)
            throws DocumentException {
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

            case AND_TYPE:
                return "&&";

            case OR_TYPE:
                return "||";

            case NOT_TYPE:
                return "not";

            case COLLECTION_CONTAINS_TYPE:
                return "contains";

            case COLLECTION_CONTAINS_ALL_TYPE:
                return "containsall";

            default:
                throw new DocumentException("Unsupported expression type " +
                    type);
        }
    }

    /**
     * Return true if the given type is a legal single value expression.
     * Note: this method is adequate to test whether the expression is legal
     * for expressions that test document MetaData values.
     *
     * @param type The expression type.
     */
    public static boolean isLegalSingleValueExpressionType(short type) {
        // Excludes the collection and logical types, which have no single SQL operator.
        return type == EQUALS_TYPE ||
                type == NOT_EQUALS_TYPE ||
                type == GREATER_THAN_TYPE ||
                type == LESS_THAN_TYPE ||
                type == GREATER_OR_EQUALS_TYPE ||
                type == LESS_OR_EQUALS_TYPE ||
                type == LIKE_TYPE;
    }

    /**
     * Returns the SQL operator for the given expresison.
     *
     * @param type The expression type.
     * @return The sql operator.
     * @throws DocumentException If the expression type is unsuppoted.
     */
    public static String getSQLOperator(short type) throws DocumentException {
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
                throw new DocumentException("Unsupported expression type " +
                    type);
        }
    }

    /**
     * Converts the given "like" criteria to SQL format.
     *
     * @param like The string to convert.
     * @param supportsLikeEscapeClause return whether the Database supports the
     * like ... escape clause or not.
     * @return The "like" criteria as it should appear in an SQL query.
     */
    public static String toSQLLike(String like, boolean supportsLikeEscapeClause) {
        // With escaping, literal % and _ become \% and \_, matching the ESCAPE '\' clause; e.g.
        // "a_b*" becomes "a\_b%".
        if (supportsLikeEscapeClause) {
            like = StringUtils.replaceGlobal(like, "%", "\\%");
            like = StringUtils.replaceGlobal(like, "_", "\\_");
        } else {
            // we can't use escape characters so replace the % with an _
            like = like.replace('%', '_');
        }
        
        // Replace UNIX wildcards with SQL wildcards
        if (like.indexOf("*") >= 0) {
            like = like.replace('*', '%');
        }
        
        // Replace single-char MS wildcards with SQL wildcards
        if (like.indexOf("?") >= 0) {
            like = like.replace('?', '_');
        }
        
        return like;
    }

    /**
     * Non-strings, such as Numbers, pass through unchanged; null stays null.
     */
    public static Object toSQLLike(Object obj, boolean supportsLikeEscapeClause) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return toSQLLike((String)obj, supportsLikeEscapeClause);
        }
        return obj;
    }

}
