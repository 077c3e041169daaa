/*
 * Visitor that writes an indented outline of an AST to the debug log, one toString line per node.
 * print brackets the traversal with begin and end markers; each visit raises the shared indent
 * before printing and lowers it after, and the CompositeNode visit recurses into children in
 * between so they sit one level deeper.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.util.debug.Debug;

public class PrintVisitor implements Visitor {

private static final Debug DEBUG = Debug.getInstance(PrintVisitor.printVisitorClass != null ? PrintVisitor.printVisitorClass : (printVisitorClass = classForName("com.bea.p13n.expression.internal.parser.ast.PrintVisitor")));
  private Indent mIndent = new Indent();

  public Object visit(Node node, Object data)
    throws AstTraversalException {

    mIndent.increment();
    printNode(node);
    mIndent.decrement();

    return data;

  }

  public Object visit(CompositeNode node, Object data)
    throws AstTraversalException {

    mIndent.increment();
    printNode(node);
    node.childrenAccept(this, data);
    mIndent.decrement();

    return data;

  }

  public Object visit(TextNode node, Object data)
    throws AstTraversalException {

    mIndent.increment();
    printNode(node);
    mIndent.decrement();

    return data;

  }

  public void print(Node node)
    throws AstTraversalException {

    printString("--- BEGIN AST ---");
    node.accept(this, null);
    printString("---  END AST  ---");

  }

  protected void printNode(Node node) {

    printString(node.toString());

  }

  protected void printString(String str) {

    // Nothing is written unless debugging is on for this class, though the traversal still runs.
    if (DEBUG.ON) {
      DEBUG.out("AST> " + mIndent.indentLine(str));
    }

  }

  static class Indent {

    private int mIndent;

    void increment() {

      mIndent++;

    }

    void decrement() {

      mIndent--;

    }

    String indentLine(String str) {

      StringBuffer buf = new StringBuffer();
      // Four spaces per level; the root prints at level one, so it is already indented once.
      for (int i=0; i<mIndent; i++) {
        buf.append("    ");
      }
      buf.append(str);

      return buf.toString();

    }
  }
  /**
   * Declared after DEBUG without an initializer, so the value assigned here by DEBUG's initializer
   * is kept.
   */
  static Class printVisitorClass;

  static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
