/*
 * Supplies month, day and week figures for drawing a month calendar from two calendars created
 * with the bean: one fixed at the construction moment, the other the month on show. Callers move
 * the shown month with the add methods, then read its name, length and week layout; every
 * week-layout method goes through getStartDayOfWeekInMonth, which resets the shown calendar to day
 * 1. Months follow Calendar and run 0 to 11, so they index monthNames directly, while day-of-week
 * values run 1 (Sunday) to 7 and need one subtracted before getDayOfWeek.
 */
package com.soldarex.commerce.axiom.util;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarBean implements Serializable
{
       /**
        * Pattern of two-digit month and day, four-digit year, 24-hour time and zone name;
        * simpleFormatTest both parses and prints with it.
        */
       public static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss zzz";

       /**
        * Set to the construction moment in the default zone and never moved by these methods, so
        * getCurrent* and sameDay always describe that instant.
        */
       private GregorianCalendar currentCalendar = new GregorianCalendar();
       /**
        * Starts at the same moment as currentCalendar; the add methods and
        * getStartDayOfWeekInMonth change it.
        */
       private GregorianCalendar monthDisplayed = new GregorianCalendar();

       private String[] monthNamesOld = { "Jan",
                                 "Feb",
                                 "Mar",
                                 "Apr",
                                 "May",
                                 "Jun",
                                 "Jul",
                                 "Aug",
                                 "Sep",
                                 "Oct",
                                 "Nov",
                                 "Dec"};

       private String[] monthNames = { "January",
                                 "February",
                                 "March",
                                 "April",
                                 "May",
                                 "June",
                                 "July",
                                 "August",
                                 "September",
                                 "October",
                                 "November",
                                 "December"};



       /**
        * February is 28 here; getDaysInMonth substitutes 29 in leap years.
        */
       private int[] daysInMonths = {31,28,31,30,31,30,31,31,30,31,30,31};
       /**
        * Indexed 0 to 6 from Sunday, one less than Calendar.DAY_OF_WEEK.
        */
       private String[] daysInWeek = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

       public CalendarBean()
       {
         super();

       }
       public String getCurrentMonth()
       {
         int month = currentCalendar.get(currentCalendar.MONTH);
         return monthNames[month];
       }

       public int getCurrentMonthNumber()
       {
         return currentCalendar.get(currentCalendar.MONTH);
       }

       public int getCurrentDate()
       {
         return currentCalendar.get(currentCalendar.DATE);
       }

       public int getCurrentYear()
       {
         return currentCalendar.get(currentCalendar.YEAR);
       }
       public String getDisplayMonth()
       {
         int month = monthDisplayed.get(monthDisplayed.MONTH);
         return monthNames[month];
       }

       public int getDisplayMonthNumber()
       {
         return monthDisplayed.get(monthDisplayed.MONTH);
       }

       public int getDisplayDate()
       {
         return monthDisplayed.get(monthDisplayed.DATE);
       }

       public int getDisplayYear()
       {
         return monthDisplayed.get(monthDisplayed.YEAR);
       }

       public int getDaysInMonth()
       {
         int displayYear = monthDisplayed.get(monthDisplayed.YEAR);
         int displayMonthNum = getDisplayMonthNumber();
         // Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100 but not
         // 400), 1996 is (divisible by 4); month index 1 is February.
         boolean leapYear = ((displayYear % 400) == 0) ||
                            (((displayYear % 4) == 0) && ((displayYear % 100) != 0));
         int daysInMonth;
         if (leapYear && displayMonthNum ==1)
             daysInMonth= 29;
         else
             daysInMonth = daysInMonths[displayMonthNum];

         return daysInMonth;
       }

       public int getCompleteWeeksInMonth()
       {
           // Days from the 1st through the first Saturday: a month starting Wednesday (4) gives 7
           // - 3 = 4, and with 31 days 27 remain, so 3 complete weeks and 6 days in the last week.
           int numDaysFirstWeek = 7 - (getStartDayOfWeekInMonth()-1);
           int daysLeft = getDaysInMonth() - numDaysFirstWeek;
           return (daysLeft / 7);

       }

       public int getDaysInLastWeek()
       {
           int numDaysFirstWeek = 7 - (getStartDayOfWeekInMonth()-1);
           int daysLeft = getDaysInMonth() - numDaysFirstWeek;
           return (daysLeft % 7);
       }

       public int getDaysInFirstWeek()
       {
         return (7 - (getStartDayOfWeekInMonth()-1));
       }

       public int getStartDayOfWeekInMonth()
       {
         // Moves the shown calendar to day 1 as a side effect, so getDisplayDate returns 1 after
         // any week-layout call.
         monthDisplayed.set(monthDisplayed.DATE,1);
         return monthDisplayed.get(monthDisplayed.DAY_OF_WEEK);
       }

       public String getDayOfWeek(int dayNum)
       {
         // Expects 0 to 6; passing a raw DAY_OF_WEEK of 7 throws ArrayIndexOutOfBoundsException.
         return daysInWeek[dayNum];
       }

       public void addMonthDisplayCalendar(int num)
       {
         // Calendar.add carries into the year as needed, and a negative num moves back.
         monthDisplayed.add(monthDisplayed.MONTH,num);
       }

       public void addYearDisplayCalendar(int num)
       {

         monthDisplayed.add(monthDisplayed.YEAR,num);

       }

       public String getTodaysDate()
       {
         return "Today";
       }

       public String getCurrentZoneId()
       {
         return currentCalendar.getTimeZone().getID();
       }

       /**
        * The month string is zero-based as Calendar.set expects, so January is 0; an unknown zone
        * ID falls back to GMT, a non-numeric part throws NumberFormatException, and the result is
        * epoch milliseconds.
        */
       public long getDateSeconds(String theYear,
  		                            String theMonth,
  		                            String theDate,
  		                            String theHour,
  		                            String theMinute,
  		                            String aTimezone)
       {
         TimeZone tz = TimeZone.getTimeZone(aTimezone);
         Calendar cal = Calendar.getInstance(tz);
         cal.set(new Integer(theYear).intValue(), new Integer(theMonth).intValue(),
  		        new Integer(theDate).intValue(), new Integer(theHour).intValue(),
  		        new Integer(theMinute).intValue(),0);
  	     // milli seconds
  	     long milliSecs = cal.getTime().getTime();
         return milliSecs;
       }

       public String simpleFormatTest(String simpleDateFormat)
       {
         // If the text does not match DATE_FORMAT, parse returns null and format then throws
         // NullPointerException; a match comes back reprinted in the same pattern.
         SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
         ParsePosition pos = new ParsePosition(0);
         Date dateTime = formatter.parse(simpleDateFormat,pos);
         return formatter.format(dateTime);
       }



       public boolean sameDay(int year,int month, int day)
       {
         // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DATE, so month is zero-based here too.
         return (currentCalendar.get(1) == year && currentCalendar.get(2) == month && currentCalendar.get(5)==day);
       }
}
