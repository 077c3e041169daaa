package com.bea.p13n.expression;

/**
 *  Represents a location inside a source document. The file location is either a
 *  line and column number, or -1 for any value to indicate an unknown location.
 *
 */
public class Location implements java.io.Serializable {

    /**
     * Values are stored without checks, so the begin position is not required to precede the end.
     */
    private int mBeginLine;
    private int mBeginColumn;
    private int mEndLine;
    private int mEndColumn;

    /**
     * Constructor for an Location instance with the given beginning line and column
     * and ending line and column
     *
     * @param beginLine int
     * @param beginColumn int
     * @param endLine int
     * @param endColumn int
     */
    public Location(int beginLine, int beginColumn, int endLine, int endColumn) {
        mBeginLine = beginLine;
        mBeginColumn = beginColumn;
        mEndLine = endLine;
        mEndColumn = endColumn;
    }

    /**
     * Returns the beginning line of the source.
     * @return int
     */
    public int getBeginLine() {
        return mBeginLine;
    }

    /**
     * Returns the beginning column of the source.
     * @return int
     */
    public int getBeginColumn() {
        return mBeginColumn;
    }

    /**
     * Returns the ending line of the source.
     * @return int
     */
    public int getEndLine() {
        return mEndLine;
    }

    /**
     * Returns the ending column of the source.
     * @return int
     */
    public int getEndColumn() {
        return mEndColumn;
    }

    /**
     * Returns a readable string of this Location object.
     * @return String
     */
    public String toString() {
        // Any negative coordinate prints as "?", not only -1. For example, (3, -1, 5, 10) gives
        // "[location=3:?,5:10]".
        String begin = ((mBeginLine<0)?"?":String.valueOf(mBeginLine)) + ":" +
                       ((mBeginColumn<0)?"?":String.valueOf(mBeginColumn));
        String end   = ((mEndLine<0)?"?":String.valueOf(mEndLine)) + ":" +
                       ((mEndColumn<0)?"?":String.valueOf(mEndColumn));
        return "[location=" + begin + "," + end + "]";
    }
}
