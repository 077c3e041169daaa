package com.bea.p13n.taglib.util;

import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.Array;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * TransposeArrayTag changes rows and columns in two dimentional array
 * <p>
 * The transposed array has the element type given by the type attribute
 * and is stored in the page context under id.
 * <p>
 * Example and usage
 * <pre>
 * 
 * <ID:Matrix id="matrixName" rows="numOfRows" columns="numOfCols" type="classNameString" />
 * 
 * <ID = 2 dimentional array [][] 
 *      numOfRows = ~...
 *      numOfCols = ~...]
 * 
 * <pt:TransposeArray array="<$=(Object[][]) ID$>" id="id" type="java.util.Date" />
 * 
 * <pt:MatrixContent id="id" rows="numOfRows" columns="numOfCols" >
 *  <$=((Date) id).toString()$> &nbsp;|&nbsp;
 *  <pt:If condition="<c:j equal="0" lessThan="<$=numOfCols-1$>" />" >
 *  </BR>
 *  </pt:If>
 * </pt:MatrixContent>
 * </PRE>
 */
public class TransposeArrayTag extends TagSupport {

  /** Debug object */
  private static final Debug debug = Debug.getInstance(TransposeArrayTag.class);

  private Object array[][];
  private Object newArray[][];
  private String arrayName;
  private String id;
  private String type;

  /**
   * Sets the array to be converted.
   * @param theArray is 2 dimentional array
   */
  public void setArray(Object[][] theArray) {
    this.array = theArray;
  }

  /**
   * Returns 2 dimentional array
   */
  public Object[][] getArray() {
    return this.array;
  }

  /**
   * Sets the matrix container ID
   * @param theId container ID
   */
  public void setId(String theId) {

    this.id = theId;
  }

  /**
   * Returns the matrix ID
   */
  public String getId() {
    return this.id;
  }

  /**
   * Sets 2 dimentional array type
   * @param theType class name of the elements
   */
  public void setType(String theType) {
    this.type = theType;
  }

  /**
   * Returns array type
   */
  public String getType() {
    return this.type;
  }

  /**
   * Process the start tag - prepares the transposition
   */
  public int doStartTag() throws JspException {

    // A null or empty array leaves newArray unchanged, so a reused instance may publish the result
    // of an earlier call.
    if (array != null  && array.length > 0) {

      Class typeClass = null;
      try {
        // type must be set; a missing type fails here with a NullPointerException.
        typeClass = Class.forName(this.type);
      } catch (ClassNotFoundException e) {
        typeClass = null;

        // Is it one of the base classes?  Try prepending java.lang and see
        // if that works.
        if (type.indexOf(".") == -1) {
          if (debug.ON) debug.out("Class <" + type + "> not found, trying java.lang." + type);
          try {
            typeClass = Class.forName("java.lang." + type);
          } catch (ClassNotFoundException ee) {
            typeClass = null;
          }
        }

        if (typeClass == null) {
          // The first ClassNotFoundException is the one reported.
          throw new JspException(e);
        }
      }

      // The result has one row per source column; a 3 by 2 source gives a 2 by 3 array.
      int[] dim = new int[2];
      // The column count comes from row 0, so shorter rows fail and longer rows are cut off.
      dim[0] = array[0].length;
      dim[1] = array.length;

      // newInstance with an int[] makes a 2-D array of typeClass; storing an element of another
      // type throws ArrayStoreException.
      newArray = (Object[][]) Array.newInstance(typeClass, dim);

      for (int i=0; i<array[0].length; i++) {
        for (int j=0; j<array.length; j++) {
          newArray[i][j] = array[j][i];
        }
      }
    }

    if (newArray != null) {
      pageContext.setAttribute(this.id,newArray);
    }
    return SKIP_BODY;
  }

}
