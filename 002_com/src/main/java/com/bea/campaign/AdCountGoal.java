/*
 * Decides whether a campaign goal is reached by fetching impression or click-thru counts for a set
 * of ad ids from the campaign service's AdService and comparing them with a target count. The goal
 * is configured through the setters or by init from an XML element, and printXML writes the same
 * attributes back out. The type setting decides whether this campaign's unique id or null is
 * passed as the campaign name for the count lookup. Remote and SQL failures are logged and
 * reported as not met.
 */
package com.bea.campaign;

import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdService;

import java.io.PrintWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// A more complicated goal. This goal is based on how many times
// ads with certain ad Ids have appeared on the screen or been clicked.
// The goal can be met in either 'and' or 'or' logic.
//
// For instance, say we have two ad ids, "a" and "b". There is a goal
// count of five. If the goal is in 'and' mode, the goal is not met
// until a+b >= 5. If it is in 'or' mode, then the goal is met
// when a>=5 or b>=5.
public class AdCountGoal implements Goal {
  /**
   * Each pair of constants belongs to one setting, and the short setters accept only their own
   * pair, so passing IMPRESSION to setLogic, for instance, throws IllegalArgumentException.
   */
  public static final short AND = 0;
  public static final short OR = 1;

  public static final short IMPRESSION = 2;
  public static final short CLICK_THRU = 4;

  public static final short LOCAL = 8;
  public static final short GLOBAL = 16;

  protected short logic = AND;
  protected short type = LOCAL;
  protected short countType = IMPRESSION;
  /**
   * setGoalCount does not validate this value; with the default of 0, an AND goal is met on the
   * first successful check, even with no ad ids, since a sum of 0 already reaches it.
   */
  protected long goalCount = 0;
  /**
   * getAdIds returns this list itself and addAdId appends without checking, so duplicates are kept
   * and changes made by callers are seen by hasBeenMet.
   */
  protected Collection adIds = new LinkedList();

  public short getLogic() {
    return logic;
  }

  public void setLogic(short l) {
    if ((l != AND) && (l != OR)) {
      throw new IllegalArgumentException("Invalid logic");
    }
    logic = l;
  }

  /**
   * Matching ignores case; null or any other word throws IllegalArgumentException, as the short
   * setter does.
   */
  public void setLogic(String l) {
    if ("and".equalsIgnoreCase(l)) {
      setLogic(AND);
    } else if ("or".equalsIgnoreCase(l)) {
      setLogic(OR);
    } else {
      throw new IllegalArgumentException("Invalid logic");
    }
  }

  public short getType() {
    return type;
  }

  public void setType(short t) {
    if ((t != LOCAL) && (t != GLOBAL)) {
      throw new IllegalArgumentException("Invalid type");
    }
    type = t;
  }

  public void setType(String t) {
    if ("local".equalsIgnoreCase(t)) {
      setType(LOCAL);
    } else if ("global".equalsIgnoreCase(t)) {
      setType(GLOBAL);
    } else {
      throw new IllegalArgumentException("Invalid type");
    }
  }

  public short getCountType() {
    return countType;
  }

  public void setCountType(short t) {
    if ((t != IMPRESSION) && (t != CLICK_THRU)) {
      throw new IllegalArgumentException("Invalid count type");
    }
    countType = t;
  }

  public void setCountType(String t) {
    if ("impression".equalsIgnoreCase(t)) {
      setCountType(IMPRESSION);
    } else if ("click-thru".equalsIgnoreCase(t)) {
      setCountType(CLICK_THRU);
    } else {
      throw new IllegalArgumentException("Invalid count type");
    }
  }

  public long getGoalCount() {
    return goalCount;
  }

  public void setGoalCount(long count) {
    goalCount = count;
  }

  public Collection getAdIds() {
    return adIds;
  }

  public void addAdId(String id) {
    adIds.add(id);
  }

  public boolean hasBeenMet(CampaignService service, Campaign campaign) {
    try {
      String campName = null;
      // For GLOBAL the campaign name stays null; only LOCAL passes this campaign's unique id to
      // getAdCounts.
      if (type == LOCAL) {
        campName = campaign.getUniqueId();
      }
      AdService as = service.getAdService();
      Collection rslts = as.getAdCounts(getAdIds(), campName);

      // Now check the goal condition.
      Iterator it = rslts.iterator();
      // AND sums the chosen count over every returned record and tests once after the loop, while
      // OR tests each record on its own and returns on the first hit. With a goal of 5 and counts
      // 3 and 6, OR returns true on the second record and AND returns true since 9 >= 5; with
      // counts 2 and 2, both return false.
      boolean andLog = (logic == AND);
      long sum = 0;
      while (it.hasNext()) {
          AdService.AdCounts adcnt = (AdService.AdCounts)it.next();
          if (countType == IMPRESSION) {
              if (andLog) {
                  sum += adcnt.impressionCount;
              }
              else if (adcnt.impressionCount >= goalCount) {
                  return true;
              }
          }
          else {
              if (andLog) {
                  sum += adcnt.clickThruCount;
              }
              else if (adcnt.clickThruCount >= goalCount) {
                  return true;
              }
          }
      }
      if (andLog && sum >= goalCount) {
          return true;
      }
    } catch (RemoteException re) {
        // Remote and SQL failures are logged and fall through to false, so an unreachable ad
        // service reads as a goal not yet met.
        CampaignLogger.adServiceError(re.getMessage());
    } catch (SQLException se) {
        CampaignLogger.invalidAdCounts(se.getMessage());
    }

    return false;
  }

  /**
   * Attributes are applied before children. count is parsed with Long.parseLong, so a missing or
   * non-numeric value becomes IllegalArgumentException, and the other three values are checked
   * again by their setters.
   */
  public void init(Element e) throws IllegalArgumentException {
    // These are mandatory attributes.
    String str = ScenarioHelper.getAttribute(e, "count");
    try {
      setGoalCount(Long.parseLong(str));
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException("Invalid count attribute");
    }
    setCountType(ScenarioHelper.checkAttribute(e, "count-type",
                                               "impression", "click-thru"));
    setType(ScenarioHelper.checkAttribute(e, "type", "local", "global"));
    setLogic(ScenarioHelper.checkAttribute(e, "logic", "and", "or"));
    
    // Populate the Ad IDs.
    NodeList kids = e.getChildNodes();
    int kidsLength = kids.getLength();
    Node node = null;
    Element kid = null;
    for (int i = 0; i < kidsLength; ++i) {
      node = kids.item(i);
      // Text and comment nodes between children are skipped; an ad is named by its id or by its
      // path (the id of its content); any other element is rejected.
      if (node.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      kid = (Element)node;
      if (!"ad-id".equals(ScenarioHelper.getTagName(kid))
          && !"ad-path".equals(ScenarioHelper.getTagName(kid))) {
        throw new IllegalArgumentException("Found invalid <"
                                           + kid.getTagName()
                                           + "> child node of <"
                                           + e.getTagName()
                                           + "> node");
      }
      // The text of each accepted child goes straight into adIds, so the ad-id entries written by
      // printXML are read back the same way.
      addAdId(ScenarioHelper.getCharacterData(kid));
    }
  }

  /**
   * A PrintWriter argument is written to directly; any other Writer is wrapped in a new
   * PrintWriter.
   */
  public void printXML(Writer writer) {
    PrintWriter out = null;
    if (writer instanceof PrintWriter) {
      out = (PrintWriter)writer;
    } else {
      out = new PrintWriter(writer);
    }
    out.print("<ad-count-goal count=\"");
    out.print(getGoalCount());
    out.print("\" count-type=\"");
    out.print((getCountType() == IMPRESSION) ? "impression" : "click-thru");
    out.print("\" type=\"");
    out.print((getType() == LOCAL) ? "local" : "global");
    out.print("\" logic=\"");
    out.print((getLogic() == AND) ? "and" : "or");
    out.println("\">");
    // Every id is written as an ad-id child, including ids that were read from ad-path elements.
    Iterator i = getAdIds().iterator();
    while (i.hasNext()) {
      out.print("  <ad-id>");
      out.print(i.next());
      out.println("</ad-id>");
    }
    out.println("</ad-count-goal>");
  }

  public String toString() {
    return "AdCountGoal[count="
                    + getGoalCount()
                    + ",countType="
                    + ((getCountType() == IMPRESSION) ? "impression" : "click-thru")
                    + ",type="
                    + ((getType() == LOCAL) ? "local" : "global")
                    + ",logic="
                    + ((getLogic() == AND) ? "and" : "or")
                    + ",adIds="
                    + getAdIds()
                    + "]";
  }
}
