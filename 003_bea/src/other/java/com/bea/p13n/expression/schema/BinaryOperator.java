package com.bea.p13n.expression.schema;

/**
 * An XML binaryoperator.
 *
 * This is a complex type.
 */
public interface BinaryOperator extends com.bea.p13n.expression.schema.MultiArgOperator
{
    /**
     * The schema type is resolved once, when the interface is initialised, by looking the handle
     * up in the named type system through this interface's own class loader. If that type system
     * cannot be loaded from that loader, initialising the interface fails, and every Factory
     * method below fails with it. The handle and system name must stay exactly as written, because
     * they are lookup keys and not readable names. Every Factory method passes this field, so all
     * instances it produces carry this binaryoperator type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(BinaryOperator.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sFF356A48E07A88A2ED82C0A7B5C0FCD0").resolveHandle("binaryoperatorc339type");
    
    /**
     * Gets array of all "variable" elements
     */
    @Override
    com.bea.p13n.expression.schema.VariableDocument.Variable[] getVariableArray();
    
    /**
     * Gets ith "variable" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableDocument.Variable getVariableArray(int i);
    
    /**
     * Returns number of "variable" element
     */
    @Override
    int sizeOfVariableArray();
    
    /**
     * Sets array of all "variable" element
     */
    @Override
    void setVariableArray(com.bea.p13n.expression.schema.VariableDocument.Variable[] variableArray);
    
    /**
     * Sets ith "variable" element
     */
    @Override
    void setVariableArray(int i, com.bea.p13n.expression.schema.VariableDocument.Variable variable);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableDocument.Variable insertNewVariable(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "variable" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableDocument.Variable addNewVariable();
    
    /**
     * Removes the ith "variable" element
     */
    @Override
    void removeVariable(int i);
    
    /**
     * Gets array of all "variableBinding" elements
     */
    @Override
    com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] getVariableBindingArray();
    
    /**
     * Gets ith "variableBinding" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding getVariableBindingArray(int i);
    
    /**
     * Returns number of "variableBinding" element
     */
    @Override
    int sizeOfVariableBindingArray();
    
    /**
     * Sets array of all "variableBinding" element
     */
    @Override
    void setVariableBindingArray(com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] variableBindingArray);
    
    /**
     * Sets ith "variableBinding" element
     */
    @Override
    void setVariableBindingArray(int i, com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding variableBinding);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "variableBinding" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding insertNewVariableBinding(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "variableBinding" element
     */
    @Override
    com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding addNewVariableBinding();
    
    /**
     * Removes the ith "variableBinding" element
     */
    @Override
    void removeVariableBinding(int i);
    
    /**
     * Gets array of all "literal" elements
     */
    @Override
    org.apache.xmlbeans.XmlObject[] getLiteralArray();
    
    /**
     * Gets ith "literal" element
     */
    @Override
    org.apache.xmlbeans.XmlObject getLiteralArray(int i);
    
    /**
     * Returns number of "literal" element
     */
    @Override
    int sizeOfLiteralArray();
    
    /**
     * Sets array of all "literal" element
     */
    @Override
    void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray);
    
    /**
     * Sets ith "literal" element
     */
    @Override
    void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "literal" element
     */
    @Override
    org.apache.xmlbeans.XmlObject insertNewLiteral(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "literal" element
     */
    @Override
    org.apache.xmlbeans.XmlObject addNewLiteral();
    
    /**
     * Removes the ith "literal" element
     */
    @Override
    void removeLiteral(int i);
    
    /**
     * Gets array of all "branch" elements
     */
    @Override
    com.bea.p13n.expression.schema.Branch[] getBranchArray();
    
    /**
     * Gets ith "branch" element
     */
    @Override
    com.bea.p13n.expression.schema.Branch getBranchArray(int i);
    
    /**
     * Returns number of "branch" element
     */
    @Override
    int sizeOfBranchArray();
    
    /**
     * Sets array of all "branch" element
     */
    @Override
    void setBranchArray(com.bea.p13n.expression.schema.Branch[] branchArray);
    
    /**
     * Sets ith "branch" element
     */
    @Override
    void setBranchArray(int i, com.bea.p13n.expression.schema.Branch branch);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "branch" element
     */
    @Override
    com.bea.p13n.expression.schema.Branch insertNewBranch(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "branch" element
     */
    @Override
    com.bea.p13n.expression.schema.Branch addNewBranch();
    
    /**
     * Removes the ith "branch" element
     */
    @Override
    void removeBranch(int i);
    
    /**
     * Gets array of all "operator" elements
     */
    @Override
    com.bea.p13n.expression.schema.Operator[] getOperatorArray();
    
    /**
     * Gets ith "operator" element
     */
    @Override
    com.bea.p13n.expression.schema.Operator getOperatorArray(int i);
    
    /**
     * Returns number of "operator" element
     */
    @Override
    int sizeOfOperatorArray();
    
    /**
     * Sets array of all "operator" element
     */
    @Override
    void setOperatorArray(com.bea.p13n.expression.schema.Operator[] operatorArray);
    
    /**
     * Sets ith "operator" element
     */
    @Override
    void setOperatorArray(int i, com.bea.p13n.expression.schema.Operator operator);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "operator" element
     */
    @Override
    com.bea.p13n.expression.schema.Operator insertNewOperator(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "operator" element
     */
    @Override
    com.bea.p13n.expression.schema.Operator addNewOperator();
    
    /**
     * Removes the ith "operator" element
     */
    @Override
    void removeOperator(int i);
    
    /**
     * Gets array of all "method" elements
     */
    @Override
    com.bea.p13n.expression.schema.Method[] getMethodArray();
    
    /**
     * Gets ith "method" element
     */
    @Override
    com.bea.p13n.expression.schema.Method getMethodArray(int i);
    
    /**
     * Returns number of "method" element
     */
    @Override
    int sizeOfMethodArray();
    
    /**
     * Sets array of all "method" element
     */
    @Override
    void setMethodArray(com.bea.p13n.expression.schema.Method[] methodArray);
    
    /**
     * Sets ith "method" element
     */
    @Override
    void setMethodArray(int i, com.bea.p13n.expression.schema.Method method);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "method" element
     */
    @Override
    com.bea.p13n.expression.schema.Method insertNewMethod(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "method" element
     */
    @Override
    com.bea.p13n.expression.schema.Method addNewMethod();
    
    /**
     * Removes the ith "method" element
     */
    @Override
    void removeMethod(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty, unattached binaryoperator with default options. The type loader comes
         * from the calling thread's context class loader, not from this interface's loader. This
         * loader can therefore differ from the one that resolved the type field when the two class
         * loaders differ.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator newInstance() {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the same as the no-argument form, except that the caller's options are passed
         * through. A null options argument behaves like the no-argument form.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // This parses a whole XML text into a binaryoperator. The loader uses the given type to
          // check the document, so text that is not well-formed, or whose root does not fit this
          // type, raises XmlException instead of returning null. The cast cannot fail for a value
          // the loader returns for this type.
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the string form with caller options, such as a substitute document element or an
         * error listener. Passing null gives the same result as the one-argument form.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file is read and parsed as one document. Read failures surface as IOException, and
          // malformed or mismatched content surfaces as XmlException, so callers must handle both.
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the file form with caller options. Null options means library defaults.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * The URL is opened and read by the loader. Network or access failures come back as
         * IOException, and content errors come back as XmlException.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the URL form with caller options. It checks against the same type as the other
         * overloads.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * The stream is consumed by the parse. The caller opened it and stays responsible for
         * closing it.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the InputStream form with caller options. Encoding is taken from the XML
         * declaration unless the options override it.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * This reads characters rather than bytes, so any encoding in the XML declaration does not
         * govern decoding. The caller still owns the Reader and must close it.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the Reader form with caller options.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * This builds the object from the reader's current position. The StAX reader is advanced
         * as the document is consumed. StAX read errors are reported as XmlException, which is why
         * no IOException is declared here.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the XMLStreamReader form with caller options.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * This wraps or copies an existing DOM node as a binaryoperator. The node must hold
         * content that fits this type, or XmlException is raised.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the DOM form with caller options.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * This uses the older XmlBeans stream interface. Stream failures arrive as that package's
         * XMLStreamException, separate from XmlException.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the XMLInputStream form with caller options.
         */
        public static com.bea.p13n.expression.schema.BinaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.p13n.expression.schema.BinaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * This returns a stream that checks the events it passes through against the
         * binaryoperator type as they are read. It does not build an object. Errors show up while
         * the returned stream is read, not when it is created.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.BinaryOperator.type, null ); }
        
        /**
         * This is the validating-stream form with caller options, for example an error listener to
         * collect problems.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.BinaryOperator.type, options ); }
        
        /**
         * The private constructor keeps Factory a static-only holder, so it cannot be instantiated
         * or subclassed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
