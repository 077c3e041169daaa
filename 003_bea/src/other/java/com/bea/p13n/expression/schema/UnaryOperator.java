package com.bea.p13n.expression.schema;

/**
 * An XML unaryoperator.
 *
 * This is a complex type.
 */
public interface UnaryOperator extends com.bea.p13n.expression.schema.MultiArgOperator
{
    /**
     * The schema type is resolved a single time, when the interface is initialised, from the named
     * type system via this interface's class loader. If that fails, the interface cannot
     * initialise and every Factory method fails. The handle and system name are lookup keys and
     * must not change. Every Factory method passes this field, so their results carry the
     * unaryoperator type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(UnaryOperator.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sFF356A48E07A88A2ED82C0A7B5C0FCD0").resolveHandle("unaryoperator8cf5type");
    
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
         * Creates an empty, unattached unaryoperator with default options. It uses the calling
         * thread's context class loader, which may not be the loader that resolved the type field.
         */
        public static com.bea.p13n.expression.schema.UnaryOperator newInstance() {
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        /**
         * This is the same as the no-argument form, with the caller's options. Passing null
         * matches the no-argument form.
         */
        public static com.bea.p13n.expression.schema.UnaryOperator newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // This parses a full XML text as a unaryoperator. Malformed text, or a root that does
          // not fit the type, raises XmlException rather than returning null. The cast is safe for
          // what the loader returns for this type.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // This is the string form with caller options. Null options acts like the one-argument
          // form.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file is read and parsed as one document. IOException covers read failures, and
          // XmlException covers content that is malformed or does not match.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the file form with caller options. Null gives library defaults.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens the URL itself. Reach or access failures become IOException, and
          // content errors become XmlException.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the URL form with caller options. It checks against the same type.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The parse reads the stream to its end. The caller still has to close it.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the InputStream form with caller options. The XML declaration decides the
          // encoding unless the options override it.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already supplies characters, so the declared encoding has no effect on
          // decoding. The caller keeps ownership of the Reader.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the Reader form with caller options.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // This reads from the reader's current position and advances it. Errors come back as
          // XmlException, with no IOException.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // This is the XMLStreamReader form with caller options.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // This maps an existing DOM node to a unaryoperator. Content that does not fit the type
          // raises XmlException.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // This is the DOM form with caller options.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This uses the older XmlBeans stream interface. Its own XMLStreamException is declared
          // next to XmlException.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.UnaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This is the XMLInputStream form with caller options.
          return (com.bea.p13n.expression.schema.UnaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This returns a pass-through stream that checks events against the unaryoperator type.
          // Nothing is built, and errors surface while the stream is read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.UnaryOperator.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This is the validating-stream form with caller options, for example an error listener.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.UnaryOperator.type, options ); }
        
        /**
         * The private constructor keeps Factory static-only, with no instances and no subclasses.
         */
        private Factory() { } // No instance of this class allowed
    }
}
