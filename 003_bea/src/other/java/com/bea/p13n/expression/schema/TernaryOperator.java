package com.bea.p13n.expression.schema;

/**
 * An XML ternaryoperator.
 *
 * This is a complex type.
 */
public interface TernaryOperator extends com.bea.p13n.expression.schema.MultiArgOperator
{
    /**
     * The schema type is resolved once, when the interface is initialised, through this
     * interface's class loader and the named type system. A failed lookup makes interface
     * initialisation fail, and with it every Factory call below. The handle and system name are
     * lookup keys and must be kept exactly as written. All Factory methods pass this field, so
     * their results carry the ternaryoperator type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TernaryOperator.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sFF356A48E07A88A2ED82C0A7B5C0FCD0").resolveHandle("ternaryoperator4de1type");
    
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
         * Creates an empty, unattached ternaryoperator with default options. The loader is taken
         * from the calling thread's context class loader, which can differ from the loader used
         * for the type field.
         */
        public static com.bea.p13n.expression.schema.TernaryOperator newInstance() {
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        /**
         * This is the same as the no-argument form, with the caller's options passed through. Null
         * options acts like the no-argument form.
         */
        public static com.bea.p13n.expression.schema.TernaryOperator newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // This parses a complete XML text as a ternaryoperator. Malformed text, or a root that
          // does not fit this type, raises XmlException, and null is never returned. The cast
          // holds for any value the loader returns for this type.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        /**
         * This is the string form with caller options. Null options gives the one-argument result.
         */
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file is read and parsed as one document. Read errors surface as IOException, and
          // content errors surface as XmlException.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the file form with caller options. Null means library defaults.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the URL. Access or network failures become IOException, and
          // bad content becomes XmlException.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the URL form with caller options. It checks against the same type as the other
          // overloads.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream is read through by the parse. Closing it stays with the caller who opened
          // it.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the InputStream form with caller options. The encoding follows the XML
          // declaration unless the options say otherwise.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are read directly, so the declared XML encoding does not control decoding.
          // The caller keeps ownership of the Reader.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // This is the Reader form with caller options.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // The object is built starting at the reader's current position, and the reader is
          // advanced. StAX problems are reported as XmlException, so no IOException is declared.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // This is the XMLStreamReader form with caller options.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // This turns an existing DOM node into a ternaryoperator. Content that does not fit the
          // type raises XmlException.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // This is the DOM form with caller options.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This uses the older XmlBeans stream interface. Its failures come as that package's
          // XMLStreamException, apart from XmlException.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static com.bea.p13n.expression.schema.TernaryOperator parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This is the XMLInputStream form with caller options.
          return (com.bea.p13n.expression.schema.TernaryOperator) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This wraps the stream so that events are checked against the ternaryoperator type as
          // they pass. No object is built, and problems appear while the returned stream is read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.TernaryOperator.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This is the validating-stream form with caller options, such as an error listener.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.p13n.expression.schema.TernaryOperator.type, options ); }
        
        /**
         * The private constructor leaves Factory as a holder of static methods only, with no
         * instances and no subclasses.
         */
        private Factory() { } // No instance of this class allowed
    }
}
