<?xml version="1.0" encoding="UTF-8"?>
<scenario xmlns="http://www.bea.com/servers/campaign/xsd/scenario/1.1.1"
          version="1.1" id="/scenarios/new-visitors.sce" active="true">
  <name>New visitors</name>
  <description>Welcome mail, ad and discount for blue fans</description>
  <valid-classifications logic="or">
    <classification>BlueFan</classification>
    <classification>Referred</classification>
  </valid-classifications>
  <scenario-ruleset>
    <data-link xmlns="http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1">
      <schema-uri>http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1</schema-uri>
      <instance-uri>/rulesets/new-visitors.rls</instance-uri>
      <instance-id>7</instance-id>
    </data-link>
  </scenario-ruleset>
  <classifiers-ruleset-link ruleset-id="/rulesets/classifiers.rls"/>
</scenario>
