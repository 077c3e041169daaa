// Stand-in for the application server's entitlement API: parses entitlement expressions such as
// "Usr(joe)|Grp(Admins,Operators)|Rol(Admin)&~{Usr(guest)}" or "?pkg.Predicate(arg)". '|' is or,
// '&' is and, '~' is not, '{...}' and '(...)' group; names are separated by ',' and may escape
// special characters with '\'.
package weblogic.entitlement.parser;

import java.util.ArrayList;
import java.util.List;

import weblogic.entitlement.expression.EExpression;
import weblogic.entitlement.util.Escaping;

public class Parser {
  private static final Escaping ESCAPING =
      new Escaping(new char[] { '\\', '(', ')', ',', '|', '&', '~', '{', '}', '?' });

  private final String text;
  private int pos;

  private Parser(String text) {
    this.text = text;
  }

  public static String escape(String s) {
    return ESCAPING.escapeString(s);
  }

  public static String unescape(String s) {
    return ESCAPING.unescapeString(s);
  }

  public static EExpression parseRoleExpression(String expression) throws ParseException {
    return new Parser(expression).parse();
  }

  public static EExpression parseResourceExpression(String expression) throws ParseException {
    return new Parser(expression).parse();
  }

  private EExpression parse() throws ParseException {
    if (text == null || text.trim().length() == 0) {
      throw new ParseException("empty expression");
    }
    EExpression e = parseOr();
    skipSpace();
    if (pos < text.length()) {
      throw error("unexpected '" + text.charAt(pos) + "'");
    }
    return e;
  }

  private EExpression parseOr() throws ParseException {
    EExpression e = parseAnd();
    while (accept('|')) {
      e = EExpression.or(e, parseAnd());
    }
    return e;
  }

  private EExpression parseAnd() throws ParseException {
    EExpression e = parseUnary();
    while (accept('&')) {
      e = EExpression.and(e, parseUnary());
    }
    return e;
  }

  private EExpression parseUnary() throws ParseException {
    if (accept('~')) {
      return EExpression.not(parseUnary());
    }
    if (accept('{')) {
      EExpression e = parseOr();
      expect('}');
      return e;
    }
    if (accept('(')) {
      EExpression e = parseOr();
      expect(')');
      return e;
    }
    return parseTerm();
  }

  private EExpression parseTerm() throws ParseException {
    skipSpace();
    int start = pos;
    boolean predicate = accept('?');
    while (pos < text.length()
           && (Character.isJavaIdentifierPart(text.charAt(pos)) || text.charAt(pos) == '.')) {
      pos++;
    }
    String name = text.substring(predicate ? start + 1 : start, pos);
    if (name.length() == 0) {
      throw error("term expected");
    }
    expect('(');
    List<String> args = parseArgs();
    expect(')');
    if (predicate) {
      return EExpression.predicate(name, args);
    }
    if (args.isEmpty()) {
      throw error(name + "() names nothing");
    }
    if (name.equals("Usr")) {
      return EExpression.users(args);
    }
    if (name.equals("Grp")) {
      return EExpression.groups(args);
    }
    if (name.equals("Rol")) {
      return EExpression.roles(args);
    }
    throw error("unknown term " + name);
  }

  private List<String> parseArgs() throws ParseException {
    List<String> args = new ArrayList<String>();
    skipSpace();
    if (pos < text.length() && text.charAt(pos) == ')') {
      return args;
    }
    while (true) {
      StringBuilder sb = new StringBuilder();
      while (pos < text.length() && text.charAt(pos) != ',' && text.charAt(pos) != ')') {
        char c = text.charAt(pos++);
        if (c == '\\') {
          if (pos >= text.length()) {
            throw error("escape at end");
          }
          c = text.charAt(pos++);
        }
        sb.append(c);
      }
      String arg = sb.toString().trim();
      if (arg.length() == 0) {
        throw error("empty name");
      }
      args.add(arg);
      if (pos < text.length() && text.charAt(pos) == ',') {
        pos++;
      } else {
        return args;
      }
    }
  }

  private void skipSpace() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
  }

  private boolean accept(char c) {
    skipSpace();
    if (pos < text.length() && text.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  private void expect(char c) throws ParseException {
    if (!accept(c)) {
      throw error("'" + c + "' expected");
    }
  }

  private ParseException error(String what) {
    return new ParseException(what + " at " + pos + " in \"" + text + "\"");
  }
}
